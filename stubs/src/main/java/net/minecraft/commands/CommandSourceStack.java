// Stand-in for Minecraft's CommandSourceStack: a player running a command.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public MinecraftServer getServer() {
        return player.level().getServer();
    }

    public boolean hasPermission(int level) {
        return player.permissions().hasPermission(level);
    }

    /** Tells the player; when asked, also every other operator and the server log, as "[name: text]". */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        // Unlike the game, this stub ignores the sendCommandFeedback and logAdminCommands game
        // rules, telling the player and logging regardless.
        Component text = message.get();
        player.sendSystemMessage(text);
        if (broadcastToOps) {
            Component notice = Component.literal("[" + player.getPlainTextName() + ": " + text.getString() + "]");
            for (ServerPlayer other : getServer().getPlayerList().getPlayers()) {
                if (other != player && other.permissions().hasPermission(Commands.LEVEL_GAMEMASTERS)) {
                    other.sendSystemMessage(notice);
                }
            }
            getServer().sendSystemMessage(notice);
        }
    }
}
