// Stand-in for the game's integrated server as the launcher drives it: join, leave and chat commands.
package net.fabricmc.loader.impl.launch;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class ServerConsole {
    private final Path gameDir;
    private final String playerName;
    private final int permissionLevel;
    private PrintStream out = System.out;
    private MinecraftServer server;
    private ServerPlayer player;

    public ServerConsole(Path gameDir, String playerName, int permissionLevel) {
        this.gameDir = gameDir;
        this.playerName = playerName;
        this.permissionLevel = permissionLevel;
    }

    /** Starts the server for gameDir/saves/world (new or existing) and joins the player. */
    public void join(PrintStream out) {
        this.out = out;
        if (server != null) {
            out.println("Already joined");
            return;
        }
        Path world = gameDir.resolve("saves").resolve("world");
        server = new MinecraftServer(world);
        server.start();
        player = new ServerPlayer(server.overworld(), playerName, permissionLevel,
                message -> this.out.println("chat: " + message.getString()));
        out.println(playerName + " joined " + world + " (permission level " + permissionLevel + ")");
        server.getPlayerList().placeNewPlayer(player);
    }

    /** Disconnects the client, then stops the server, which saves the world's data. */
    public void leave(PrintStream out) {
        this.out = out;
        if (server == null) {
            out.println("Not joined");
            return;
        }
        ClientPacketListener.connected().disconnect();
        server.stopServer();
        server = null;
        player = null;
        out.println(playerName + " left; world saved");
    }

    /** Runs a chat command (without its '/') as the player and prints its result or the dispatcher's error. */
    public void command(String line, PrintStream out) {
        this.out = out;
        if (server == null) {
            out.println("Not joined");
            return;
        }
        try {
            int result = server.getCommands().getDispatcher().execute(line, player.createCommandSourceStack());
            out.println("result: " + result);
        } catch (CommandSyntaxException exception) {
            out.println("error: " + exception.getMessage());
        }
    }

    public boolean joined() {
        return server != null;
    }

    public Level level() {
        return server == null ? null : server.overworld();
    }
}
