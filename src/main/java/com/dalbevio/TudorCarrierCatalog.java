/*
 * Holds a fixed, immutable map from five vanilla slab ids, used as carriers, to the block model
 * path used to render each one in clean mode.
 */
package com.dalbevio;

import java.util.Map;

import net.minecraft.resources.Identifier;

/** Immutable carrier catalogue; each entry maps a vanilla carrier id to its clean model path. */
public final class TudorCarrierCatalog {
    /**
     * Each slab maps to its full block's model, for example diorite_slab to block/diorite.
     */
    private static final Map<Identifier, Identifier> CLEAN_MODEL_BY_CARRIER = Map.of(
            minecraft("diorite_slab"), minecraft("block/diorite"),
            minecraft("smooth_sandstone_slab"), minecraft("block/smooth_sandstone"),
            minecraft("spruce_slab"), minecraft("block/spruce_planks"),
            minecraft("brick_slab"), minecraft("block/bricks"),
            minecraft("mud_brick_slab"), minecraft("block/mud_bricks"));

    private TudorCarrierCatalog() {
    }

    /**
     * Returns null for any carrier that is not listed.
     */
    public static Identifier cleanModelFor(Identifier carrierId) {
        return CLEAN_MODEL_BY_CARRIER.get(carrierId);
    }

    public static int size() {
        return CLEAN_MODEL_BY_CARRIER.size();
    }

    private static Identifier minecraft(String path) {
        return Identifier.fromNamespaceAndPath("minecraft", path);
    }
}
