/*
 * Registers a block-model modifier that replaces some blocks' unbaked models while models load,
 * based on ClientConversionState.resourceSettings(). Cake and unlit signal campfires are checked
 * against their own features before the global mode is consulted. Double slabs are redirected to a
 * model from TudorCarrierCatalog when the global mode does not render vanilla carriers. Because
 * the settings are read during model loading, a change takes effect only through the resource
 * reload that ClientConversionState triggers.
 */
package com.dalbevio.client;

import com.mojang.math.Quadrant;
import com.dalbevio.CompatibilityFeature;
import com.dalbevio.CompatibilitySettings;
import com.dalbevio.TudorCarrierCatalog;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.SingleVariant;
import net.minecraft.client.renderer.block.dispatch.Variant;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

/// Swaps block models of carrier blocks according to the current compatibility settings.
public final class CompatibilityCarrierModels
{
   private CompatibilityCarrierModels()
   {
   }

   public static void initialize()
   {
      ModelLoadingPlugin.register(context -> context.modifyBlockModelOnLoad().register(ModelModifier.OVERRIDE_PHASE,
            CompatibilityCarrierModels::applyCompatibilitySettings));
   }

   private static BlockStateModel.UnbakedRoot applyCompatibilitySettings(
         BlockStateModel.UnbakedRoot original, ModelModifier.OnLoadBlock.Context context)
   {
      BlockState state = context.state();
      // Read on each call, so a resource reload picks up the settings that were current at that
      // moment.
      CompatibilitySettings settings = ClientConversionState.resourceSettings();
      if (state.is(Blocks.CAKE) && !settings.modeFor(CompatibilityFeature.CAKE_VARIANTS).rendersVanillaCarriers())
         return singleModel(state.getValue(CakeBlock.BITES) == 0 ? "cake" : "cake_slice" + state.getValue(CakeBlock.BITES));
      // Only unlit signal campfires qualify; lit or plain campfires fall through to the global
      // checks below.
      if (state.is(Blocks.CAMPFIRE) && !state.getValue(CampfireBlock.LIT)
            && state.getValue(CampfireBlock.SIGNAL_FIRE)
            && !settings.modeFor(CompatibilityFeature.LOG_PILE).rendersVanillaCarriers())
      {
         // Unlit signal campfires use the plain unlit campfire model, rotated to their facing.
         Variant variant = new Variant(minecraftBlockModel("campfire_off"))
               .withYRot(yRotation(state.getValue(CampfireBlock.FACING)));
         return new SingleVariant.Unbaked(variant).asRoot();
      }
      // The cake and campfire cases above are decided by their own features, so they still apply
      // when the global mode renders vanilla carriers.
      if (settings.globalMode().rendersVanillaCarriers())
         return original;
      // Only states with a slab TYPE of DOUBLE continue; every other state keeps its original
      // model.
      if (!state.hasProperty(SlabBlock.TYPE) || state.getValue(SlabBlock.TYPE) != SlabType.DOUBLE)
         return original;
      Identifier carrierId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
      Identifier cleanModel = TudorCarrierCatalog.cleanModelFor(carrierId);
      // Blocks without a catalog entry keep their original model.
      if (cleanModel == null)
         return original;
      return new SingleVariant.Unbaked(new Variant(cleanModel)).asRoot();
   }

   private static BlockStateModel.UnbakedRoot singleModel(String path)
   {
      return new SingleVariant.Unbaked(new Variant(minecraftBlockModel(path))).asRoot();
   }

   private static Identifier minecraftBlockModel(String path)
   {
      return Identifier.fromNamespaceAndPath("minecraft", "block/" + path);
   }

   private static Quadrant yRotation(Direction facing)
   {
      // South is the unrotated facing, and each step west, north and east adds 90 degrees; any
      // other direction falls back to R0.
      return switch (facing)
      {
         case SOUTH -> Quadrant.R0;
         case WEST -> Quadrant.R90;
         case NORTH -> Quadrant.R180;
         case EAST -> Quadrant.R270;
         default -> Quadrant.R0;
      };
   }
}
