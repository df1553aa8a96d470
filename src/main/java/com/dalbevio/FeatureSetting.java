/*
 * A per-feature rendering choice that either defers to the global conversion mode or forces clean
 * or legacy rendering. It serialises as the lowercase constant name and also provides a
 * translation key for each value.
 */
package com.dalbevio;

import com.mojang.serialization.Codec;

import java.util.Locale;

/** Per-feature rendering selection that either follows the global mode or overrides it. */
public enum FeatureSetting {
    FOLLOW_GLOBAL,
    CLEAN,
    LEGACY;

    /**
     * Decoding upper-cases the input, so "clean" and "Clean" both map to CLEAN; an unknown name
     * throws from valueOf.
     */
    public static final Codec<FeatureSetting> CODEC = Codec.STRING.xmap(
            name -> FeatureSetting.valueOf(name.toUpperCase(Locale.ROOT)),
            setting -> setting.name().toLowerCase(Locale.ROOT));

    public ConversionMode resolve(ConversionMode globalMode) {
        return switch (this) {
            // Only FOLLOW_GLOBAL depends on the argument; the other values ignore it.
            case FOLLOW_GLOBAL -> globalMode;
            case CLEAN -> ConversionMode.CLEAN;
            case LEGACY -> ConversionMode.LEGACY;
        };
    }

    public String translationKey() {
        return "patrix_bonus_blocks.config.feature_setting." + name().toLowerCase(Locale.ROOT);
    }
}
