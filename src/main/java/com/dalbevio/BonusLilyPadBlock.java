/*
 * Declares a lily pad block that passes its properties to the vanilla lily pad behavior unchanged.
 */
package com.dalbevio;

import net.minecraft.world.level.block.LilyPadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BonusLilyPadBlock extends LilyPadBlock {
        public BonusLilyPadBlock(BlockBehaviour.Properties properties) {
                super(properties);
        }
}
