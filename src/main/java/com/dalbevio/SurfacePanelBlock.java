package com.dalbevio;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One-pixel panel lying against the block it was placed on, on any of the six faces. */
public final class SurfacePanelBlock extends Block {
    /**
     * The clicked face, so the panel's front points away from its support: UP for a panel on a
     * floor, DOWN for one under a ceiling, NORTH for one on the north face of a block.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;

    /**
     * Each panel sits on the side of its space opposite to FACING, where the supporting block is.
     */
    private static final Map<Direction, VoxelShape> SHAPES = Map.of(
            Direction.UP, Block.box(0D, 0D, 0D, 16D, 1D, 16D),
            Direction.DOWN, Block.box(0D, 15D, 0D, 16D, 16D, 16D),
            Direction.NORTH, Block.box(0D, 0D, 15D, 16D, 16D, 16D),
            Direction.SOUTH, Block.box(0D, 0D, 0D, 16D, 16D, 1D),
            Direction.WEST, Block.box(15D, 0D, 0D, 16D, 16D, 16D),
            Direction.EAST, Block.box(0D, 0D, 0D, 1D, 16D, 16D)
    );

    public SurfacePanelBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Unplaced states, such as the item model, lie on a floor.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.UP));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getClickedFace());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
