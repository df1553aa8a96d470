/*
 * Drives the conversion mode through ServerConsole, which joins a named player with a permission
 * level to a server in a temporary game folder, runs commands and prints chat lines and command
 * results to a captured stream. The tests cover who may query or switch the mode, the default for
 * new and existing worlds and its saving, syncing to ClientConversionState on join and clearing it
 * on leave, and change requests sent from the client. TestGame.client starts the main and client
 * entrypoints once first.
 */
package com.dalbevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbevio.client.ClientConversionState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.ServerConsole;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The conversion mode through the launcher's server console: command, world state, sync on join, change requests. */
class ConversionModeTest {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * With autoflush on, each printed line reaches the buffer at once, before the next assertion
     * reads it.
     */
    private final PrintStream out = new PrintStream(output, true);

    @TempDir
    Path gameDir;

    @BeforeAll
    static void start() {
        TestGame.client();
    }

    /**
     * Clearing the buffer means each call returns only what was printed since the previous call.
     */
    private String printed() {
        String text = output.toString();
        output.reset();
        return text;
    }

    /**
     * Builds the expected chat line by translating the message key with the translated mode name
     * as its argument, as the command's reply does.
     */
    private static String chat(String key, String modeKey) {
        return "chat: " + Component.translatable(key, Component.translatable(modeKey)).getString();
    }

    private static MinecraftServer server(ServerConsole console) {
        return ((ServerLevel) console.level()).getServer();
    }

    @Test
    void modeCommandQueriesForAnyoneAndSwitchesForGamemastersOnly() {
        // Permission level 2 is enough to switch the mode.
        ServerConsole operator = new ServerConsole(gameDir, "Op", 2);
        operator.join(out);
        operator.command("dalbevio mode", out);
        assertTrue(printed().contains(chat("patrix_bonus_blocks.command.mode.current", "patrix_bonus_blocks.config.clean")
                + "\nresult: 2"));
        operator.command("dalbevio mode legacy", out);
        assertTrue(printed().contains(chat("patrix_bonus_blocks.command.mode.changed", "patrix_bonus_blocks.config.legacy")
                + "\nresult: 1"));
        operator.leave(out);

        ServerConsole player = new ServerConsole(gameDir, "Guest", 0);
        player.join(out);
        player.command("dalbevio mode", out);
        // A level 0 player can still query, and the query succeeds with result 1.
        assertTrue(printed().endsWith("result: 1\n"));
        player.command("dalbevio mode clean", out);
        // For level 0 the mode argument is refused, so parsing stops at position 13, just after
        // the 13 characters of "dalbevio mode".
        assertEquals("error: Incorrect argument for command at position 13: ...bevio mode<--[HERE]\n", printed());
        // The same game folder holds the world the operator switched to LEGACY; the refused
        // command left it unchanged.
        assertEquals(ConversionMode.LEGACY, ConversionModeService.mode(server(player)));
        player.leave(out);
    }

    @Test
    void newWorldStartsCleanExistingWorldLegacyAndBothAreSavedWithTheWorld() {
        ServerConsole console = new ServerConsole(gameDir, "Op", 4);
        console.join(out);
        ConversionWorldState state = ConversionWorldState.get(server(console));
        assertEquals(ConversionMode.CLEAN, state.mode());
        // A new world counts as configured from the start.
        assertTrue(state.configured());
        console.leave(out);
        // The default was saved: a second start must not recompute it as an existing world.
        console.join(out);
        assertEquals(ConversionMode.CLEAN, ConversionModeService.mode(server(console)));
        console.command("dalbevio mode legacy", out);
        console.leave(out);
        console.join(out);
        assertEquals(ConversionMode.LEGACY, ConversionModeService.mode(server(console)));
        console.leave(out);

        // A world started before, without the mod's data.
        Path other = gameDir.resolve("other");
        // Starting and stopping a server first writes a world, so the console below finds an
        // existing save.
        MinecraftServer earlier = new MinecraftServer(other.resolve("saves/world"));
        earlier.start();
        earlier.stopServer();
        ServerConsole existing = new ServerConsole(other, "Op", 4);
        existing.join(out);
        state = ConversionWorldState.get(server(existing));
        assertEquals(ConversionMode.LEGACY, state.mode());
        // The LEGACY mode here is a default for an existing world, so the world is not marked
        // configured.
        assertFalse(state.configured());
        existing.leave(out);
    }

    @Test
    void joinSyncsTheClientWhichCachesTheSettingsAndForgetsTheWorldOnLeave() throws Exception {
        ServerConsole console = new ServerConsole(gameDir, "Op", 4);
        console.join(out);
        // Joining sends the world's settings to the client state.
        assertTrue(ClientConversionState.synchronizedWithWorld());
        assertTrue(ClientConversionState.configured());
        assertEquals(ConversionModeService.settings(server(console)), ClientConversionState.resourceSettings());
        // The client caches the synced settings in the config folder: a global line, then one line
        // per feature in its serialized name.
        String cache = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("patrix_bonus_blocks-mode.txt"));
        assertTrue(cache.startsWith("global=CLEAN\n"));
        for (CompatibilityFeature feature : CompatibilityFeature.values()) {
            assertTrue(cache.contains(feature.serializedName() + "=FOLLOW_GLOBAL\n"), feature::name);
        }
        console.leave(out);
        // Leaving clears both the sync and configured marks.
        assertFalse(ClientConversionState.synchronizedWithWorld());
        assertFalse(ClientConversionState.configured());
        assertEquals(ConversionMode.CLEAN, ClientConversionState.mode());
    }

    @Test
    void changeRequestIsStoredFromAGamemasterAndRefusedWithAResyncFromOthers() {
        ServerConsole operator = new ServerConsole(gameDir, "Op", 2);
        operator.join(out);
        CompatibilitySettings requested = new CompatibilitySettings(ConversionMode.LEGACY)
                .withSetting(CompatibilityFeature.TABLES, FeatureSetting.CLEAN);
        // A request from a level 2 operator is stored by the server and echoed back into the
        // client's settings.
        ClientConversionState.request(requested);
        assertEquals(requested, ConversionModeService.settings(server(operator)));
        assertEquals(requested, ClientConversionState.resourceSettings());
        operator.leave(out);

        // Level 1 is below the operator's level 2, so this player's request is refused.
        ServerConsole player = new ServerConsole(gameDir, "Guest", 1);
        player.join(out);
        // Discards the join output so the next assertion sees only the refusal.
        printed();
        ClientConversionState.request(new CompatibilitySettings(ConversionMode.CLEAN));
        assertEquals("chat: " + Component.translatable("patrix_bonus_blocks.config.permission_denied").getString() + "\n",
                printed());
        // The server keeps the earlier settings, and the client's settings are set back to them.
        assertEquals(requested, ConversionModeService.settings(server(player)));
        assertEquals(requested, ClientConversionState.resourceSettings());
        player.leave(out);
    }
}
