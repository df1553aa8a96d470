/*
 * Holds the global conversion mode plus a per-feature setting for every feature, as an immutable
 * value. The compact constructor fills in FOLLOW_GLOBAL for any feature the caller left out, so
 * lookups always find an entry. Encoding writes the mode as the boolean legacy_conversions field
 * next to an optional feature_overrides map. The with-methods return new instances, which rerun
 * that normalization.
 */
package com.dalbevio;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public record CompatibilitySettings(ConversionMode globalMode,
                                                                        Map<CompatibilityFeature, FeatureSetting> featureSettings) {
        private static final Codec<Map<CompatibilityFeature, FeatureSetting>> FEATURE_SETTINGS_CODEC = Codec.unboundedMap(
                        CompatibilityFeature.CODEC,
                        FeatureSetting.CODEC
        );

        /**
         * Global mode round-trips as a boolean: LEGACY encodes as true, CLEAN as false. A missing
         * feature_overrides field decodes as an empty map, which the constructor then expands to
         * all FOLLOW_GLOBAL. Because the constructor fills every feature, encoding writes a full
         * map.
         */
        public static final MapCodec<CompatibilitySettings> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                        Codec.BOOL.fieldOf("legacy_conversions")
                                        .forGetter(settings -> settings.globalMode.rendersVanillaCarriers()),
                        FEATURE_SETTINGS_CODEC.optionalFieldOf("feature_overrides", Map.of())
                                        .forGetter(CompatibilitySettings::featureSettings)
        ).apply(instance, (legacyConversions, featureSettings) -> new CompatibilitySettings(
                        ConversionMode.fromLegacyFlag(legacyConversions), featureSettings)));
        public static final Codec<CompatibilitySettings> CODEC = MAP_CODEC.codec();

        public CompatibilitySettings {
                globalMode = Objects.requireNonNull(globalMode, "globalMode");
                Objects.requireNonNull(featureSettings, "featureSettings");

                // Every feature gets an entry, so settingFor never misses on a non-null feature,
                // and keys absent from the input map fall back to FOLLOW_GLOBAL.
                var completeSettings = new EnumMap<CompatibilityFeature, FeatureSetting>(CompatibilityFeature.class);
                for (var feature : CompatibilityFeature.values()) {
                        completeSettings.put(feature, featureSettings.getOrDefault(feature, FeatureSetting.FOLLOW_GLOBAL));
                }
                featureSettings = Collections.unmodifiableMap(completeSettings);
        }

        public CompatibilitySettings(ConversionMode globalMode) {
                this(globalMode, Map.of());
        }

        public FeatureSetting settingFor(CompatibilityFeature feature) {
                return featureSettings.get(feature);
        }

        /**
         * The feature's setting receives the global mode and decides the effective mode from it.
         */
        public ConversionMode modeFor(CompatibilityFeature feature) {
                return settingFor(feature).resolve(globalMode);
        }

        public CompatibilitySettings withGlobalMode(ConversionMode mode) {
                return new CompatibilitySettings(mode, featureSettings);
        }

        public CompatibilitySettings withSetting(CompatibilityFeature feature, FeatureSetting setting) {
                // The stored map is unmodifiable, so it is copied first; the EnumMap copy
                // constructor accepts a non-EnumMap here only because the map is never empty.
                var updated = new EnumMap<>(featureSettings);
                updated.put(feature, setting);
                return new CompatibilitySettings(globalMode, updated);
        }
}
