// Stand-in for Minecraft's MultiPackResourceManager: packs stacked in order, later packs win.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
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

    @Override
    public Optional<Resource> getResource(Identifier id) {
        for (int index = packs.size() - 1; index >= 0; index--) {
            IoSupplier<InputStream> stream = packs.get(index).getResource(type, id);
            if (stream != null) {
                return Optional.of(new Resource(packs.get(index), stream));
            }
        }
        return Optional.empty();
    }

    @Override
    public Map<Identifier, Resource> listResources(String directory, Selector selector) {
        // The game orders ids by path, then namespace; this stub sorts by the full namespace:path
        // text, so order can differ.
        Map<Identifier, Resource> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        // Packs are visited bottom to top, so the top pack's file replaces lower ones.
        for (PackResources pack : packs) {
            pack.listResources(type, directory, (id, stream) -> {
                if (!id.getPath().endsWith(".mcmeta") && selector.isIncluded(id)) {
                    found.put(id, new Resource(pack, stream));
                }
            });
        }
        return found;
    }
}
