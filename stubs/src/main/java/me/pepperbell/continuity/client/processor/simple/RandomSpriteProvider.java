// Stand-in for Continuity's RandomSpriteProvider: a "method=random" rule's tile, picked by a hash of the block position.
package me.pepperbell.continuity.client.processor.simple;

import me.pepperbell.continuity.api.client.ProcessingDataProvider;
import me.pepperbell.continuity.client.properties.RandomCtmProperties;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public record RandomSpriteProvider(TextureAtlasSprite[] sprites) implements SpriteProvider {
    @Override
    public TextureAtlasSprite getSprite(QuadView quad, TextureAtlasSprite sprite, BlockAndTintGetter level, BlockPos pos,
            BlockState appearanceState, BlockState state, RandomSource random, ProcessingDataProvider dataProvider) {
        return sprites[Math.floorMod(pos.hashCode(), sprites.length)];
    }

    public static class Factory {
        /**
         * The properties argument is ignored, so every tile is equally likely; Continuity builds
         * its random provider from the rule's settings, such as tile weights.
         */
        public SpriteProvider createSpriteProvider(TextureAtlasSprite[] sprites, RandomCtmProperties properties) {
            return new RandomSpriteProvider(sprites);
        }
    }
}
