// Stand-in for Minecraft's LevelReader: a readable level, as block updates receive it.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
