// Stand-in for Minecraft's BlockTintSource: the tint of a block, as an item and in the world.
package net.minecraft.client.color.block;

import net.minecraft.world.level.block.state.BlockState;

public interface BlockTintSource {
    // ARGB colour without a world (items, particles).
    int color(BlockState state);
}
