// Stand-in for Continuity's RepeatSpriteProvider: a "method=repeat" rule's tile, picked by the block's x and z.
package me.pepperbell.continuity.client.processor.simple;

import me.pepperbell.continuity.api.client.ProcessingDataProvider;
import me.pepperbell.continuity.client.properties.RepeatCtmProperties;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public record RepeatSpriteProvider(TextureAtlasSprite[] sprites, int width) implements SpriteProvider {
    @Override
    public TextureAtlasSprite getSprite(QuadView quad, TextureAtlasSprite sprite, BlockAndTintGetter level, BlockPos pos,
            BlockState appearanceState, BlockState state, RandomSource random, ProcessingDataProvider dataProvider) {
        // Height is derived from the tile count rather than read from the rule, and x and z are
        // used for every face, whereas Continuity picks the coordinates by the quad's face.
        int height = Math.max(1, sprites.length / width);
        return sprites[Math.floorMod(pos.getX(), width) + Math.floorMod(pos.getZ(), height) * width];
    }

    public static class Factory {
        public SpriteProvider createSpriteProvider(TextureAtlasSprite[] sprites, RepeatCtmProperties properties) {
            return new RepeatSpriteProvider(sprites, properties.getWidth());
        }
    }
}
