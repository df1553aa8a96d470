/*
 * Once Continuity's repeat sprite provider factory has created a provider, passes that provider
 * and its repeat CTM rule's resource id to the bridge's repeat registration.
 */
package com.dalbevio.mixin.client;

import com.dalbevio.client.CobblestoneCompactRepeatBridge;

import me.pepperbell.continuity.client.processor.simple.SpriteProvider;
import me.pepperbell.continuity.client.properties.RepeatCtmProperties;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "me.pepperbell.continuity.client.processor.simple.RepeatSpriteProvider$Factory", remap = false)
public abstract class CobblestoneRepeatFactoryMixin {

	/**
	 * Runs at RETURN, so the provider registered is the one the factory actually hands back; the
	 * sprite array is not forwarded.
	 */
	@Inject(method = "createSpriteProvider", at = @At("RETURN"))
	private void dalbeVio$registerRepeat(TextureAtlasSprite[] sprites, RepeatCtmProperties properties, CallbackInfoReturnable<SpriteProvider> callback) {
		CobblestoneCompactRepeatBridge.registerRepeat(callback.getReturnValue(), properties.getResourceId());
	}
}
