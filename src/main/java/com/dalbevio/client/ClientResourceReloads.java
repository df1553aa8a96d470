/*
 * Compares the previous and new settings with equals and, only when they differ, asks the client
 * to reload its resource packs, logging the outcome when the asynchronous reload finishes.
 */
package com.dalbevio.client;

import com.dalbevio.CompatibilitySettings;
import com.dalbevio.DalbeVio;

import net.minecraft.client.Minecraft;

/// Reloads client resources whenever the compatibility settings change.
public final class ClientResourceReloads
{
   private ClientResourceReloads()
   {
   }

   public static void reloadIfChanged(Minecraft client, CompatibilitySettings previous, CompatibilitySettings current)
   {
      if (previous.equals(current))
         return;
      DalbeVio.LOGGER.info("Reloading client resources for Patrix compatibility settings change: {} -> {}", previous, current);
      // The returned future completes later; whenComplete logs without blocking the caller, and
      // error is non-null only when the reload failed.
      client.reloadResourcePacks().whenComplete((unused, error) -> {
         if (error == null)
            DalbeVio.LOGGER.info("Applied Patrix compatibility settings {}", current);
         else
            DalbeVio.LOGGER.error("Could not reload resources for Patrix compatibility settings {}", current, error);
      });
   }
}
