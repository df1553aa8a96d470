package com.dalbevio;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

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

    public static synchronized void client() {
        common();
        if (!clientStarted) {
            clientStarted = true;
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                    .forEach(ClientModInitializer::onInitializeClient);
        }
    }
}
