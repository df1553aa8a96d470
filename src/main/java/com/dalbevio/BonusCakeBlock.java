/*
 * Declares a cake block that hands its properties straight to the vanilla cake behavior and adds
 * nothing else.
 */
package com.dalbevio;

import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BonusCakeBlock extends CakeBlock {
        public BonusCakeBlock(BlockBehaviour.Properties properties) {
                super(properties);
        }
}
