/*
 * Adds a getter for the sprites field of Continuity's abstract quad processor, which the compact
 * processor mixin uses to read that array.
 */
package com.dalbevio.mixin.client;

import me.pepperbell.continuity.client.processor.AbstractQuadProcessor;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AbstractQuadProcessor.class, remap = false)
public interface CompactCtmProcessorAccessor {

	@Accessor("sprites")
	TextureAtlasSprite[] dalbeVio$getSprites();
}
