// Stand-in for Minecraft's PointedDripstoneBlock: a dripstone spike (its tip and thickness are not modelled here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class PointedDripstoneBlock extends Block {
    public PointedDripstoneBlock(BlockState baseState, BlockBehaviour.Properties properties) {
        super(properties);
    }
}
