/*
 * Gives dedicated fern blocks the shader material IDs that the vanilla ferns already have in a
 * state-to-material map. Every state of a small fern copies the ID of the default FERN state. Each
 * large fern state copies the LARGE_FERN state with the same HALF. A state is aliased only if its
 * carrier already has an ID, and an info line reports the count and the carrier IDs.
 */
package com.dalbevio.client;

import com.dalbevio.DalbeVio;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public final class IrisFernMaterialAliases {
    private static final String[] SMALL_FERNS = {
            "tropical_fern",
            "palm_dracaena_fern"
    };
    private static final String[] LARGE_FERNS = {
            "tropical_large_fern",
            "palm_dracaena_large_fern"
    };

    private IrisFernMaterialAliases() {
    }

    /**
     * Mutates materialIds in place; blocks are looked up in the patrix_bonus_blocks namespace.
     */
    public static void apply(Object2IntMap<BlockState> materialIds) {
        int aliasedStates = 0;
        for (String path : SMALL_FERNS) {
            aliasedStates += aliasAllStates(materialIds, block(path), Blocks.FERN.defaultBlockState());
        }

        for (String path : LARGE_FERNS) {
            Block block = block(path);
            for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                // Only HALF is copied onto the carrier, so any other property of a dedicated state
                // has no effect on the chosen ID.
                BlockState carrier = Blocks.LARGE_FERN.defaultBlockState()
                        .setValue(DoublePlantBlock.HALF, state.getValue(DoublePlantBlock.HALF));
                aliasedStates += aliasState(materialIds, state, carrier);
            }
        }

        // Logs only when at least one state was aliased, so the carrier lookups below normally
        // find existing IDs.
        if (aliasedStates > 0) {
            int fernMaterial = materialIds.getInt(Blocks.FERN.defaultBlockState());
            int lowerMaterial = materialIds.getInt(Blocks.LARGE_FERN.defaultBlockState());
            // Upper-half carrier, built the same way as in the loop above.
            int upperMaterial = materialIds.getInt(Blocks.LARGE_FERN.defaultBlockState()
                    .setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER));
            DalbeVio.LOGGER.info(
                    "Aliased {} dedicated fern states to Iris shader materials: "
                            + "fern={}, large lower={}, large upper={}",
                    aliasedStates,
                    fernMaterial,
                    lowerMaterial,
                    upperMaterial);
        }
    }

    private static int aliasAllStates(Object2IntMap<BlockState> materialIds,
            Block dedicated, BlockState carrier) {
        int count = 0;
        for (BlockState state : dedicated.getStateDefinition().getPossibleStates()) {
            count += aliasState(materialIds, state, carrier);
        }
        return count;
    }

    private static int aliasState(Object2IntMap<BlockState> materialIds,
            BlockState dedicated, BlockState carrier) {
        // If the carrier has no ID, the dedicated state is left as it was and not counted.
        // Otherwise any existing entry for the dedicated state is overwritten.
        if (!materialIds.containsKey(carrier)) {
            return 0;
        }
        materialIds.put(dedicated, materialIds.getInt(carrier));
        return 1;
    }

    private static Block block(String path) {
        return BuiltInRegistries.BLOCK.getValue(
                Identifier.fromNamespaceAndPath("patrix_bonus_blocks", path));
    }
}
