/*
 * When Iris finishes building its map from block states to shader material ids, passes the
 * finished map to the fern alias helper before it is returned. @Pseudo lets this mixin be skipped
 * when the Iris class is absent.
 */
package com.dalbevio.mixin.client;

import com.dalbevio.client.IrisFernMaterialAliases;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.irisshaders.iris.shaderpack.materialmap.BlockMaterialMapping", remap = false)
public abstract class IrisBlockMaterialMappingMixin {

	@Inject(method = "createBlockStateIdMap", at = @At("RETURN"), remap = false)
	private static void dalbeVio$aliasFernMaterials(CallbackInfoReturnable<Object2IntMap<BlockState>> callback) {
		IrisFernMaterialAliases.apply(callback.getReturnValue());
	}
}
