// Stand-in for Minecraft's ContainerObjectSelectionList: a scrolling list of rows holding widgets.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * Rows are placed and drawn without clipping, and the scroll bar is a plain grey strip.
 * Minecraft's list clips rows to its area and draws a scroller sized to the visible part.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final int itemHeight;
    /** When true, rows shorter in total than the list sit in its middle. */
    protected boolean centerListVertically = true;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;

    protected ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public List<E> children() {
        return Collections.unmodifiableList(entries);
    }

    public int getRowWidth() {
        return 220;
    }

    protected int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2;
    }

    /** Row top: the list's top, less the scroll, plus whole rows. */
    protected int getRowTop(int index) {
        int top = getY() - (int) scrollAmount;
        int contentHeight = entries.size() * itemHeight;
        if (centerListVertically && contentHeight < height) {
            top += (height - contentHeight) / 2;
        }
        return top + index * itemHeight;
    }

    private int maxScrollAmount() {
        return Math.max(0, entries.size() * itemHeight - height);
    }

    public void setScrollAmount(double amount) {
        scrollAmount = Math.max(0, Math.min(maxScrollAmount(), amount));
    }

    protected int scrollBarX() {
        return getRowLeft() + getRowWidth() + 6;
    }

    protected void extractListBackground(GuiGraphicsExtractor graphics) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0x80000000);
    }

    protected void extractListSeparators(GuiGraphicsExtractor graphics) {
        graphics.fill(getX(), getY() - 1, getX() + width, getY(), 0xFF000000);
        graphics.fill(getX(), getY() + height, getX() + width, getY() + height + 1, 0xFF000000);
    }

    /** Lays out and draws the rows inside the list area, then the scroll bar when it can scroll. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractListBackground(graphics);
        int left = getRowLeft();
        for (int index = 0; index < entries.size(); index++) {
            int top = getRowTop(index);
            // A row that is partly visible is drawn whole here, since nothing clips it to the list
            // area as Minecraft's scissor does.
            if (top + itemHeight <= getY() || top >= getY() + height) {
                continue;
            }
            Entry<E> entry = entries.get(index);
            entry.x = left;
            entry.y = top;
            entry.width = getRowWidth();
            boolean hovered = mouseX >= left && mouseX < left + getRowWidth() && mouseY >= top && mouseY < top + itemHeight;
            entry.extractContent(graphics, mouseX, mouseY, hovered, partialTick);
        }
        if (maxScrollAmount() > 0) {
            // The bar always fills the list's whole height, with no thumb showing the scroll
            // position or the visible share.
            graphics.fill(scrollBarX(), getY(), scrollBarX() + 6, getY() + height, 0xFF808080);
        }
        extractListSeparators(graphics);
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        private int x;
        private int y;
        private int width;

        public int getContentX() {
            return x;
        }

        public int getContentY() {
            return y;
        }

        public int getContentRight() {
            return x + width;
        }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                boolean hovered, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
