// Stand-in for Continuity's AbstractQuadProcessor: a processor holding the sprites of its rule.
package me.pepperbell.continuity.client.processor;

import me.pepperbell.continuity.api.client.QuadProcessor;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class AbstractQuadProcessor implements QuadProcessor {
    protected TextureAtlasSprite[] sprites;

    protected AbstractQuadProcessor(TextureAtlasSprite[] sprites) {
        this.sprites = sprites;
    }
}
