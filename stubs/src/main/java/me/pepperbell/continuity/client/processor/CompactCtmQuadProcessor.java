// Stand-in for Continuity's CompactCtmQuadProcessor: the compact CTM processor; it keeps the sprites it read for a quad
// instead of cutting the quad into corners.
package me.pepperbell.continuity.client.processor;

import me.pepperbell.continuity.api.client.QuadProcessor;
import me.pepperbell.continuity.client.properties.CompactConnectingCtmProperties;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.MutableQuadView;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class CompactCtmQuadProcessor extends AbstractQuadProcessor {
    private TextureAtlasSprite[] interpolated;

    public CompactCtmQuadProcessor(TextureAtlasSprite[] sprites) {
        super(sprites);
    }

    public QuadProcessor.ProcessingResult processQuadInner(MutableQuadView quad, TextureAtlasSprite sprite,
            BlockAndTintGetter level, BlockPos pos, BlockState appearanceState, BlockState state, RandomSource random,
            int pass, QuadProcessor.ProcessingContext context) {
        interpolated = tryInterpolate();
        return QuadProcessor.ProcessingResult.STOP;
    }

    private TextureAtlasSprite[] tryInterpolate() {
        return sprites;
    }

    // The sprites the last processed quad was interpolated from.
    public TextureAtlasSprite[] interpolated() {
        return interpolated;
    }

    public static class Factory {
        public QuadProcessor createProcessor(CompactConnectingCtmProperties properties, TextureAtlasSprite[] sprites,
                TextureAtlasSprite[] replacementSprites) {
            return new CompactCtmQuadProcessor(sprites);
        }
    }
}
