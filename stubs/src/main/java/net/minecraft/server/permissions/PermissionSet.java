// Stand-in for Minecraft's PermissionSet: what a player's permission level allows.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(int required) {
        return level >= required;
    }
}
