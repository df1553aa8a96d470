// Stand-in for Minecraft's ServerLevel: the server's overworld, with its saved data storage.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.SavedDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final SavedDataStorage dataStorage;

    /**
     * Unlike Minecraft's, built from just a server and its data storage.
     */
    public ServerLevel(MinecraftServer server, SavedDataStorage dataStorage) {
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public SavedDataStorage getDataStorage() {
        return dataStorage;
    }
}
