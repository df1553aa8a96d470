// Stand-in for Minecraft's PackResources: one pack's files, looked up by id or listed by folder.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.function.BiConsumer;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources {
    String packId();

    // Null when the pack has no such file.
    IoSupplier<InputStream> getResource(PackType type, Identifier id);

    // Every file under <root>/<namespace>/<directory>/ (recursively), in every namespace.
    void listResources(PackType type, String directory, BiConsumer<Identifier, IoSupplier<InputStream>> output);
}
