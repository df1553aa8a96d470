// Stand-in for the player's hands and eyes in the world: the launcher's place and look lines.
package net.fabricmc.loader.impl.launch;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import me.pepperbell.continuity.client.processor.CompactCtmQuadProcessor;
import me.pepperbell.continuity.client.properties.BasicConnectingCtmProperties;
import me.pepperbell.continuity.client.resource.CtmPropertiesLoader;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.RecordingQuadEmitter;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.ClientPackReloader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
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
                return;
            }
            // Unlike /setblock, which sets the state without the block's placement logic, the
            // block is first placed as a player would place it and the listed properties then
            // overwrite that state, so unlisted properties keep the values placement chose.
            if (!props.isEmpty()) {
                placed = withProperties(placed, props);
                world.setBlockAndUpdate(pos, placed);
            }
            out.println("placed " + placed + " at " + pos);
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
            if (ClientPackReloader.materials().containsKey(state)) {
                out.println("material: " + ClientPackReloader.materials().getInt(state));
            }
            // The model's quads as the renderer asks for them; the up face's corners are printed.
            BlockAndTintGetter view = world::getBlockState;
            RecordingQuadEmitter emitter = new RecordingQuadEmitter();
            BlockStateModel model = ClientPackReloader.model(state);
            if (model != null) {
                // The cull test answers false for every face, so no face is culled, where the
                // game's renderer drops faces hidden by neighbouring blocks.
                model.emitQuads(emitter, view, pos, state, RandomSource.create(), face -> false);
            }
            MutableQuadView up = (MutableQuadView) emitter.emitted().stream()
                    .filter(quad -> quad.nominalFace() == Direction.UP).findFirst().orElse(emitter);
            out.println("up quad: " + corners(up));
            Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            for (CtmPropertiesLoader.Rule rule : CtmPropertiesLoader.rules()) {
                if (rule.properties().matchesBlock(id)) {
                    out.println("ctm rule: " + rule.properties().getResourceId().getPath() + " (" + rule.properties().getMethod() + ")");
                    if (rule.properties() instanceof BasicConnectingCtmProperties connecting) {
                        out.println("  connects: " + connections(connecting.getConnectionType(), view, pos, state));
                    }
                    if (rule.processor() instanceof CompactCtmQuadProcessor compact) {
                        compact.processQuadInner(up, null, view, pos, state, state, RandomSource.create(), 0, null);
                        out.println("  sprites: " + Arrays.toString(compact.interpolated()));
                    }
                }
            }
        } catch (RuntimeException exception) {
            out.println("error: " + exception.getMessage());
        }
    }

    // Per face, the neighbours in its plane that the rule joins.
    private static Map<Direction, List<Direction>> connections(BasicConnectingCtmProperties.ConnectionType type,
            BlockAndTintGetter view, BlockPos pos, BlockState state) {
        Map<Direction, List<Direction>> connections = new LinkedHashMap<>();
        for (Direction face : Direction.values()) {
            connections.put(face, Stream.of(Direction.values()).filter(side -> side.getAxis() != face.getAxis())
                    .filter(side -> {
                        BlockState other = view.getBlockState(pos.relative(side));
                        return type.shouldConnect(view, pos, state, state, pos.relative(side), other, other, face, null);
                    }).toList());
        }
        return connections;
    }

    private static String corners(QuadView quad) {
        StringBuilder corners = new StringBuilder();
        for (int vertex = 0; vertex < 4; vertex++) {
            corners.append(String.format(Locale.ROOT, " (%.2f, %.2f, %.2f)", quad.x(vertex) * 16, quad.y(vertex) * 16, quad.z(vertex) * 16));
        }
        return corners.toString().trim();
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
                // A property listed twice keeps its last value here, whereas /setblock rejects
                // setting the same property a second time.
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
