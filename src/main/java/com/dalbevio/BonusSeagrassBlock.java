/*
 * Declares a seagrass block that hands its properties to the vanilla seagrass behavior and adds no
 * behavior of its own.
 */
package com.dalbevio;

import net.minecraft.world.level.block.SeagrassBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BonusSeagrassBlock extends SeagrassBlock {
        public BonusSeagrassBlock(BlockBehaviour.Properties properties) {
                super(properties);
        }
}
