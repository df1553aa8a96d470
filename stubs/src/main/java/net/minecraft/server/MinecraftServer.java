// Stand-in for Minecraft's MinecraftServer: one world folder with its overworld, players and commands.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.SavedDataStorage;
import net.minecraft.world.level.storage.WorldData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");

    private final Path worldFolder;
    private final Path levelDat;
    private final WorldData worldData = new WorldData();
    private final PlayerList playerList = new PlayerList();
    private Commands commands;
    private ServerLevel overworld;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        this.levelDat = worldFolder.resolve("level.dat");
    }

    /** Reads level.dat, fires SERVER_STARTING, then loads the overworld, which initializes a new world. */
    public void start() {
        try {
            if (Files.isRegularFile(levelDat)) {
                // The game keeps level.dat as compressed NBT; this stub uses a one-field JSON
                // file.
                JsonObject level = JsonParser.parseString(Files.readString(levelDat)).getAsJsonObject();
                worldData.overworldData().setInitialized(level.get("initialized").getAsBoolean());
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        // This stub always builds the command set as INTEGRATED, where the game uses DEDICATED on
        // a dedicated server.
        commands = new Commands(Commands.CommandSelection.INTEGRATED);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        overworld = new ServerLevel(this, new SavedDataStorage(worldFolder.resolve("data")));
        worldData.overworldData().setInitialized(true);
        LOGGER.info("Started server for {}", worldFolder);
    }

    /** Saves the world's data and level.dat, then fires SERVER_STOPPED. */
    public void stopServer() {
        // Unlike the game, no SERVER_STOPPING event fires before saving and no players are
        // disconnected.
        try {
            overworld.getDataStorage().saveAndJoin();
            Files.createDirectories(worldFolder);
            Files.writeString(levelDat, "{\"initialized\": " + worldData.overworldData().isInitialized() + "}\n");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        LOGGER.info("Saved and stopped server for {}", worldFolder);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The server console's share of chat: the log. */
    public void sendSystemMessage(Component message) {
        LOGGER.info(message.getString());
    }
}
