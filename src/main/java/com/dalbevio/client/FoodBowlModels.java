/*
 * Rotates food bowl geometry at render time around a vertical axis. A model-loading plugin passes
 * each baked block-state model through wrapFoodBowl. That method returns non-bowl models and
 * zero-yaw states unchanged and otherwise wraps them in RotatedFoodBowlModel. The wrapper turns
 * every vertex and normal in the X/Z plane around a pivot chosen by the bowl's shape, and adds the
 * rotation to the geometry key.
 */
package com.dalbevio.client;

import com.dalbevio.FoodBowlBlock;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.client.model.loading.v1.wrapper.WrapperBlockStateModel;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RotationSegment;

public final class FoodBowlModels {
    private FoodBowlModels() {
    }

    public static void initialize() {
        ModelLoadingPlugin.register(pluginContext -> pluginContext.modifyBlockModelAfterBake()
                .register(ModelModifier.WRAP_LAST_PHASE, FoodBowlModels::wrapFoodBowl));
    }

    private static BlockStateModel wrapFoodBowl(
            BlockStateModel model,
            ModelModifier.AfterBakeBlock.Context context
    ) {
        BlockState state = context.state();
        if (!(state.getBlock() instanceof FoodBowlBlock)) {
            return model;
        }
        // The ROTATION property is a rotation segment; RotationSegment converts it to degrees on
        // the next line.
        int rotation = state.getValue(FoodBowlBlock.ROTATION);
        BowlTransform transform = BowlTransform.forBlock(state);
        // Negates the segment angle and subtracts the shape's authored yaw. Example: a BOWL_2
        // block at rotation 0 gives -0 - (-30) = 30 degrees, while a BOWL_1 block at rotation 0
        // gives 0.
        float modelYaw = -RotationSegment.convertToDegrees(rotation) - transform.authoredYaw();
        // In Java -0.0F == 0.0F is true, so a negated zero angle still skips wrapping.
        return modelYaw == 0.0F
                ? model
                : new RotatedFoodBowlModel(model, rotation, modelYaw, transform);
    }

    /**
     * Pivot in block-local coordinates around which the quads turn, plus the yaw baked into that
     * shape's model, which wrapFoodBowl cancels.
     */
    private record BowlTransform(float pivotX, float pivotZ, float authoredYaw) {
        private static final BowlTransform BOWL_1 = new BowlTransform(0.4375F, 0.59375F, 0.0F);
        private static final BowlTransform BOWL_2 = new BowlTransform(0.46875F, 0.5625F, -30.0F);
        private static final BowlTransform BOWL_3 = new BowlTransform(0.40625F, 0.53125F, 30.0F);

        /**
         * The shape is chosen from the registry path suffix, checked in the order _1, _2, _3. A
         * FoodBowlBlock whose path has none of these suffixes throws while models are being
         * wrapped.
         */
        private static BowlTransform forBlock(BlockState state) {
            String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
            if (id.endsWith("_1")) {
                return BOWL_1;
            }
            if (id.endsWith("_2")) {
                return BOWL_2;
            }
            if (id.endsWith("_3")) {
                return BOWL_3;
            }
            throw new IllegalStateException("Food bowl block has no shape suffix: " + id);
        }
    }

    private static final class RotatedFoodBowlModel extends WrapperBlockStateModel {
        private final int rotation;
        private final float pivotX;
        private final float pivotZ;
        /**
         * Computed once per wrapper so each vertex transform needs only multiplications.
         */
        private final float cosine;
        private final float sine;

        private RotatedFoodBowlModel(BlockStateModel wrapped, int rotation,
                                     float modelYaw, BowlTransform transform) {
            super(wrapped);
            this.rotation = rotation;
            this.pivotX = transform.pivotX();
            this.pivotZ = transform.pivotZ();
            double yaw = Math.toRadians(modelYaw);
            this.cosine = (float) Math.cos(yaw);
            this.sine = (float) Math.sin(yaw);
        }

        @Override
        public void emitQuads(
                QuadEmitter emitter,
                BlockAndTintGetter level,
                BlockPos pos,
                BlockState state,
                RandomSource random,
                Predicate<Direction> cullTest
        ) {
            // Popping in finally removes the transform even if the wrapped model throws; otherwise
            // the rotation would also apply to quads emitted later through the same emitter.
            emitter.pushTransform(this::rotateQuad);
            try {
                wrapped.emitQuads(emitter, level, pos, state, random, cullTest);
            } finally {
                emitter.popTransform();
            }
        }

        @Override
        public Object createGeometryKey(BlockAndTintGetter level, BlockPos pos,
                                        BlockState state, RandomSource random) {
            // Record equality covers both parts, so states whose wrapped keys match but whose
            // rotations differ get different keys.
            return new GeometryKey(wrapped.createGeometryKey(level, pos, state, random), rotation);
        }

        /**
         * Applies x' = c*x + s*z and z' = -s*x + c*z to offsets from the pivot, leaving y
         * unchanged. With a 90-degree yaw (c 0, s 1), an offset of (1, 0) becomes (0, -1).
         */
        private boolean rotateQuad(MutableQuadView quad) {
            // Captured before the vertices move. A turn about Y keeps up and down faces, but a
            // horizontal face no longer matches its direction, so horizontal faces become null.
            Direction cullFace = verticalOrNull(quad.cullFace());
            Direction nominalFace = verticalOrNull(quad.nominalFace());
            for (int vertex = 0; vertex < 4; vertex++) {
                float x = quad.x(vertex) - pivotX;
                float z = quad.z(vertex) - pivotZ;
                quad.pos(vertex,
                        cosine * x + sine * z + pivotX,
                        quad.y(vertex),
                        -sine * x + cosine * z + pivotZ);

                if (quad.hasNormal(vertex)) {
                    float normalX = quad.normalX(vertex);
                    float normalZ = quad.normalZ(vertex);
                    quad.normal(vertex,
                            cosine * normalX + sine * normalZ,
                            quad.normalY(vertex),
                            -sine * normalX + cosine * normalZ);
                }
            }
            quad.cullFace(cullFace);
            quad.nominalFace(nominalFace);
            // Returning true keeps every quad; none are dropped.
            return true;
        }

        private static Direction verticalOrNull(Direction direction) {
            return direction == null || direction.getAxis() != Direction.Axis.Y
                    ? null
                    : direction;
        }
    }

    private record GeometryKey(Object wrapped, int rotation) {
    }
}
