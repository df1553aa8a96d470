/*
 * Once Continuity's random sprite provider factory has created a provider, passes that provider
 * and its random CTM rule's resource id to the bridge's random registration.
 */
package com.dalbevio.mixin.client;

import com.dalbevio.client.CobblestoneCompactRepeatBridge;

import me.pepperbell.continuity.client.processor.simple.SpriteProvider;
import me.pepperbell.continuity.client.properties.RandomCtmProperties;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "me.pepperbell.continuity.client.processor.simple.RandomSpriteProvider$Factory", remap = false)
public abstract class CobblestoneRandomFactoryMixin {

	/**
	 * Runs at RETURN, so the provider registered is the one the factory actually returns; the
	 * sprite array is not forwarded.
	 */
	@Inject(method = "createSpriteProvider", at = @At("RETURN"))
	private void dalbeVio$registerRandom(TextureAtlasSprite[] sprites, RandomCtmProperties properties, CallbackInfoReturnable<SpriteProvider> callback) {
		CobblestoneCompactRepeatBridge.registerRandom(callback.getReturnValue(), properties.getResourceId());
	}
}
