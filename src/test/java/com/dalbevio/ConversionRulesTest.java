/*
 * Checks CompatibilitySettings, FeatureSetting and ConversionWorldState directly, without a
 * console. The codec writes the global mode as the boolean legacy_conversions and every feature as
 * a lower-case entry in feature_overrides. Settings are changed only through copies, and a
 * feature's mode is its own setting resolved against the global mode. The world state test checks
 * when setSettings marks the world configured and dirty.
 */
package com.dalbevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The conversion settings' rules: codec, defaults and copies, resolving, and the world state's configured mark. */
class ConversionRulesTest {
    @Test
    void settingsCodecRoundTripsAndReadsOlderOrBadData() {
        CompatibilitySettings settings = new CompatibilitySettings(ConversionMode.CLEAN)
                .withSetting(CompatibilityFeature.FLUORESCENT_LIGHTING, FeatureSetting.LEGACY);
        JsonObject json = CompatibilitySettings.CODEC.encode(settings).getAsJsonObject();
        // CLEAN is written as legacy_conversions false.
        assertFalse(json.get("legacy_conversions").getAsBoolean());
        JsonObject overrides = json.getAsJsonObject("feature_overrides");
        // Every feature is written, including those left at follow_global.
        assertEquals(CompatibilityFeature.values().length, overrides.size());
        // Keys use each feature's serialized name, fluorescent_light here, not its enum name.
        assertEquals("legacy", overrides.get("fluorescent_light").getAsString());
        assertEquals("follow_global", overrides.get("tables").getAsString());
        assertEquals(settings, CompatibilitySettings.CODEC.decode(json));

        // Without feature_overrides every feature decodes to FOLLOW_GLOBAL.
        assertEquals(new CompatibilitySettings(ConversionMode.LEGACY),
                CompatibilitySettings.CODEC.decode(JsonParser.parseString("{\"legacy_conversions\": true}")));
        // Values are read regardless of case, so "Clean" decodes to CLEAN.
        assertEquals(FeatureSetting.CLEAN, CompatibilitySettings.CODEC.decode(JsonParser.parseString(
                "{\"legacy_conversions\": true, \"feature_overrides\": {\"tables\": \"Clean\"}}"))
                .settingFor(CompatibilityFeature.TABLES));
        // The four rejected inputs: no legacy_conversions, a non-boolean legacy_conversions, an
        // upper-case feature key, and an unknown setting value. The input is passed as the message
        // so a failure names it.
        for (String bad : new String[] {"{}", "{\"legacy_conversions\": \"yes\"}",
                "{\"legacy_conversions\": true, \"feature_overrides\": {\"TABLES\": \"clean\"}}",
                "{\"legacy_conversions\": true, \"feature_overrides\": {\"tables\": \"sometimes\"}}"}) {
            assertThrows(IllegalArgumentException.class, () -> CompatibilitySettings.CODEC.decode(JsonParser.parseString(bad)), bad);
        }
    }

    @Test
    void settingsFillEveryFeatureAndChangeOnlyThroughCopies() {
        // A map with one entry is filled out to every feature, the rest at FOLLOW_GLOBAL.
        CompatibilitySettings legacy = new CompatibilitySettings(ConversionMode.LEGACY,
                Map.of(CompatibilityFeature.TABLES, FeatureSetting.CLEAN));
        for (CompatibilityFeature feature : CompatibilityFeature.values()) {
            assertEquals(feature == CompatibilityFeature.TABLES ? FeatureSetting.CLEAN : FeatureSetting.FOLLOW_GLOBAL,
                    legacy.settingFor(feature));
        }
        // The feature map handed out cannot be changed in place.
        assertThrows(UnsupportedOperationException.class,
                () -> legacy.featureSettings().put(CompatibilityFeature.LOG_PILE, FeatureSetting.LEGACY));

        // withGlobalMode returns a copy; legacy keeps its global mode and the copy keeps its
        // feature map.
        CompatibilitySettings clean = legacy.withGlobalMode(ConversionMode.CLEAN);
        assertEquals(ConversionMode.LEGACY, legacy.globalMode());
        assertEquals(legacy.featureSettings(), clean.featureSettings());
        CompatibilitySettings changed = clean.withSetting(CompatibilityFeature.LOG_PILE, FeatureSetting.LEGACY);
        assertEquals(FeatureSetting.FOLLOW_GLOBAL, clean.settingFor(CompatibilityFeature.LOG_PILE));
        assertNotEquals(clean, changed);
        // LOG_PILE is forced to LEGACY under a CLEAN global mode, while ANIMAL_FUR follows the
        // global mode.
        assertEquals(ConversionMode.LEGACY, changed.modeFor(CompatibilityFeature.LOG_PILE));
        assertEquals(ConversionMode.CLEAN, changed.modeFor(CompatibilityFeature.ANIMAL_FUR));
    }

    @Test
    void featureSettingResolvesFollowToTheGlobalModeAndForcesTheOthers() {
        // The check runs for every global mode, so FOLLOW_GLOBAL returns each one and the other
        // two settings ignore it.
        for (ConversionMode global : ConversionMode.values()) {
            assertEquals(global, FeatureSetting.FOLLOW_GLOBAL.resolve(global));
            assertEquals(ConversionMode.CLEAN, FeatureSetting.CLEAN.resolve(global));
            assertEquals(ConversionMode.LEGACY, FeatureSetting.LEGACY.resolve(global));
        }
    }

    @Test
    void settingSettingsMarksTheWorldConfiguredEvenWhenUnchanged(@TempDir Path world) {
        // No BeforeAll method in this class starts the mod, so this test starts it itself.
        TestGame.common();
        // A world started and stopped first is an existing world, so its state is not configured.
        MinecraftServer earlier = new MinecraftServer(world);
        earlier.start();
        earlier.stopServer();
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        ConversionWorldState state = ConversionWorldState.get(server);
        assertFalse(state.configured());
        // Clears the dirty mark so the following steps show which calls set it.
        state.setDirty(false);

        // Setting the same settings still marks the world configured, and that change makes it
        // dirty.
        state.setSettings(state.settings());
        assertTrue(state.configured());
        assertTrue(state.isDirty());
        state.setDirty(false);
        // Once configured, setting identical settings again leaves dirty false.
        state.setSettings(state.settings());
        assertFalse(state.isDirty());
        // Setting a different mode changes the settings, so the state becomes dirty.
        state.setMode(ConversionMode.CLEAN);
        assertEquals(ConversionMode.CLEAN, state.mode());
        assertTrue(state.isDirty());
        server.stopServer();
    }
}
