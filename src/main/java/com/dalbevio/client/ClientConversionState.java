/*
 * Keeps two copies of the client's compatibility settings: the one the server sent for the current
 * world, and one cached on disk that is used while no world copy exists. accept stores a payload's
 * settings in both copies, writes them to the config file and triggers a resource reload if the
 * effective settings changed. disconnect clears only the world copy, so the last server's settings
 * stay in effect until the next payload. The cache is read once, at class initialization. request
 * only sends a payload; nothing changes locally until the server answers through accept.
 */
package com.dalbevio.client;

import com.dalbevio.CompatibilityFeature;
import com.dalbevio.CompatibilitySettings;
import com.dalbevio.ConversionMode;
import com.dalbevio.FeatureSetting;
import com.dalbevio.DalbeVio;
import com.dalbevio.network.ConversionModePayload;
import com.dalbevio.network.ConversionModeRequestPayload;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

/// Tracks the compatibility settings sent by the server, falling back to the settings cached from the last session.
public final class ClientConversionState
{
   /// Holds the global mode and every feature setting so the next launch starts with them.
   private static final Path MODE_CACHE = FabricLoader.getInstance().getConfigDir().resolve("patrix_bonus_blocks-mode.txt");

   /**
    * Volatile fields so that readers on other threads see the latest references. The cached copy
    * is loaded from disk when the class initializes.
    */
   private static volatile CompatibilitySettings cachedSettings = loadCachedSettings();
   /**
    * Null before the first payload from a world and after disconnect; resourceSettings then falls
    * back to cachedSettings.
    */
   private static volatile CompatibilitySettings worldSettings;
   private static volatile boolean configured;
   private static volatile boolean synchronizedWithWorld;

   private ClientConversionState()
   {
   }

   public static ConversionMode mode()
   {
      return resourceSettings().globalMode();
   }

   public static CompatibilitySettings resourceSettings()
   {
      // The volatile is read once into a local so that the null check and the returned value use
      // the same reference, even if disconnect runs in between.
      CompatibilitySettings currentWorldSettings = worldSettings;
      return currentWorldSettings == null ? cachedSettings : currentWorldSettings;
   }

   public static boolean configured()
   {
      return configured;
   }

   public static boolean synchronizedWithWorld()
   {
      return synchronizedWithWorld;
   }

   public static void accept(ConversionModePayload payload, Minecraft client)
   {
      CompatibilitySettings previous = resourceSettings();
      CompatibilitySettings current = payload.settings();
      worldSettings = current;
      cachedSettings = current;
      configured = payload.configured();
      synchronizedWithWorld = true;
      // Persisting here means the next launch's class initialization starts from these settings.
      saveCachedSettings(current);
      DalbeVio.LOGGER.info("Received authoritative Patrix conversion mode {} from the current server", current.globalMode());
      ClientResourceReloads.reloadIfChanged(client, previous, current);
   }

   public static void request(CompatibilitySettings requested)
   {
      ClientPlayNetworking.send(new ConversionModeRequestPayload(requested));
   }

   public static void disconnect()
   {
      // cachedSettings is left as is, so mode() and resourceSettings() keep returning the last
      // server's settings after leaving.
      worldSettings = null;
      configured = false;
      synchronizedWithWorld = false;
   }

   private static CompatibilitySettings loadCachedSettings()
   {
      try
      {
         // A missing file yields global LEGACY with no feature overrides.
         if (!Files.isRegularFile(MODE_CACHE))
            return new CompatibilitySettings(ConversionMode.LEGACY);
         List<String> lines = Files.readAllLines(MODE_CACHE);
         // A single line without '=' is the plain-mode format; for example "legacy" becomes global
         // LEGACY with no overrides.
         if (lines.size() == 1 && !lines.getFirst().contains("="))
            return new CompatibilitySettings(ConversionMode.valueOf(lines.getFirst().trim().toUpperCase(Locale.ROOT)));
         ConversionMode globalMode = ConversionMode.LEGACY;
         EnumMap<CompatibilityFeature, FeatureSetting> overrides = new EnumMap<>(CompatibilityFeature.class);
         for (String line : lines)
         {
            if (line.isBlank() || line.startsWith("#") || !line.contains("="))
               continue;
            // With limit 2, further '=' characters stay in the value: "a=b=c" gives key "a" and
            // value "b=c". Only the value is trimmed and upper-cased; the key is matched as
            // written.
            String[] pair = line.split("=", 2);
            if (pair[0].equals("global"))
               globalMode = ConversionMode.valueOf(pair[1].trim().toUpperCase(Locale.ROOT));
            else
               overrides.put(CompatibilityFeature.fromSerializedName(pair[0]), FeatureSetting.valueOf(pair[1].trim().toUpperCase(Locale.ROOT)));
         }
         return new CompatibilitySettings(globalMode, overrides);
      }
      catch (IOException | IllegalArgumentException exception)
      {
         // An unknown mode or setting name makes valueOf throw IllegalArgumentException, so one
         // bad entry discards the whole file and the result falls back to LEGACY.
         DalbeVio.LOGGER.warn("Could not read cached compatibility settings", exception);
         return new CompatibilitySettings(ConversionMode.LEGACY);
      }
   }

   private static void saveCachedSettings(CompatibilitySettings settings)
   {
      try
      {
         Files.createDirectories(MODE_CACHE.getParent());
         // Always writes the key=value format, with global first and then one line for every
         // feature in enum order, using settingFor's value even for features without an override.
         StringBuilder serialized = new StringBuilder().append("global=").append(settings.globalMode().name()).append('\n');
         for (CompatibilityFeature feature : CompatibilityFeature.values())
            serialized.append(feature.serializedName()).append('=').append(settings.settingFor(feature).name()).append('\n');
         // Files.writeString with default options creates or truncates the file; a failure is only
         // logged and does not affect the in-memory settings.
         Files.writeString(MODE_CACHE, serialized);
      }
      catch (IOException exception)
      {
         DalbeVio.LOGGER.warn("Could not cache compatibility settings for the next launch", exception);
      }
   }
}
