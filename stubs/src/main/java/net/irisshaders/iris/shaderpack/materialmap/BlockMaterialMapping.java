// Stand-in for Iris's BlockMaterialMapping: the material id of each block state, from a shader pack's block.properties.
package net.irisshaders.iris.shaderpack.materialmap;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Arrays;
import java.util.Properties;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Parses the raw properties itself, where Iris's createBlockStateIdMap takes block entries already
 * parsed from block.properties; here a key whose suffix after "block." is not a number throws
 * NumberFormatException.
 */
public final class BlockMaterialMapping {
    private BlockMaterialMapping() {
    }

    // Lines "block.<id>=<block> <block> ...", each block "[namespace:]path" then ":<property>=<value>" parts.
    public static Object2IntMap<BlockState> createBlockStateIdMap(Properties blockProperties) {
        Object2IntMap<BlockState> ids = new Object2IntOpenHashMap<>();
        for (String key : blockProperties.stringPropertyNames()) {
            if (!key.startsWith("block.")) {
                continue;
            }
            int id = Integer.parseInt(key.substring("block.".length()));
            for (String entry : blockProperties.getProperty(key).trim().split("\\s+")) {
                String[] parts = entry.split(":");
                int nameParts = parts.length > 1 && !parts[1].contains("=") ? 2 : 1;
                Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(String.join(":", Arrays.copyOf(parts, nameParts))));
                if (block == null) {
                    continue;
                }
                for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                    if (Arrays.stream(parts, nameParts, parts.length).allMatch(pair -> hasValue(state, pair.split("=", 2)))) {
                        ids.put(state, id);
                    }
                }
            }
        }
        return ids;
    }

    private static boolean hasValue(BlockState state, String[] nameAndValue) {
        Property<?> property = state.getBlock().getStateDefinition().getProperty(nameAndValue[0]);
        return property != null && nameAndValue.length == 2 && valueName(state, property).equals(nameAndValue[1]);
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }
}
