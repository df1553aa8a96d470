/*
 * Adds generated resources to the vanilla multi-pack resource manager: one cake frosting file and
 * a set of block texture files, each built by a runtime helper from this manager. listResources
 * gains these entries when the queried directory and selector match. getResource answers direct
 * lookups for the same ids, so they can be both listed and opened.
 */
package com.dalbevio.mixin.client;

import com.dalbevio.client.RuntimeCakeFrostingResource;
import com.dalbevio.client.RuntimeScifiTextureResources;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultiPackResourceManager.class)
public abstract class MultiPackResourceManagerMixin {

	/**
	 * cancellable is needed for setReturnValue; the copy is a LinkedHashMap, which keeps the
	 * original order, and added entries replace any pack entry with the same id.
	 */
	@Inject(method = "listResources", at = @At("RETURN"), cancellable = true)
	private void dalbeVio$enumerateRuntimeResources(String directory, ResourceManager.Selector selector, CallbackInfoReturnable<Map<Identifier, Resource>> callback) {
		// Copied lazily so the original result is only replaced when something is added
		Map<Identifier, Resource> resources = null;

		if (RuntimeCakeFrostingResource.isItemDirectory(directory)
			&& selector.isIncluded(RuntimeCakeFrostingResource.FILE)) {
			Optional<Resource> frosting = RuntimeCakeFrostingResource.create((ResourceManager) this, "atlas enumeration");
			// An empty Optional leaves resources null, so the frosting adds nothing and forces no
			// copy.
			if (frosting.isPresent()) {
				resources = new LinkedHashMap<>(callback.getReturnValue());
				resources.put(RuntimeCakeFrostingResource.FILE, frosting.get());
			}
		}

		if (RuntimeScifiTextureResources.isBlockTextureDirectory(directory)) {
			for (Identifier target : RuntimeScifiTextureResources.files()) {
				// Each texture id is checked against the selector on its own, and ids whose
				// resource cannot be created are skipped without copying.
				if (!selector.isIncluded(target)) continue;
				Optional<Resource> alias = RuntimeScifiTextureResources.create((ResourceManager) this, target);
				if (alias.isEmpty()) continue;
				if (resources == null) resources = new LinkedHashMap<>(callback.getReturnValue());
				resources.put(target, alias.get());
			}
		}

		// When nothing was added, the original map is returned untouched.
		if (resources != null) {
			callback.setReturnValue(resources);
		}
	}

	@Inject(method = "getResource", at = @At("RETURN"), cancellable = true)
	private void dalbeVio$openRuntimeResource(Identifier id, CallbackInfoReturnable<Optional<Resource>> callback) {
		// The frosting id is checked first; for any runtime id, the helper's result replaces what
		// the packs returned, whether that was a resource or empty.
		if (id.equals(RuntimeCakeFrostingResource.FILE)) {
			callback.setReturnValue(RuntimeCakeFrostingResource.create((ResourceManager) this, "direct lookup"));
		} else if (RuntimeScifiTextureResources.contains(id)) {
			callback.setReturnValue(RuntimeScifiTextureResources.create((ResourceManager) this, id));
		}
	}
}
