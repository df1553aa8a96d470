/*
 * Defines the two conversion modes; only LEGACY reports that it renders vanilla carriers, and a
 * legacy flag of true maps to it.
 */
package com.dalbevio;

public enum ConversionMode {
        LEGACY,
        CLEAN;

        public static ConversionMode fromLegacyFlag(boolean legacyConversions) {
                return legacyConversions ? LEGACY : CLEAN;
        }

        public boolean rendersVanillaCarriers() {
                return this == LEGACY;
        }
}
