/*
 * A glazed-terracotta-based block whose horizontal FACING selects between two shape pairs, one for
 * the north–south axis and one for east–west. Placement either keeps the inherited behaviour or
 * stores the placing player's direction, depending on a constructor flag. Shapes depend only on
 * the axis of FACING, so opposite facings share the same geometry.
 */
package com.dalbevio;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.GlazedTerracottaBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Architectural decorative block with distinct north-south and east-west geometry. */
public final class DirectionalDecorativeBlock extends GlazedTerracottaBlock {
    private final VoxelShape northSouthOutline;
    private final VoxelShape eastWestOutline;
    private final VoxelShape northSouthCollision;
    private final VoxelShape eastWestCollision;
    /**
     * When true, placement stores the player's own horizontal direction; when false, the inherited
     * placement logic decides FACING.
     */
    private final boolean usePlayerDirection;

    public DirectionalDecorativeBlock(BlockBehaviour.Properties properties,
                                      VoxelShape northSouthOutline,
                                      VoxelShape eastWestOutline,
                                      VoxelShape northSouthCollision,
                                      VoxelShape eastWestCollision,
                                      boolean usePlayerDirection) {
        super(properties);
        this.northSouthOutline = northSouthOutline;
        this.eastWestOutline = eastWestOutline;
        this.northSouthCollision = northSouthCollision;
        this.eastWestCollision = eastWestCollision;
        this.usePlayerDirection = usePlayerDirection;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        if (!usePlayerDirection) {
            // Defers to the inherited GlazedTerracottaBlock placement.
            return super.getStateForPlacement(context);
        }
        // A player looking east yields FACING east; the opposite facing would choose the same
        // east–west shapes, so this flag changes only the stored facing, not the geometry.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // NORTH and SOUTH lie on the Z axis and use the north–south outline; EAST and WEST use the
        // east–west outline.
        return state.getValue(FACING).getAxis() == Direction.Axis.Z ? northSouthOutline : eastWestOutline;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Chosen by the same axis test as the outline, so outline and collision always come from
        // the same pair.
        return state.getValue(FACING).getAxis() == Direction.Axis.Z ? northSouthCollision : eastWestCollision;
    }
}
