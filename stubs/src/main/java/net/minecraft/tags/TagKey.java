// Stand-in for Minecraft's TagKey: a named tag whose members come from data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final Map<TagKey<?>, Set<Identifier>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    // Reads the tag's files (from every classpath root) on first use.
    public boolean contains(Identifier id) {
        // Minecraft's TagKey holds no members and reads no files; here membership comes from the
        // tag JSON found on the classpath, merged across every copy and cached per key for the
        // whole process.
        return MEMBERS.computeIfAbsent(this, tag -> {
            String path = "data/" + location.getNamespace() + "/tags/" + registry.identifier().getPath() + "/" + location.getPath() + ".json";
            Set<Identifier> ids = new HashSet<>();
            try {
                for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(path))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                        for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                            ids.add(Identifier.parse(value.getAsString()));
                        }
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            return ids;
        }).contains(id);
    }
}
