/*
 * Runs after Continuity's base CTM properties constructor finishes and passes the rule's resource
 * id, its parsed Properties and the client's current resource settings to the catalog's
 * rendering-mode step.
 */
package com.dalbevio.mixin.client;

import com.dalbevio.CtmRuleCatalog;
import com.dalbevio.client.ClientConversionState;

import java.util.Properties;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "me.pepperbell.continuity.client.properties.BaseCtmProperties", remap = false)
public abstract class BaseCtmPropertiesMixin {

	/**
	 * TAIL means the constructor has finished reading the Properties first; subclass constructors
	 * call this one, so every CTM rule built through it passes here.
	 */
	@Inject(method = "<init>", at = @At("TAIL"))
	private void dalbeVio$applyMode(Properties properties, Identifier resourceId, PackResources pack, int packPriority, ResourceManager resourceManager, String method, CallbackInfo callback) {
		CtmRuleCatalog.applyRenderingMode(resourceId, properties, ClientConversionState.resourceSettings());
	}
}
