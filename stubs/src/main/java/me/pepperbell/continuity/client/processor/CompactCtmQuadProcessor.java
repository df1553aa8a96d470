// Stand-in for Continuity's CompactCtmQuadProcessor: the compact CTM processor (its processing is not rebuilt).
package me.pepperbell.continuity.client.processor;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class CompactCtmQuadProcessor extends AbstractQuadProcessor {
    public CompactCtmQuadProcessor(TextureAtlasSprite[] sprites) {
        super(sprites);
    }
}
