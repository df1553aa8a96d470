// Stand-in for Minecraft's LilyPadBlock: a pad lying on water.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class LilyPadBlock extends BushBlock {
    public LilyPadBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
