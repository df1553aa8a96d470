// Stand-in for Minecraft's NarratableEntry: an element the narrator can read (a marker here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
