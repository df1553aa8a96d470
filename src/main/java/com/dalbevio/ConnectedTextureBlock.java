/*
 * Defines a block that records, for each of the six faces, whether the neighbor on that side is in
 * the damaged concrete tag. Placement and every neighbor update recompute all six flags through
 * one shared helper. Rotation and mirroring move each flag to its transformed direction so the
 * stored connections follow the block.
 */
package com.dalbevio;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class ConnectedTextureBlock extends Block {
	public static final BooleanProperty DOWN = BlockStateProperties.DOWN;
	public static final BooleanProperty UP = BlockStateProperties.UP;
	public static final BooleanProperty NORTH = BlockStateProperties.NORTH;
	public static final BooleanProperty SOUTH = BlockStateProperties.SOUTH;
	public static final BooleanProperty WEST = BlockStateProperties.WEST;
	public static final BooleanProperty EAST = BlockStateProperties.EAST;

	/**
	 * Lets the loops map any Direction to its connection flag; it must contain all six directions,
	 * or get would return null and setValue would fail.
	 */
	private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = Map.of(
			Direction.DOWN, DOWN,
			Direction.UP, UP,
			Direction.NORTH, NORTH,
			Direction.SOUTH, SOUTH,
			Direction.WEST, WEST,
			Direction.EAST, EAST
	);

	public ConnectedTextureBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Starts with no connections; placement then computes the real flags.
		BlockState state = stateDefinition.any();
		for (BooleanProperty property : PROPERTY_BY_DIRECTION.values()) {
			state = state.setValue(property, false);
		}
		registerDefaultState(state);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// No direction matches null, so all six neighbors are read from the level.
		return stateForNeighbors(defaultBlockState(), context.getLevel(), context.getClickedPos(), null, null);
	}

	// Connects on each side whose neighbor is a damaged concrete block; the changed neighbor may be
	// passed in directly since the level may not reflect it yet.
	private BlockState stateForNeighbors(
			BlockState state,
			LevelReader level,
			BlockPos pos,
			Direction updatedDirection,
			BlockState updatedState
	) {
		BlockState nextState = state;
		for (Direction direction : Direction.values()) {
			// The notified side uses the state handed to updateShape, and the other sides are
			// re-read, so a single update can refresh every face.
			BlockState neighbor = direction == updatedDirection
					? updatedState
					: level.getBlockState(pos.relative(direction));
			nextState = nextState.setValue(
					PROPERTY_BY_DIRECTION.get(direction),
					neighbor.is(DamagedConcreteFamily.TAG)
			);
		}
		return nextState;
	}

	@Override
	protected BlockState updateShape(
			BlockState state,
			LevelReader level,
			ScheduledTickAccess tickAccess,
			BlockPos pos,
			Direction direction,
			BlockPos neighborPos,
			BlockState neighborState,
			RandomSource random
	) {
		// Recomputes all six faces, not only the one that changed, and the result replaces the
		// current state.
		return stateForNeighbors(state, level, pos, direction, neighborState);
	}

	/**
	 * Reads each flag from the original state and writes it under the rotated direction, so
	 * earlier writes in the loop never feed later reads. For example, a clockwise quarter turn
	 * moves the north flag to east; up and down keep their flags.
	 */
	@Override
	protected BlockState rotate(BlockState state, Rotation rotation) {
		BlockState rotated = state;
		for (Direction direction : Direction.values()) {
			rotated = rotated.setValue(
					PROPERTY_BY_DIRECTION.get(rotation.rotate(direction)),
					state.getValue(PROPERTY_BY_DIRECTION.get(direction))
			);
		}
		return rotated;
	}

	@Override
	protected BlockState mirror(BlockState state, Mirror mirror) {
		// Uses the same read-from-original approach as rotate, swapping opposite faces along the
		// mirror axis.
		BlockState mirrored = state;
		for (Direction direction : Direction.values()) {
			mirrored = mirrored.setValue(
					PROPERTY_BY_DIRECTION.get(mirror.mirror(direction)),
					state.getValue(PROPERTY_BY_DIRECTION.get(direction))
			);
		}
		return mirrored;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// All six properties must be registered here, or the setValue calls in the constructor
		// would throw.
		builder.add(DOWN, UP, NORTH, SOUTH, WEST, EAST);
	}
}
