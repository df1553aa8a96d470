/*
 * Declares a stair block whose base state is always plain stone, whatever properties the caller
 * supplies.
 */
package com.dalbevio;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BonusStairBlock extends StairBlock {
	public BonusStairBlock(BlockBehaviour.Properties properties) {
		super(Blocks.STONE.defaultBlockState(), properties);
	}
}
