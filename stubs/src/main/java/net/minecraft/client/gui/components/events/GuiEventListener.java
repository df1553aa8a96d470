// Stand-in for Minecraft's GuiEventListener: an element that takes input (a marker here).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
