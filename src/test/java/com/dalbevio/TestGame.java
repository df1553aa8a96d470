package com.dalbevio;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/** Starts the mod once per test JVM through its fabric.mod.json entrypoints, as the launcher does. */
public final class TestGame {
    private static boolean commonStarted;
    private static boolean clientStarted;

    private TestGame() {
    }

    public static synchronized void common() {
        if (!commonStarted) {
            commonStarted = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
    }

    /** A block of this mod, by its registry path. */
    public static Block block(String path) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath(DalbeVio.MOD_ID, path));
    }

    /** The stand-in Patrix pack, found above the working directory. */
    public static final Path PATRIX = Stream.iterate(Path.of("").toAbsolutePath(), Objects::nonNull, Path::getParent)
            .map(dir -> dir.resolve("stubs/patrix-pack")).filter(Files::isDirectory).findFirst().orElseThrow();

    /** Copies the stand-in pack into the game folder's resource packs. */
    public static Path withPatrixPack(Path gameDir) throws IOException {
        Path packs = Files.createDirectories(gameDir.resolve("resourcepacks"));
        try (Stream<Path> files = Files.walk(PATRIX)) {
            for (Path file : files.toList()) {
                Files.copy(file, packs.resolve("patrix/" + PATRIX.relativize(file)));
            }
        }
        return gameDir;
    }

    /**
     * Starts the launcher as stubs/run does (its Knot applying the mixins, strictly) in a new JVM on this class
     * path, feeds it the console lines and returns what it printed, log included.
     */
    public static String launch(Path gameDir, String lines) throws IOException, InterruptedException {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dmixin.debug.strict=true", "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.impl.launch.knot.Knot", "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        try (var input = game.getOutputStream()) {
            input.write((lines + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        }
        String printed = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor();
        return printed;
    }

    public static synchronized void client() {
        common();
        if (!clientStarted) {
            clientStarted = true;
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                    .forEach(ClientModInitializer::onInitializeClient);
        }
    }
}
