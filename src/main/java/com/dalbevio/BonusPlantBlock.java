/*
 * Declares a bush-style plant block that passes its properties to the vanilla bush behavior
 * unchanged.
 */
package com.dalbevio;

import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BonusPlantBlock extends BushBlock {
	public BonusPlantBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
