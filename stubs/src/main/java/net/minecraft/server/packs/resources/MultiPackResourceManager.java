// Stand-in for Minecraft's MultiPackResourceManager: packs stacked in order, later packs win.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<PackResources> packs;

    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    public List<PackResources> packs() {
        return packs;
    }

    @Override
    public Optional<Resource> getResource(Identifier id) {
        for (int index = packs.size() - 1; index >= 0; index--) {
            IoSupplier<InputStream> stream = packs.get(index).getResource(type, id);
            if (stream != null) {
                return Optional.of(resource(packs.get(index), id, stream));
            }
        }
        return Optional.empty();
    }

    @Override
    public Map<Identifier, Resource> listResources(String directory, Selector selector) {
        Map<Identifier, Resource> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        // Packs are visited bottom to top, so the top pack's file replaces lower ones.
        for (PackResources pack : packs) {
            pack.listResources(type, directory, (id, stream) -> {
                if (!id.getPath().endsWith(".mcmeta") && selector.isIncluded(id)) {
                    found.put(id, resource(pack, id, stream));
                }
            });
        }
        return found;
    }

    private Resource resource(PackResources pack, Identifier id, IoSupplier<InputStream> stream) {
        return new Resource(pack, stream, () -> {
            IoSupplier<InputStream> meta = pack.getResource(type,
                    Identifier.fromNamespaceAndPath(id.getNamespace(), id.getPath() + ".mcmeta"));
            if (meta == null) {
                return ResourceMetadata.EMPTY;
            }
            try (InputStream input = meta.get()) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
                return new ResourceMetadata(json);
            } catch (RuntimeException malformed) {
                throw new IOException("Malformed metadata for " + id, malformed);
            }
        });
    }
}
