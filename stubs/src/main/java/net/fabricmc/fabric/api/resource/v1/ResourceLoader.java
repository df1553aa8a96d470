// Stand-in for Fabric API's ResourceLoader: reload listeners registered per pack type.
package net.fabricmc.fabric.api.resource.v1;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;

public final class ResourceLoader {
    private static final Map<PackType, ResourceLoader> LOADERS = new EnumMap<>(PackType.class);
    private final Map<Identifier, SimplePreparableReloadListener<?>> listeners = new LinkedHashMap<>();

    private ResourceLoader() {
    }

    public static synchronized ResourceLoader get(PackType type) {
        return LOADERS.computeIfAbsent(type, unused -> new ResourceLoader());
    }

    public synchronized void registerReloadListener(Identifier id, SimplePreparableReloadListener<?> listener) {
        if (listeners.putIfAbsent(id, listener) != null) {
            throw new IllegalStateException("Reload listener " + id + " is already registered");
        }
    }

    // In registration order; read by the reload.
    public synchronized Collection<SimplePreparableReloadListener<?>> listeners() {
        return List.copyOf(listeners.values());
    }
}
