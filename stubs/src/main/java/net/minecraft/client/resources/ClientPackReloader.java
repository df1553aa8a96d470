// Stand-in for the game's client resource reload: packs, reload listeners, Continuity's rules, block model loading, the
// texture atlas and Iris's material map.
package net.minecraft.client.resources;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import me.pepperbell.continuity.client.resource.CtmPropertiesLoader;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.client.model.loading.v1.wrapper.WrapperBlockStateModel;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.irisshaders.iris.shaderpack.materialmap.BlockMaterialMapping;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.SingleVariant;
import net.minecraft.client.renderer.block.dispatch.Variant;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.LoggerFactory;

/**
 * One synchronous call does what the game spreads across its asynchronous reload. The model,
 * sprite and material maps sit in static fields that the getters read until the next reload
 * replaces them. Each reload replaces every map as a whole; none is merged or edited.
 */
public final class ClientPackReloader {
    private static volatile Map<BlockState, BlockStateModel> models = Map.of();
    private static volatile Map<Identifier, String> sprites = Map.of();
    private static volatile Object2IntMap<BlockState> materials = new Object2IntOpenHashMap<>();

    private ClientPackReloader() {
    }

    // Runs the whole reload on the calling thread (one at a time); the future is already complete.
    public static synchronized CompletableFuture<Void> reload(Path resourcePacksDir) {
        try {
            MultiPackResourceManager manager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, packs(resourcePacksDir));
            for (SimplePreparableReloadListener<?> listener : ResourceLoader.get(PackType.CLIENT_RESOURCES).listeners()) {
                listener.reload(manager);
            }
            CtmPropertiesLoader.reload(manager);
            models = loadModels();
            sprites = stitch(manager);
            materials = materials(resourcePacksDir.resolveSibling("shaderpacks"));
            return CompletableFuture.completedFuture(null);
        } catch (IOException | RuntimeException exception) {
            return CompletableFuture.failedFuture(exception);
        }
    }

    // The mods' own assets first, then each folder of the resource pack dir by name; later packs win.
    private static List<PackResources> packs(Path resourcePacksDir) throws IOException {
        List<PackResources> packs = new ArrayList<>();
        for (URL url : Collections.list(ClientPackReloader.class.getClassLoader().getResources("assets"))) {
            URI uri = URI.create(url.toString());
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException alreadyOpen) {
                    // Mounted by an earlier reload.
                }
            }
            packs.add(new PathPackResources("fabric", Path.of(uri).getParent()));
        }
        if (Files.isDirectory(resourcePacksDir)) {
            try (Stream<Path> folders = Files.list(resourcePacksDir)) {
                folders.filter(Files::isDirectory).sorted()
                        .forEach(folder -> packs.add(new PathPackResources(folder.getFileName().toString(), folder)));
            }
        }
        return packs;
    }

    // For every block state: its own model, the on-load modifiers, baking, then the after-bake modifiers.
    private static Map<BlockState, BlockStateModel> loadModels() {
        ModelLoadingPlugin.PhasedEvent<ModelModifier.OnLoadBlock> onLoad = new ModelLoadingPlugin.PhasedEvent<>();
        ModelLoadingPlugin.PhasedEvent<ModelModifier.AfterBakeBlock> afterBake = new ModelLoadingPlugin.PhasedEvent<>();
        ModelLoadingPlugin.Context context = new ModelLoadingPlugin.Context() {
            @Override
            public ModelLoadingPlugin.PhasedEvent<ModelModifier.OnLoadBlock> modifyBlockModelOnLoad() {
                return onLoad;
            }

            @Override
            public ModelLoadingPlugin.PhasedEvent<ModelModifier.AfterBakeBlock> modifyBlockModelAfterBake() {
                return afterBake;
            }
        };
        for (ModelLoadingPlugin plugin : ModelLoadingPlugin.REGISTERED) {
            plugin.initialize(context);
        }
        List<ModelModifier.OnLoadBlock> onLoadModifiers = onLoad.listeners();
        List<ModelModifier.AfterBakeBlock> afterBakeModifiers = afterBake.listeners();
        Map<BlockState, BlockStateModel> loaded = new HashMap<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            // Every state of a block gets the model block/<block path>, unrotated, rather than the
            // model the game's blockstate file for that block would choose.
            Variant original = new Variant(Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()));
            for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                BlockStateModel.UnbakedRoot root = new SingleVariant.Unbaked(original).asRoot();
                for (ModelModifier.OnLoadBlock modifier : onLoadModifiers) {
                    root = modifier.modifyModelOnLoad(root, () -> state);
                }
                BlockStateModel model = root.bake(state);
                for (ModelModifier.AfterBakeBlock modifier : afterBakeModifiers) {
                    model = modifier.modifyModelAfterBake(model, () -> state);
                }
                loaded.put(state, model);
            }
        }
        return Map.copyOf(loaded);
    }

    // The block atlas: every block and item texture, opened and read for its size ("16x16").
    private static Map<Identifier, String> stitch(MultiPackResourceManager manager) {
        // No atlas image is stitched. Each texture is only read for its pixel size and recorded
        // under its sprite name, such as "block/stone", in name order.
        Map<Identifier, String> stitched = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (String directory : List.of("textures/block", "textures/item")) {
            manager.listResources(directory, id -> id.getPath().endsWith(".png")).forEach((file, resource) -> {
                try (InputStream input = resource.open()) {
                    BufferedImage image = ImageIO.read(input);
                    String path = file.getPath();
                    stitched.put(Identifier.fromNamespaceAndPath(file.getNamespace(), path.substring("textures/".length(),
                            path.length() - ".png".length())), image.getWidth() + "x" + image.getHeight());
                } catch (IOException | RuntimeException exception) {
                    LoggerFactory.getLogger("TextureAtlas").warn("Could not load texture {}: {}", file, exception.toString());
                }
            });
        }
        return stitched;
    }

    // Iris's material map, from the first shader pack folder's shaders/block.properties (empty without one).
    private static Object2IntMap<BlockState> materials(Path shaderPacksDir) throws IOException {
        if (!Files.isDirectory(shaderPacksDir)) {
            return new Object2IntOpenHashMap<>();
        }
        Properties blockProperties = new Properties();
        try (Stream<Path> folders = Files.list(shaderPacksDir)) {
            // Iris reads block.properties from the shader pack the user selected, including zipped
            // packs. Here the folder first in name order is used, and zip files are never read.
            Path file = folders.filter(Files::isDirectory).sorted().findFirst().orElse(shaderPacksDir)
                    .resolve("shaders/block.properties");
            if (Files.isRegularFile(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    blockProperties.load(reader);
                }
            }
        }
        return BlockMaterialMapping.createBlockStateIdMap(blockProperties);
    }

    // Sprite sizes of the last reload's atlas.
    public static Map<Identifier, String> sprites() {
        return sprites;
    }

    // Iris material ids of the last reload.
    public static Object2IntMap<BlockState> materials() {
        return materials;
    }

    // The baked model chosen at the last reload, or null before any reload (or for a later block).
    public static BlockStateModel model(BlockState state) {
        return models.get(state);
    }

    // E.g. "minecraft:block/campfire_off y=90", or "... wrapped by RotatedFoodBowlModel".
    public static String describeModel(BlockState state) {
        BlockStateModel model = model(state);
        if (model == null) {
            return "none";
        }
        StringBuilder wrappers = new StringBuilder();
        while (model instanceof WrapperBlockStateModel wrapper) {
            wrappers.insert(0, " wrapped by " + wrapper.getClass().getSimpleName());
            model = wrapper.getWrapped();
        }
        return model + wrappers.toString();
    }
}
