/*
 * Exposes eleven runtime_scifi block textures, each served from the matching
 * optifine/ctm/patrix/wool/0_scifi tile in the active packs. The target-to-source map is built
 * once. Callers can test a directory or identifier, list the targets, or ask create for a Resource
 * that reads the source's bytes and metadata under the source's pack.
 */
package com.dalbevio.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class RuntimeScifiTextureResources {
    private static final String DIRECTORY = "textures/block";
    private static final Map<Identifier, Identifier> TARGET_TO_SOURCE = createMappings();

    private RuntimeScifiTextureResources() {
    }

    private static Map<Identifier, Identifier> createMappings() {
        Map<Identifier, Identifier> mappings = new LinkedHashMap<>();
        for (int tile = 1; tile <= 11; tile++) {
            Identifier target = file(tile);
            Identifier source = Identifier.withDefaultNamespace(
                    "optifine/ctm/patrix/wool/0_scifi/" + tile + ".png");
            mappings.put(target, source);
        }
        // Map.copyOf does not keep insertion order, so files() iterates in no fixed order.
        return Map.copyOf(mappings);
    }

    /**
     * The tile number is padded to two digits, so 3 gives runtime_scifi_03.png; sprite builds the
     * same name without textures/ and .png.
     */
    public static Identifier file(int tile) {
        return Identifier.fromNamespaceAndPath("patrix_bonus_blocks",
                DIRECTORY + "/runtime_scifi_" + String.format("%02d", tile) + ".png");
    }

    public static Identifier sprite(int tile) {
        return Identifier.fromNamespaceAndPath("patrix_bonus_blocks",
                "block/runtime_scifi_" + String.format("%02d", tile));
    }

    public static Set<Identifier> files() {
        return TARGET_TO_SOURCE.keySet();
    }

    public static boolean isBlockTextureDirectory(String directory) {
        return DIRECTORY.equals(directory);
    }

    public static boolean contains(Identifier id) {
        return TARGET_TO_SOURCE.containsKey(id);
    }

    /**
     * Returns empty for an unmapped target or when no pack provides the source tile.
     */
    public static Optional<Resource> create(ResourceManager manager, Identifier target) {
        Identifier sourceId = TARGET_TO_SOURCE.get(target);
        if (sourceId == null) return Optional.empty();
        Optional<Resource> source = manager.getResource(sourceId);
        if (source.isEmpty()) return Optional.empty();
        Resource resolved = source.get();
        return Optional.of(new Resource(resolved.source(), resolved::open, resolved::metadata));
    }
}
