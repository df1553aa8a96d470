// Stand-in for Minecraft's WallBlock: a post and an arm per side (connections are not computed here).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;

public class WallBlock extends Block {
    public static final BooleanProperty UP = BlockStateProperties.UP;
    public static final Map<Direction, EnumProperty<WallSide>> PROPERTY_BY_DIRECTION = Map.of(
            Direction.NORTH, EnumProperty.create("north", WallSide.class), Direction.SOUTH, EnumProperty.create("south", WallSide.class),
            Direction.WEST, EnumProperty.create("west", WallSide.class), Direction.EAST, EnumProperty.create("east", WallSide.class));

    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(UP);
        PROPERTY_BY_DIRECTION.values().forEach(builder::add);
    }
}
