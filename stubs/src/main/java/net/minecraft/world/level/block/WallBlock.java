// Stand-in for Minecraft's WallBlock: a post and an arm per side, reaching walls and full blocks beside it.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.phys.shapes.Shapes;

public class WallBlock extends Block {
    public static final BooleanProperty UP = BlockStateProperties.UP;
    public static final Map<Direction, EnumProperty<WallSide>> PROPERTY_BY_DIRECTION = Map.of(
            Direction.NORTH, EnumProperty.create("north", WallSide.class), Direction.SOUTH, EnumProperty.create("south", WallSide.class),
            Direction.WEST, EnumProperty.create("west", WallSide.class), Direction.EAST, EnumProperty.create("east", WallSide.class));

    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return connect(defaultBlockState(), context.getLevel(), context.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return connect(state, level, pos);
    }

    // An arm reaches each wall or full block beside it; the post shows unless two arms run straight through.
    private BlockState connect(BlockState state, BlockGetter level, BlockPos pos) {
        for (Map.Entry<Direction, EnumProperty<WallSide>> side : PROPERTY_BY_DIRECTION.entrySet()) {
            BlockPos sidePos = pos.relative(side.getKey());
            BlockState neighbor = level.getBlockState(sidePos);
            // Only walls and blocks with a full-cube support shape join here; Minecraft also joins
            // iron bars, panes, fence gates facing the wall and any sturdy face, such as the back
            // of a stair.
            boolean joined = neighbor.getBlock() instanceof WallBlock
                    || !neighbor.isAir() && neighbor.getBlockSupportShape(level, sidePos).equals(Shapes.block());
            // Arms are never TALL here; Minecraft makes an arm TALL when the block above covers
            // that side.
            state = state.setValue(side.getValue(), joined ? WallSide.LOW : WallSide.NONE);
        }
        boolean north = arm(state, Direction.NORTH);
        boolean south = arm(state, Direction.SOUTH);
        boolean east = arm(state, Direction.EAST);
        boolean west = arm(state, Direction.WEST);
        boolean straight = north && south && !east && !west || east && west && !north && !south;
        return state.setValue(UP, !straight);
    }

    private static boolean arm(BlockState state, Direction direction) {
        return state.getValue(PROPERTY_BY_DIRECTION.get(direction)) != WallSide.NONE;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(UP);
        PROPERTY_BY_DIRECTION.values().forEach(builder::add);
    }
}
