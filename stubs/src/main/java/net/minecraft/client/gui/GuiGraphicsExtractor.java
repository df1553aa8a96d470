// Stand-in for Minecraft's GuiGraphicsExtractor: records what a screen draws instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
    /** kind is "text", "fill" (text = "WxH") or "tooltip"; x, y is the top-left corner. */
    public record Drawn(String kind, String text, int x, int y, int colour) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    public List<Drawn> drawn() {
        return drawn;
    }

    public void text(Font font, String text, int x, int y, int colour) {
        drawn.add(new Drawn("text", text, x, y, colour));
    }

    public void text(Font font, Component text, int x, int y, int colour) {
        text(font, text.getString(), x, y, colour);
    }

    public void centeredText(Font font, Component text, int centreX, int y, int colour) {
        text(font, text.getString(), centreX - font.width(text) / 2, y, colour);
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        drawn.add(new Drawn("fill", (x2 - x1) + "x" + (y2 - y1), x1, y1, colour));
    }

    public void setTooltipForNextFrame(Font font, Component text, int mouseX, int mouseY) {
        drawn.add(new Drawn("tooltip", text.getString(), mouseX, mouseY, 0xFFFFFFFF));
    }
}
