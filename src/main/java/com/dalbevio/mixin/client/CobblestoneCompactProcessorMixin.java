/*
 * Brackets each run of the compact processor's inner quad method with begin and end calls on the
 * bridge, keyed by this processor. begin receives the quad, sprite, position, states, random
 * source and context at HEAD. Reads of the sprites field inside tryInterpolate go through the
 * bridge's selectSprites, so that call happens between begin and end for the same processor.
 */
package com.dalbevio.mixin.client;

import com.dalbevio.client.CobblestoneCompactRepeatBridge;

import me.pepperbell.continuity.api.client.QuadProcessor;
import me.pepperbell.continuity.client.processor.CompactCtmQuadProcessor;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.MutableQuadView;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "me.pepperbell.continuity.client.processor.CompactCtmQuadProcessor", remap = false)
public abstract class CobblestoneCompactProcessorMixin {

	@Inject(method = "processQuadInner", at = @At("HEAD"))
	private void dalbeVio$selectWorldAlignedInterior(
		MutableQuadView quad, TextureAtlasSprite sprite, BlockAndTintGetter level, BlockPos pos,
		BlockState appearanceState, BlockState state, RandomSource random, int pass,
		QuadProcessor.ProcessingContext context, CallbackInfoReturnable<QuadProcessor.ProcessingResult> callback
	) {
		CobblestoneCompactRepeatBridge.begin(this, quad, sprite, level, pos, appearanceState, state, random, context);
	}

	/**
	 * Only reads of the sprites field inside tryInterpolate are redirected, and whatever array the
	 * bridge returns is used in place of the field value.
	 */
	@Redirect(method = "tryInterpolate", at = @At(value = "FIELD", target = "Lme/pepperbell/continuity/client/processor/CompactCtmQuadProcessor;sprites:[Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;"))
	private TextureAtlasSprite[] dalbeVio$worldAlignedInterior(CompactCtmQuadProcessor processor) {
		// The cast relies on the accessor mixin being applied to AbstractQuadProcessor, a
		// supertype of this processor.
		TextureAtlasSprite[] sprites = ((CompactCtmProcessorAccessor) this).dalbeVio$getSprites();
		return CobblestoneCompactRepeatBridge.selectSprites(this, sprites);
	}

	/**
	 * RETURN injections fire only on normal returns, so if processQuadInner throws, end is not
	 * called for that run.
	 */
	@Inject(method = "processQuadInner", at = @At("RETURN"))
	private void dalbeVio$clearWorldAlignedInterior(
		MutableQuadView quad, TextureAtlasSprite sprite, BlockAndTintGetter level, BlockPos pos,
		BlockState appearanceState, BlockState state, RandomSource random, int pass,
		QuadProcessor.ProcessingContext context, CallbackInfoReturnable<QuadProcessor.ProcessingResult> callback
	) {
		CobblestoneCompactRepeatBridge.end(this);
	}
}
