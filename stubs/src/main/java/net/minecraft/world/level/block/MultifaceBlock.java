// Stand-in for Minecraft's MultifaceBlock: thin growth on the faces of its space (its faces are not modelled here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class MultifaceBlock extends Block {
    public MultifaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
