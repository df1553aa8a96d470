/*
 * After Continuity's compact CTM factory builds a quad processor, hands that processor and its
 * rule's resource id to the bridge. That pairs the processor object, which the processor mixin
 * later passes to begin and selectSprites as this, with the rule it came from.
 */
package com.dalbevio.mixin.client;

import com.dalbevio.client.CobblestoneCompactRepeatBridge;

import me.pepperbell.continuity.api.client.QuadProcessor;
import me.pepperbell.continuity.client.properties.CompactConnectingCtmProperties;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "me.pepperbell.continuity.client.processor.CompactCtmQuadProcessor$Factory", remap = false)
public abstract class CobblestoneCompactFactoryMixin {

	/**
	 * RETURN is needed because the processor exists only once the factory returns; of the
	 * factory's inputs, only the properties' resource id is forwarded.
	 */
	@Inject(method = "createProcessor(Lme/pepperbell/continuity/client/properties/CompactConnectingCtmProperties;[Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;[Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;)Lme/pepperbell/continuity/api/client/QuadProcessor;", at = @At("RETURN"))
	private void dalbeVio$registerCompact(CompactConnectingCtmProperties properties, TextureAtlasSprite[] sprites, TextureAtlasSprite[] replacements, CallbackInfoReturnable<QuadProcessor> callback) {
		CobblestoneCompactRepeatBridge.registerCompact(callback.getReturnValue(), properties.getResourceId());
	}
}
