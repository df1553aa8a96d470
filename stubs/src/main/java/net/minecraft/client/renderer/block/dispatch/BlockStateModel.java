// Stand-in for Minecraft's BlockStateModel (with Fabric's quad emission): a baked block model.
package net.minecraft.client.renderer.block.dispatch;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockStateModel {
    // cullTest answers true for a face that is hidden, so its quads are left out.
    void emitQuads(QuadEmitter emitter, BlockAndTintGetter level, BlockPos pos, BlockState state,
                   RandomSource random, Predicate<Direction> cullTest);

    Object createGeometryKey(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random);

    // The model of one block state before baking.
    @FunctionalInterface
    interface UnbakedRoot {
        BlockStateModel bake(BlockState state);
    }
}
