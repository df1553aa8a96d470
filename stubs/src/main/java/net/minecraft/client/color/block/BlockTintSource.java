// Stand-in for Minecraft's BlockTintSource: the tint of a block, as an item and in the world.
package net.minecraft.client.color.block;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockTintSource {
    // ARGB colour without a world (items, particles).
    int color(BlockState state);

    // ARGB colour in the world; this stand-in has no biomes, so it is the colour above unless a source says otherwise.
    default int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
        return color(state);
    }
}
