// Stand-in for Minecraft's PathPackResources: a pack read from a folder (or a mounted jar root).
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;

public final class PathPackResources implements PackResources {
    private final String id;
    private final Path root;

    public PathPackResources(String id, Path root) {
        this.id = id;
        this.root = root;
    }

    @Override
    public String packId() {
        return id;
    }

    @Override
    public IoSupplier<InputStream> getResource(PackType type, Identifier id) {
        Path file = root.resolve(type.getDirectory()).resolve(id.getNamespace()).resolve(id.getPath());
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    @Override
    public void listResources(PackType type, String directory, BiConsumer<Identifier, IoSupplier<InputStream>> output) {
        // The game's method lists one namespace per call; this stub walks every namespace folder
        // under the type root.
        Path typeRoot = root.resolve(type.getDirectory());
        if (!Files.isDirectory(typeRoot)) {
            return;
        }
        try (Stream<Path> namespaces = Files.list(typeRoot)) {
            for (Path namespace : namespaces.filter(Files::isDirectory).toList()) {
                Path start = namespace.resolve(directory);
                if (!Files.isDirectory(start)) {
                    continue;
                }
                List<Path> files;
                try (Stream<Path> walk = Files.walk(start)) {
                    files = walk.filter(Files::isRegularFile).sorted().toList();
                }
                for (Path file : files) {
                    String path = namespace.relativize(file).toString().replace('\\', '/');
                    try {
                        output.accept(Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""), path),
                                () -> Files.newInputStream(file));
                    } catch (IllegalArgumentException invalidName) {
                        // Like the game, files whose names are not valid ids are skipped.
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    @Override
    public String toString() {
        return id;
    }
}
