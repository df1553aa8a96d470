// Stand-in for Minecraft's ScheduledTickAccess: where block updates may schedule ticks (none are scheduled here).
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
