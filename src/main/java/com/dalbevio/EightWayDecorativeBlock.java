/*
 * A decorative block that stores one of eight 45-degree rotations in its state, derived from the
 * placing player's yaw. Outline and collision shapes are fixed and do not change with the
 * rotation, so only the stored rotation value varies between placements.
 */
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
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stateful decorative block placed in one of eight 45-degree rotations. */
public final class EightWayDecorativeBlock extends Block {
    /**
     * Step k stands for k × 45 degrees of yaw, from 0 to 7.
     */
    public static final IntegerProperty ROTATION = IntegerProperty.create("rotation", 0, 7);

    private final VoxelShape outlineShape;
    private final VoxelShape collisionShape;

    public EightWayDecorativeBlock(BlockBehaviour.Properties properties, VoxelShape outlineShape,
                                   VoxelShape collisionShape) {
        super(properties);
        this.outlineShape = outlineShape;
        this.collisionShape = collisionShape;
        // The state definition already contains ROTATION when this runs, because it is built from
        // createBlockStateDefinition during super construction.
        registerDefaultState(stateDefinition.any().setValue(ROTATION, 0));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Adding 22.5 rounds to the nearest 45-degree step and the mask wraps the result into 0–7:
        // yaw 30 gives floor(1.17) = 1, yaw -30 gives floor(-0.17) = -1, which masks to 7, and yaw
        // 350 gives 8, which masks to 0.
        int rotation = Mth.floor((context.getRotation() + 22.5F) / 45.0F) & 7;
        return defaultBlockState().setValue(ROTATION, rotation);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same shape for all eight rotations.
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
