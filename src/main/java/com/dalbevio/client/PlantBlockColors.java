/*
 * Gives the mod's plant blocks their tints by registering groups of blocks with Fabric's
 * BlockColorRegistry, each group sharing one list of tint sources. The groups get the biome grass
 * tint, the double-tall-grass tint, a fixed arid colour, the foliage tint, or a pair of fixed
 * colours. initialize builds every group through blocks, which reads the block registry when
 * called.
 */
package com.dalbevio.client;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Looks the blocks up by id, so this must run after they are registered.
 */
final class PlantBlockColors {
    private static final String MOD_ID = "patrix_bonus_blocks";
    /**
     * ARGB with full alpha.
     */
    private static final int ARID_GRASS_COLOR = 0xFFBFB755;

    private PlantBlockColors() {
    }

    static void initialize() {
        BlockColorRegistry.register(List.of(BlockTintSources.grass()),
                blocks("tropical_fern", "swamp_cattails"));
        BlockColorRegistry.register(List.of(BlockTintSources.doubleTallGrass()),
                blocks("tropical_large_fern"));
        BlockColorRegistry.register(List.of(BlockTintSources.constant(ARID_GRASS_COLOR)),
                blocks("palm_dracaena_fern", "palm_dracaena_large_fern"));
        BlockColorRegistry.register(List.of(BlockTintSources.foliage()),
                blocks("spanish_moss", "thick_hanging_vines"));
        // Both values are full-alpha ARGB, written in the same form as ARID_GRASS_COLOR.
        BlockColorRegistry.register(List.of(BlockTintSources.constant(0xFF71C35C, 0xFF208030)),
                blocks("duckweed"));
    }

    /**
     * The array keeps the order of paths.
     */
    private static Block[] blocks(String... paths) {
        Block[] blocks = new Block[paths.length];
        for (int index = 0; index < paths.length; index++) {
            // Each path is joined to MOD_ID, so blocks[i] is the block named by paths[i].
            blocks[index] = BuiltInRegistries.BLOCK.getValue(
                    Identifier.fromNamespaceAndPath(MOD_ID, paths[index]));
        }
        return blocks;
    }
}
