/*
 * A plain decorative block whose outline and collision shapes are given at construction and
 * supplied separately, so selection and physical collision can differ. Because the block adds no
 * state properties, the same two shapes are returned for every state and position.
 */
package com.dalbevio;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stateless decorative block with fixed outline and collision shapes. */
public final class DecorativeBlock extends Block {
    private final VoxelShape outlineShape;
    private final VoxelShape collisionShape;

    public DecorativeBlock(BlockBehaviour.Properties properties, VoxelShape outlineShape,
                           VoxelShape collisionShape) {
        super(properties);
        this.outlineShape = outlineShape;
        this.collisionShape = collisionShape;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Returned unchanged for every state, level and position.
        return outlineShape;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Independent of the outline, so an entity's collision can differ from the selection box.
        return collisionShape;
    }
}
