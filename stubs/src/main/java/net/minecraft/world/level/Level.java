// Stand-in for Minecraft's Level: block states by position, with placement and neighbour updates.
package net.minecraft.world.level;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelReader, ScheduledTickAccess {
    private final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();
    private final RandomSource random = RandomSource.create();

    public Level() {
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    // Stores the state, then lets each neighbour react through updateShape (direction toward pos).
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        setBlock(pos, state, 3);
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighbor = getBlockState(neighborPos);
            BlockState updated = neighbor.updateShape(this, this, neighborPos, direction.getOpposite(), pos, state, random);
            if (updated != neighbor) {
                setBlockAndUpdate(neighborPos, updated);
            }
        }
    }

    // Places the block at pos as a player looking at yaw who clicked the given face of the block
    // behind it; returns the placed state, or null when the block refuses.
    public BlockState placeAsPlayer(Block block, BlockPos pos, Direction clickedFace, float yaw) {
        BlockState state = block.getStateForPlacement(new BlockPlaceContext(this, pos, clickedFace, yaw));
        if (state != null) {
            setBlockAndUpdate(pos, state);
            block.setPlacedBy(this, pos, state);
        }
        return state;
    }
}
