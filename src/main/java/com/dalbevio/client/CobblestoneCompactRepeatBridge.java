/*
 * Lets a compact connected-texture processor for one cobblestone double-slab rule take its sprites
 * from other rules' sprite providers. The registration methods keep that processor and four
 * providers whose rule resource paths match fixed constants. begin, selectSprites and end are
 * called around each quad: begin computes a perimeter sprite and an interior sprite into
 * thread-local slots, selectSprites overlays them on a copy of the processor's sprite array, and
 * end clears the slots. The interior sprite is picked in two stages: the random rule chooses a
 * family sprite, then a repeat provider chosen by that family's name picks from it.
 */
package com.dalbevio.client;

import java.util.IdentityHashMap;

import me.pepperbell.continuity.api.client.ProcessingDataProvider;
import me.pepperbell.continuity.api.client.QuadProcessor;
import me.pepperbell.continuity.client.processor.simple.SpriteProvider;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/// Replaces the sprites of the cobblestone double-slab compact CTM rule with those picked by the random and repeat rules.
public final class CobblestoneCompactRepeatBridge
{
   private static final String COMPACT_RULE = "optifine/ctm/patrix/001_double_slabs/cobblestone/pbb_pass3_cobblestone.properties";
   private static final String RANDOM_RULE = "optifine/ctm/patrix/cobblestone/default/cobblestone.properties";
   private static final String REPEAT_ONE_RULE = "optifine/ctm/patrix/cobblestone/default/1.properties";
   private static final String REPEAT_TEN_RULE = "optifine/ctm/patrix/cobblestone/default/2.properties";
   private static final String PERIMETER_REPEAT_RULE = "optifine/ctm/patrix/001_double_slabs/cobblestone/1.properties";

   /**
    * Accessed only under the class lock, in registerCompact and isDedicatedCompact.
    */
   private static final IdentityHashMap<Object, Boolean> COMPACT_PROCESSORS = new IdentityHashMap<>();
   /**
    * Each provider stays null until a rule with its path registers, and a later registration with
    * the same path replaces it.
    */
   private static volatile SpriteProvider randomProvider;
   private static volatile SpriteProvider repeatOneProvider;
   private static volatile SpriteProvider repeatTenProvider;
   private static volatile SpriteProvider perimeterRepeatProvider;
   /**
    * Per-thread slots, so quads processed on different threads never see each other's chosen
    * sprites.
    */
   private static final ThreadLocal<TextureAtlasSprite> INTERIOR_SPRITE = new ThreadLocal<>();
   private static final ThreadLocal<TextureAtlasSprite> PERIMETER_SPRITE = new ThreadLocal<>();

   private CobblestoneCompactRepeatBridge()
   {
   }

   public static synchronized void registerCompact(QuadProcessor processor, Identifier rule)
   {
      if (COMPACT_RULE.equals(rule.getPath()))
         COMPACT_PROCESSORS.put(processor, Boolean.TRUE);
   }

   public static void registerRandom(SpriteProvider provider, Identifier rule)
   {
      if (RANDOM_RULE.equals(rule.getPath()))
         randomProvider = provider;
   }

   public static void registerRepeat(SpriteProvider provider, Identifier rule)
   {
      if (REPEAT_ONE_RULE.equals(rule.getPath()))
         repeatOneProvider = provider;
      else if (REPEAT_TEN_RULE.equals(rule.getPath()))
         repeatTenProvider = provider;
      else if (PERIMETER_REPEAT_RULE.equals(rule.getPath()))
         perimeterRepeatProvider = provider;
   }

   public static void begin(Object processor, QuadView quad, TextureAtlasSprite input,
                            BlockAndTintGetter level, BlockPos pos, BlockState appearanceState, BlockState state, RandomSource random,
                            ProcessingDataProvider data)
   {
      // The slots are cleared before the identity check, so a processor that is not registered
      // never sees sprites left from an earlier quad on this thread.
      INTERIOR_SPRITE.remove();
      PERIMETER_SPRITE.remove();
      if (!isDedicatedCompact(processor))
         return;
      SpriteProvider perimeterStage = perimeterRepeatProvider;
      // The perimeter sprite is computed even when the random provider is missing, so
      // selectSprites may replace only the perimeter slots.
      if (perimeterStage != null)
         PERIMETER_SPRITE.set(perimeterStage.getSprite(quad, input, level, pos, appearanceState, state, random, data));
      SpriteProvider randomStage = randomProvider;
      if (randomStage == null)
         return;
      TextureAtlasSprite family = randomStage.getSprite(quad, input, level, pos, appearanceState, state, random, data);
      String familyPath = family.contents().name().getPath();
      // A family sprite whose name path ends with "/10" goes to the repeat-ten provider; for
      // example ".../cobblestone/10" selects repeatTenProvider, and any other path selects
      // repeatOneProvider.
      SpriteProvider repeatStage = familyPath.endsWith("/10") ? repeatTenProvider : repeatOneProvider;
      if (repeatStage != null)
         INTERIOR_SPRITE.set(repeatStage.getSprite(quad, family, level, pos, appearanceState, state, random, data));
   }

   public static TextureAtlasSprite[] selectSprites(Object processor, TextureAtlasSprite[] original)
   {
      TextureAtlasSprite interior = INTERIOR_SPRITE.get();
      TextureAtlasSprite perimeter = PERIMETER_SPRITE.get();
      // Arrays shorter than five are returned unchanged because indices up to 4 are written below.
      if ((interior == null && perimeter == null) || !isDedicatedCompact(processor) || original.length < 5)
         return original;
      // The array is cloned so the processor's own sprite array stays unmodified.
      TextureAtlasSprite[] selected = original.clone();
      if (perimeter != null)
      {
         // Slots 0 and 2 take the perimeter sprite and slots 1, 3 and 4 the interior sprite; any
         // further slots keep the original sprites.
         selected[0] = perimeter;
         selected[2] = perimeter;
      }
      if (interior != null)
      {
         selected[1] = interior;
         selected[3] = interior;
         selected[4] = interior;
      }
      return selected;
   }

   public static void end(Object processor)
   {
      // The slots are cleared only for the registered processor; begin clears them again for every
      // processor anyway.
      if (isDedicatedCompact(processor))
      {
         INTERIOR_SPRITE.remove();
         PERIMETER_SPRITE.remove();
      }
   }

   /// Processors are recognised by identity, as registered for the compact rule's resource path.
   private static synchronized boolean isDedicatedCompact(Object processor)
   {
      return COMPACT_PROCESSORS.containsKey(processor);
   }
}
