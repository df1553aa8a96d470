// Stand-in for the player's hands and eyes in the world: the launcher's place and look lines.
package net.fabricmc.loader.impl.launch;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.resources.ClientPackReloader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class WorldConsole {
    private final Supplier<Level> level;

    public WorldConsole(Supplier<Level> level) {
        this.level = level;
    }

    // place <block id>[props] <x> <y> <z> <clicked face> <yaw>; props as in /setblock, applied after placement.
    public void place(String args, PrintStream out) {
        try {
            String[] parts = words(args, 6, "place <block id>[props] <x> <y> <z> <clicked face> <yaw>");
            String[] idAndProps = parts[0].split("[\\[\\]]");
            Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(idAndProps[0]));
            Direction face = Direction.byName(parts[4]);
            if (block == null || face == null) {
                throw new IllegalArgumentException("unknown " + (block == null ? "block " + idAndProps[0] : "face " + parts[4]));
            }
            String props = idAndProps.length > 1 ? idAndProps[1] : "";
            withProperties(block.defaultBlockState(), props); // rejects bad properties before placing
            BlockPos pos = position(parts, 1);
            Level world = level.get();
            BlockState placed = world.placeAsPlayer(block, pos, face, Float.parseFloat(parts[5]));
            if (placed == null) {
                out.println("cannot place " + block + " at " + pos);
            } else if (!props.isEmpty()) {
                placed = withProperties(placed, props);
                world.setBlockAndUpdate(pos, placed);
            }
            if (placed != null) {
                out.println("placed " + placed + " at " + pos);
            }
        } catch (RuntimeException exception) {
            out.println("error: " + exception.getMessage());
        }
    }

    // look <x> <y> <z>; boxes are printed in sixteenths.
    public void look(String args, PrintStream out) {
        try {
            BlockPos pos = position(words(args, 3, "look <x> <y> <z>"), 0);
            Level world = level.get();
            BlockState state = world.getBlockState(pos);
            out.println("state: " + state);
            out.println("outline: " + state.getShape(world, pos));
            out.println("collision: " + state.getCollisionShape(world, pos));
            out.println("support: " + state.getBlockSupportShape(world, pos));
            out.println("model: " + ClientPackReloader.describeModel(state));
            out.println("tints: " + BlockColorRegistry.get(state.getBlock()).stream()
                    .map(source -> String.format("#%08X", source.color(state))).toList());
        } catch (RuntimeException exception) {
            out.println("error: " + exception.getMessage());
        }
    }

    private static String[] words(String args, int count, String usage) {
        String[] words = args.trim().split("\\s+");
        if (words.length != count) {
            throw new IllegalArgumentException("usage: " + usage);
        }
        return words;
    }

    private static BlockPos position(String[] parts, int from) {
        return new BlockPos(Integer.parseInt(parts[from]), Integer.parseInt(parts[from + 1]), Integer.parseInt(parts[from + 2]));
    }

    // Applies "name=value,..." as /setblock does.
    private static BlockState withProperties(BlockState state, String props) {
        for (String pair : props.split(",")) {
            String[] nameValue = pair.split("=", 2);
            Property<?> property = state.getBlock().getStateDefinition().getProperty(nameValue[0].trim());
            if (!pair.isBlank()) {
                if (property == null || nameValue.length < 2) {
                    throw new IllegalArgumentException(state.getBlock() + " has no property " + pair);
                }
                state = with(state, property, nameValue[1].trim());
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getValue(value).orElseThrow(() -> new IllegalArgumentException(
                value + " is not a value of " + property)));
    }
}
