/*
 * Checks how the client reads its cached settings file at launch. load writes the given text to
 * the cache file in the Fabric config directory, or deletes the file for null, then calls the
 * private static loadCachedSettings by reflection. The test expects a bare mode word and a
 * key=value form to be read, and a missing file, an unknown word or an unknown feature value to
 * give legacy settings.
 */
package com.dalbevio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalbevio.CompatibilityFeature;
import com.dalbevio.CompatibilitySettings;
import com.dalbevio.ConversionMode;
import com.dalbevio.FeatureSetting;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

/** The forms of the client's settings cache file, read as at the next launch. */
class ClientCacheFileTest {
    private static CompatibilitySettings load(String text) throws Exception {
        // The same file name the client itself reads, so writing here replaces whatever cache the
        // test game already holds.
        Path file = FabricLoader.getInstance().getConfigDir().resolve("patrix_bonus_blocks-mode.txt");
        Files.createDirectories(file.getParent());
        // Null stands for a launch with no cache file at all.
        if (text == null) {
            Files.deleteIfExists(file);
        } else {
            Files.writeString(file, text);
        }
        // getDeclaredMethod finds only methods declared on ClientConversionState itself.
        // invoke(null) works because the method is static, and a renamed method fails here with
        // NoSuchMethodException.
        Method loader = ClientConversionState.class.getDeclaredMethod("loadCachedSettings");
        loader.setAccessible(true);
        return (CompatibilitySettings) loader.invoke(null);
    }

    @Test
    void oneWordAndKeyValueFormsAreReadAndBadFilesFallBackToLegacy() throws Exception {
        assertEquals(new CompatibilitySettings(ConversionMode.CLEAN), load("clean\n"));
        assertEquals(new CompatibilitySettings(ConversionMode.CLEAN).withSetting(CompatibilityFeature.LOG_WALL, FeatureSetting.LEGACY),
                load("# cached\n\nglobal=Clean\nno pair here\nlog_wall=legacy\n"));
        CompatibilitySettings fallback = new CompatibilitySettings(ConversionMode.LEGACY);
        assertEquals(fallback, load(null));
        assertEquals(fallback, load("purple\n"));
        // One bad feature value discards the whole file, including its valid global line.
        assertEquals(fallback, load("global=CLEAN\nlog_wall=sideways\n"));
    }
}
