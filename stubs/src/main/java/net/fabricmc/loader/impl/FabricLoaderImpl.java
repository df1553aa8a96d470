// Stand-in for Fabric Loader's implementation: reads every fabric.mod.json on the classpath.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    /** The host and the other mods the stand-ins play; -Dfabric.skipMods=a,b leaves some out. */
    private static final List<String> HOST_MODS = List.of("java", "minecraft", "fabricloader", "fabric-api", "continuity", "modmenu");
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Path gameDir = Path.of(System.getProperty("fabric.gameDir", ".")).toAbsolutePath().normalize();
    private final Map<String, JsonObject> modDescriptions = new LinkedHashMap<>();
    private final Set<String> modIds = new LinkedHashSet<>(HOST_MODS);

    private FabricLoaderImpl() {
        try {
            for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject description = JsonParser.parseReader(reader).getAsJsonObject();
                    modDescriptions.put(description.get("id").getAsString(), description);
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        modIds.addAll(modDescriptions.keySet());
        modIds.removeAll(Arrays.asList(System.getProperty("fabric.skipMods", "").split(",")));
    }

    public Set<String> getModIds() {
        return Collections.unmodifiableSet(modIds);
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    @Override
    public boolean isModLoaded(String id) {
        return modIds.contains(id);
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject description : modDescriptions.values()) {
            JsonObject all = description.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) {
                continue;
            }
            // Here each entry must be a plain class name with a public no-argument constructor.
            // Fabric Loader also accepts object entries that name an adapter, and Class::member
            // references.
            for (JsonElement className : all.getAsJsonArray(key)) {
                try {
                    entrypoints.add(type.cast(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Could not create entrypoint " + className, exception);
                }
            }
        }
        return entrypoints;
    }
}
