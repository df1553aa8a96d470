/*
 * Lists the features that can each override the global conversion mode, with the stable string
 * name used in saved data, packets and translation keys. The codec maps those strings to constants
 * and back. Lookup by name is a linear scan, and an unknown name becomes a codec error rather than
 * an exception.
 */
package com.dalbevio;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;

public enum CompatibilityFeature {
        MOSSY_RED_BRICKS("mossy_red_bricks"),
        CAKE_VARIANTS("cake_variants"),
        LOG_WALL("log_wall"),
        COBBLESTONE_CORNERS("cobblestone_corners"),
        SCROLL_SHELVES("scroll_shelves"),
        TABLES("tables"),
        ANIMAL_FUR("animal_fur"),
        /**
         * The serialized name differs from the constant name, and stored override maps use this
         * string, so changing it would orphan existing saved entries.
         */
        FLUORESCENT_LIGHTING("fluorescent_light"),
        LOG_PILE("log_pile");

        /**
         * Decoding an unknown name yields a codec error instead of throwing.
         */
        public static final Codec<CompatibilityFeature> CODEC = Codec.STRING.comapFlatMap(name -> {
                try {
                        return DataResult.success(fromSerializedName(name));
                } catch (IllegalArgumentException exception) {
                        return DataResult.error(exception::getMessage);
                }
        }, CompatibilityFeature::serializedName);

        private final String serializedName;

        CompatibilityFeature(String serializedName) {
                this.serializedName = serializedName;
        }

        public String serializedName() { return serializedName; }
        /**
         * For TABLES this gives "patrix_bonus_blocks.config.feature.tables", and the tooltip key
         * appends ".tooltip".
         */
        public String translationKey() { return "patrix_bonus_blocks.config.feature." + serializedName; }
        public String tooltipKey() { return translationKey() + ".tooltip"; }

        /**
         * Matching is exact and case-sensitive; a null or unknown name matches nothing and throws
         * IllegalArgumentException, which CODEC turns into an error result.
         */
        public static CompatibilityFeature fromSerializedName(String serializedName) {
                return Arrays.stream(values())
                                .filter(feature -> feature.serializedName.equals(serializedName))
                                .findFirst()
                                .orElseThrow(() -> new IllegalArgumentException("Unknown compatibility feature: " + serializedName));
        }
}
