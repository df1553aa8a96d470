/*
 * Swaps the loaded model of each double-slab block state for a single-variant model that
 * TudorCarrierCatalog names by block id, unless the client conversion mode renders vanilla
 * carriers.
 */
package com.dalbevio.client;

import com.dalbevio.TudorCarrierCatalog;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.SingleVariant;
import net.minecraft.client.renderer.block.dispatch.Variant;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

public final class TudorCarrierModels {
	private TudorCarrierModels() {
	}

	public static void initialize() {
		// When vanilla carriers are rendered, no plugin is registered, so every block keeps the
		// model its resources define.
		if (ClientConversionState.mode().rendersVanillaCarriers()) {
			return;
		}

		ModelLoadingPlugin.register(context -> context.modifyBlockModelOnLoad()
				.register(ModelModifier.OVERRIDE_PHASE,
						TudorCarrierModels::restoreCleanDoubleSlabModel));
	}

	private static BlockStateModel.UnbakedRoot restoreCleanDoubleSlabModel(
			BlockStateModel.UnbakedRoot original,
			ModelModifier.OnLoadBlock.Context context) {
		BlockState state = context.state();
		// Only slab states of type DOUBLE are replaced; BOTTOM and TOP halves and non-slab blocks
		// keep their original model.
		if (!state.hasProperty(SlabBlock.TYPE) || state.getValue(SlabBlock.TYPE) != SlabType.DOUBLE) {
			return original;
		}

		Identifier carrierId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		Identifier cleanModel = TudorCarrierCatalog.cleanModelFor(carrierId);
		// Null means the catalog lists no clean model for this block.
		if (cleanModel == null) {
			return original;
		}
		// The original root is discarded for this state.
		return new SingleVariant.Unbaked(new Variant(cleanModel)).asRoot();
	}
}
