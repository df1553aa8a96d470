// Stand-in for Minecraft's ColorRGBA: a packed ARGB colour, as falling blocks' dust uses.
package net.minecraft.util;

public record ColorRGBA(int rgba) {
}
