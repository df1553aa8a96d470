/*
 * A glazed-terracotta-based block whose shapes are given for north and rotated in the constructor
 * to all horizontal facings. Placement stores either the player's direction or its opposite, and
 * FACING then selects the precomputed outline and collision shapes.
 */
package com.dalbevio;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.GlazedTerracottaBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Architectural decorative block with shapes rotated to each horizontal facing. */
public final class FourWayDecorativeBlock extends GlazedTerracottaBlock {
    /**
     * Precomputed from the north outline once per block instance, keyed by horizontal direction.
     */
    private final Map<Direction, VoxelShape> outlineShapes;
    private final Map<Direction, VoxelShape> collisionShapes;
    /**
     * When true, the stored facing is flipped so the front turns back toward the placing player.
     */
    private final boolean facePlayer;

    public FourWayDecorativeBlock(BlockBehaviour.Properties properties, VoxelShape northOutline,
                                  VoxelShape northCollision, boolean facePlayer) {
        super(properties);
        this.outlineShapes = Shapes.rotateHorizontal(northOutline);
        this.collisionShapes = Shapes.rotateHorizontal(northCollision);
        this.facePlayer = facePlayer;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction playerFacing = context.getHorizontalDirection();
        // Delegates to a static helper, so the facing choice can be called without a placement
        // context.
        Direction storedFacing = placementFacing(playerFacing, facePlayer);
        return defaultBlockState().setValue(FACING, storedFacing);
    }

    /**
     * With facePlayer set, a player looking north yields SOUTH; without it, the player's direction
     * is stored unchanged.
     */
    static Direction placementFacing(Direction playerFacing, boolean facePlayer) {
        return facePlayer ? playerFacing.getOpposite() : playerFacing;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // FACING only takes horizontal values, matching the map's keys.
        return outlineShapes.get(state.getValue(FACING));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Looked up with the same facing as the outline, so both shapes stay aligned.
        return collisionShapes.get(state.getValue(FACING));
    }
}
