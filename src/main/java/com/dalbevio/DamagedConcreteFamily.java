/*
 * Defines the block tag that groups the damaged concrete family, under the patrix_bonus_blocks
 * namespace.
 */
package com.dalbevio;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** Block tag for the damaged concrete family. */
public final class DamagedConcreteFamily {
    public static final TagKey<Block> TAG = TagKey.create(
            Registries.BLOCK,
            Identifier.fromNamespaceAndPath("patrix_bonus_blocks", "damaged_concrete_family"));

    private DamagedConcreteFamily() {
    }
}
