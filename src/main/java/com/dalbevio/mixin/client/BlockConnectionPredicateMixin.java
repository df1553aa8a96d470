/*
 * Overrides one of Continuity's block connection tests so that certain block families connect
 * across different blocks. Any two states in the damaged concrete tag always connect. Two states
 * in the log cabin family tag are judged by shape-aware rules, and every other pair falls through
 * to Continuity's own test. For log cabin pairs, the neighbour direction is worked out from the
 * two positions, and each state is sorted into a shape. The pair then goes to the wall, stair or
 * slab rule, in that order of priority.
 */
package com.dalbevio.mixin.client;

import com.dalbevio.DamagedConcreteFamily;
import com.dalbevio.client.LogCabinShape;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.WallSide;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Desc;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "me.pepperbell.continuity.client.properties.BasicConnectingCtmProperties$ConnectionType$1", remap = false)
public abstract class BlockConnectionPredicateMixin {

	/**
	 * Membership is whatever the block tag lists at runtime; the key only names the tag.
	 */
	private static final TagKey<Block> LOG_CABIN_FAMILY = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("patrix_bonus_blocks", "log_cabin_family"));

	/**
	 * Runs at HEAD and cancels only when a return value is set, so pairs outside both families
	 * leave the callback alone and the original test still runs; family checks use state, not the
	 * appearance states.
	 */
	@Inject(target = @Desc(value = "shouldConnect", args = {BlockAndTintGetter.class, BlockPos.class, BlockState.class, BlockState.class, BlockPos.class, BlockState.class, BlockState.class, Direction.class, TextureAtlasSprite.class}, ret = boolean.class), at = @At("HEAD"), cancellable = true)
	private void dalbeVio$connectBlockFamilies(
		BlockAndTintGetter level, BlockPos pos, BlockState appearanceState, BlockState state,
		BlockPos otherPos, BlockState otherAppearanceState, BlockState otherState, Direction face,
		TextureAtlasSprite quadSprite, CallbackInfoReturnable<Boolean> callback
	) {
		if (state.is(DamagedConcreteFamily.TAG) && otherState.is(DamagedConcreteFamily.TAG)) {
			callback.setReturnValue(true);
		} else if (isLogCabin(state) && isLogCabin(otherState)) {
			// A false result here also cancels, so a log cabin pair that fails the shape rules
			// never falls back to the default comparison.
			callback.setReturnValue(shouldConnectLogCabin(pos, state, otherPos, otherState, face));
		}
	}

	private static boolean isLogCabin(BlockState state) {
		return state.is(LOG_CABIN_FAMILY);
	}

	private static boolean shouldConnectLogCabin(BlockPos pos, BlockState state, BlockPos otherPos, BlockState otherState, Direction face) {
		// Only horizontal neighbours, seen on a side face across the course, can connect
		Direction neighborDirection = directionBetween(pos, otherPos);
		// Example: otherPos one block east with face NORTH passes; face EAST (the neighbour's own
		// axis) or UP fails, as does a vertical or diagonal neighbour.
		if (neighborDirection == null
			|| neighborDirection.getAxis() == Direction.Axis.Y
			|| face.getAxis() == Direction.Axis.Y
			|| neighborDirection.getAxis() == face.getAxis()) {
			return false;
		}

		LogCabinShape shape = shapeOf(state);
		LogCabinShape otherShape = shapeOf(otherState);
		if (shape == LogCabinShape.FULL && otherShape == LogCabinShape.FULL) {
			return true;
		}
		// Walls are tested before stairs and slabs, so a wall beside a stair or slab goes to
		// wallsConnect, where only a full face can partner it.
		if (shape == LogCabinShape.WALL || otherShape == LogCabinShape.WALL) {
			return wallsConnect(state, shape, otherState, otherShape, neighborDirection);
		}
		if (shape == LogCabinShape.STAIRS || otherShape == LogCabinShape.STAIRS) {
			return stairsConnect(state, shape, otherState, otherShape, face, neighborDirection);
		}
		if (shape == LogCabinShape.SLAB || otherShape == LogCabinShape.SLAB) {
			return slabsConnect(state, shape, otherState, otherShape);
		}
		return false;
	}

	private static boolean wallsConnect(BlockState state, LogCabinShape shape, BlockState otherState, LogCabinShape otherShape, Direction neighborDirection) {
		if (shape == LogCabinShape.WALL && otherShape == LogCabinShape.WALL) {
			// Each wall needs an arm toward the other: for an east neighbour, this wall's east
			// side and the other's west side must not be NONE.
			return hasWallArm(state, neighborDirection) && hasWallArm(otherState, neighborDirection.getOpposite());
		}
		// A wall meets a full block or double slab only if its arm reaches that neighbour; a wall
		// beside a single slab or stair gets false.
		if (shape == LogCabinShape.WALL && isFullFace(otherState, otherShape)) {
			return hasWallArm(state, neighborDirection);
		}
		if (otherShape == LogCabinShape.WALL && isFullFace(state, shape)) {
			return hasWallArm(otherState, neighborDirection.getOpposite());
		}
		return false;
	}

	private static boolean stairsConnect(BlockState state, LogCabinShape shape, BlockState otherState, LogCabinShape otherShape, Direction face, Direction neighborDirection) {
		if (shape == LogCabinShape.STAIRS && otherShape == LogCabinShape.STAIRS) {
			// Both stairs must show this face along their facing axis and match in facing, half
			// and shape, so a straight stair never joins a corner stair.
			return stairFaceFollowsCourse(state, face, neighborDirection)
				&& stairFaceFollowsCourse(otherState, face, neighborDirection)
				&& state.getValue(StairBlock.FACING) == otherState.getValue(StairBlock.FACING)
				&& state.getValue(StairBlock.HALF) == otherState.getValue(StairBlock.HALF)
				&& state.getValue(StairBlock.SHAPE) == otherState.getValue(StairBlock.SHAPE);
		}
		// A stair next to a full block or double slab needs only its own facing check.
		if (shape == LogCabinShape.STAIRS && isFullFace(otherState, otherShape)) {
			return stairFaceFollowsCourse(state, face, neighborDirection);
		}
		if (otherShape == LogCabinShape.STAIRS && isFullFace(state, shape)) {
			return stairFaceFollowsCourse(otherState, face, neighborDirection);
		}
		return false;
	}

	private static boolean slabsConnect(BlockState state, LogCabinShape shape, BlockState otherState, LogCabinShape otherShape) {
		if (shape == LogCabinShape.SLAB && otherShape == LogCabinShape.SLAB) {
			SlabType type = state.getValue(SlabBlock.TYPE);
			SlabType otherType = otherState.getValue(SlabBlock.TYPE);
			// Halves must match unless either is double: BOTTOM beside TOP fails, BOTTOM beside
			// DOUBLE passes.
			return type == otherType || type == SlabType.DOUBLE || otherType == SlabType.DOUBLE;
		}
		// A single slab beside a full face connects whichever side it is on; a slab beside a stair
		// never reaches here, because stairs are dispatched first.
		return (shape == LogCabinShape.SLAB && isFullFace(otherState, otherShape))
			|| (otherShape == LogCabinShape.SLAB && isFullFace(state, shape));
	}

	private static boolean stairFaceFollowsCourse(BlockState state, Direction face, Direction neighborDirection) {
		Direction facing = state.getValue(StairBlock.FACING);
		// Example: a stair facing NORTH, seen on face SOUTH with an EAST neighbour, passes; on
		// face EAST, or with a NORTH neighbour, it fails.
		return face.getAxis() == facing.getAxis() && neighborDirection.getAxis() != facing.getAxis();
	}

	private static boolean hasWallArm(BlockState state, Direction direction) {
		// Callers pass only horizontal directions, which the earlier axis checks guarantee; LOW
		// and TALL both count as an arm.
		return state.getValue(WallBlock.PROPERTY_BY_DIRECTION.get(direction)) != WallSide.NONE;
	}

	/**
	 * True for a FULL shape or a DOUBLE slab, the two cases that fill the whole block face.
	 */
	private static boolean isFullFace(BlockState state, LogCabinShape shape) {
		return shape == LogCabinShape.FULL || (shape == LogCabinShape.SLAB && state.getValue(SlabBlock.TYPE) == SlabType.DOUBLE);
	}

	/**
	 * Sorted by block class, with FULL as the fallback, so any family member that is not a wall,
	 * stair or slab counts as a full cube.
	 */
	private static LogCabinShape shapeOf(BlockState state) {
		if (state.getBlock() instanceof WallBlock) return LogCabinShape.WALL;
		if (state.getBlock() instanceof StairBlock) return LogCabinShape.STAIRS;
		if (state.getBlock() instanceof SlabBlock) return LogCabinShape.SLAB;
		return LogCabinShape.FULL;
	}

	private static Direction directionBetween(BlockPos pos, BlockPos otherPos) {
		int dx = otherPos.getX() - pos.getX();
		int dy = otherPos.getY() - pos.getY();
		int dz = otherPos.getZ() - pos.getZ();
		// Null unless the positions differ by exactly one step on one axis: (1,0,0) gives EAST,
		// while (1,0,1) or (0,0,0) give null.
		if (Math.abs(dx) + Math.abs(dy) + Math.abs(dz) != 1) return null;

		if (dx != 0) return dx > 0 ? Direction.EAST : Direction.WEST;
		if (dy != 0) return dy > 0 ? Direction.UP : Direction.DOWN;
		return dz > 0 ? Direction.SOUTH : Direction.NORTH;
	}
}
