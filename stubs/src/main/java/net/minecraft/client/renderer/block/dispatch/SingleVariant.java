// Stand-in for Minecraft's SingleVariant: a baked one-variant model, here a unit cube turned by the variant.
package net.minecraft.client.renderer.block.dispatch;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Whatever the variant's model id, this stub emits the six faces of a full unit cube turned by the
 * y rotation. Minecraft's SingleVariant emits the quads baked from the model's own geometry.
 */
public final class SingleVariant implements BlockStateModel {
    // The four corners of each face, walked in the face's plane (u, v over the two other axes).
    private static final float[][] CORNERS = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
    private final Variant variant;

    public SingleVariant(Variant variant) {
        this.variant = variant;
    }

    @Override
    public void emitQuads(QuadEmitter emitter, BlockAndTintGetter level, BlockPos pos, BlockState state,
                          RandomSource random, Predicate<Direction> cullTest) {
        int turns = variant.yRot().ordinal();
        for (Direction face : Direction.values()) {
            Direction turned = face;
            for (int turn = 0; turn < turns && face.getAxis() != Direction.Axis.Y; turn++) {
                turned = turned.getClockWise();
            }
            if (cullTest.test(turned)) {
                continue;
            }
            for (int vertex = 0; vertex < 4; vertex++) {
                float[] point = cubeCorner(face, CORNERS[vertex]);
                // A quarter turn clockwise seen from above maps (x, z) to (1 - z, x) in the block.
                for (int turn = 0; turn < turns; turn++) {
                    point = new float[] {1 - point[2], point[1], point[0]};
                }
                emitter.pos(vertex, point[0], point[1], point[2]);
                emitter.normal(vertex, turned.getStepX(), turned.getStepY(), turned.getStepZ());
            }
            emitter.cullFace(turned);
            emitter.nominalFace(turned);
            emitter.emit();
        }
    }

    private static float[] cubeCorner(Direction face, float[] uv) {
        float side = face.getStepX() + face.getStepY() + face.getStepZ() > 0 ? 1 : 0;
        return switch (face.getAxis()) {
            case X -> new float[] {side, uv[0], uv[1]};
            case Y -> new float[] {uv[0], side, uv[1]};
            case Z -> new float[] {uv[0], uv[1], side};
        };
    }

    @Override
    public Object createGeometryKey(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) {
        return variant;
    }

    @Override
    public String toString() {
        return variant.toString();
    }

    public record Unbaked(Variant variant) {
        public BlockStateModel.UnbakedRoot asRoot() {
            return state -> new SingleVariant(variant);
        }
    }
}
