// Stand-in for Minecraft's DataFixTypes: which upgrade path saved data would take (none run here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL
}
