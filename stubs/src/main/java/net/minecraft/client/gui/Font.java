// Stand-in for Minecraft's Font: fixed-width glyphs, 6 px per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Font {
    public static final int GLYPH_WIDTH = 6;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * GLYPH_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start of the text that fits in maxWidth. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int glyphs = Math.min(text.codePointCount(0, text.length()), Math.max(0, maxWidth) / GLYPH_WIDTH);
        return text.substring(0, text.offsetByCodePoints(0, glyphs));
    }
}
