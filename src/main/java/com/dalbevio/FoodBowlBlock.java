package com.dalbevio;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Food bowl placed in one of sixteen 22.5-degree rotations; its model turns, its shapes do not. */
public final class FoodBowlBlock extends Block {
    /**
     * Sixteen steps of 22.5 degrees each, 0 to 15. FoodBowlModels turns the model by
     * RotationSegment.convertToDegrees of this value.
     */
    public static final IntegerProperty ROTATION = IntegerProperty.create("rotation", 0, RotationSegment.getMaxSegmentIndex());

    private final VoxelShape outlineShape;
    private final VoxelShape collisionShape;

    public FoodBowlBlock(BlockBehaviour.Properties properties, VoxelShape outlineShape, VoxelShape collisionShape) {
        super(properties);
        this.outlineShape = outlineShape;
        this.collisionShape = collisionShape;
        // Unplaced states, such as the item model, use rotation 0.
        registerDefaultState(stateDefinition.any().setValue(ROTATION, 0));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Adding 11.25 centres each bucket on a multiple of 22.5, and & 15 wraps negative and
        // full-turn yaws into 0..15. Yaw 100 gives floor(111.25 / 22.5) = 4. Yaw -100 gives
        // floor(-88.75 / 22.5) = -4, and -4 & 15 = 12.
        int rotation = Mth.floor((context.getRotation() + 11.25F) / 22.5F) & 15;
        return defaultBlockState().setValue(ROTATION, rotation);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return outlineShape;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return collisionShape;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ROTATION);
    }
}
