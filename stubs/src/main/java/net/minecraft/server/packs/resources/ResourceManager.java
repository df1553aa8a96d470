// Stand-in for Minecraft's ResourceManager: looks resources up across the active packs.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    Optional<Resource> getResource(Identifier id);

    // Resources under the directory (recursively) whose ids the selector includes.
    Map<Identifier, Resource> listResources(String directory, Selector selector);

    @FunctionalInterface
    interface Selector {
        boolean isIncluded(Identifier id);
    }
}
