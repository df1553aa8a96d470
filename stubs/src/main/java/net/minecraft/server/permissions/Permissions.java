// Stand-in for Minecraft's Permissions: the permission levels checks ask for.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final int COMMANDS_GAMEMASTER = 2;

    private Permissions() {
    }
}
