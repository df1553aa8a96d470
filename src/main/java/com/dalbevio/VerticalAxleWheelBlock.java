/*
 * A thin wheel block whose state records whether its axle points down, chosen from the face
 * clicked when placing. That flag picks between two pre-optimised shapes, used for both outline
 * and collision. A constructor flag decides in which of the two states the block offers a small
 * support pad.
 */
package com.dalbevio;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Thin wheel block whose axle points up or down depending on the clicked face. */
public final class VerticalAxleWheelBlock extends Block {
    public static final BooleanProperty AXLE_DOWN = BooleanProperty.create("axle_down");
    /**
     * A 4×4-pixel pad, one pixel thick, centred on the block's bottom.
     */
    private static final VoxelShape LANTERN_SUPPORT = Block.box(6.0, 0.0, 6.0, 10.0, 1.0, 10.0);

    private final VoxelShape axleUpShape;
    private final VoxelShape axleDownShape;
    /**
     * Names the AXLE_DOWN value in which the support pad is offered; the other state offers no
     * support.
     */
    private final boolean supportWhenAxleDown;

    public VerticalAxleWheelBlock(BlockBehaviour.Properties properties, VoxelShape axleUpShape,
                                  VoxelShape axleDownShape, boolean supportWhenAxleDown) {
        super(properties);
        // Optimised once here, so every shape query returns the prepared shape.
        this.axleUpShape = axleUpShape.optimize();
        this.axleDownShape = axleDownShape.optimize();
        this.supportWhenAxleDown = supportWhenAxleDown;
        registerDefaultState(stateDefinition.any().setValue(AXLE_DOWN, false));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // True only when the clicked face is DOWN; clicking a side face or the top face gives an
        // upward axle.
        boolean axleDown = context.getClickedFace().getAxis().isVertical()
                && context.getClickedFace().getStepY() < 0;
        return defaultBlockState().setValue(AXLE_DOWN, axleDown);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    @Override
    protected VoxelShape getBlockSupportShape(BlockState state, BlockGetter level, BlockPos pos) {
        // With supportWhenAxleDown true, an axle-down state reports the pad and an axle-up state
        // reports an empty shape; a false flag reverses this.
        return state.getValue(AXLE_DOWN) == supportWhenAxleDown
                ? LANTERN_SUPPORT
                : Shapes.empty();
    }

    private VoxelShape shapeFor(BlockState state) {
        // Shared by the outline and collision queries, so both always agree.
        return state.getValue(AXLE_DOWN) ? axleDownShape : axleUpShape;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXLE_DOWN);
    }
}
