// Stand-in for Minecraft's BlockAndTintGetter: the world view handed to models while meshing.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

public interface BlockAndTintGetter extends BlockGetter {
}
