// Stand-in for Minecraft's ServerPlayer: a named player with a permission level and a chat to print to.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;

public class ServerPlayer {
    public ServerGamePacketListenerImpl connection;
    private final ServerLevel level;
    private final String name;
    private final PermissionSet permissions;
    private final Consumer<Component> chat;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel, Consumer<Component> chat) {
        this.level = level;
        this.name = name;
        this.permissions = new PermissionSet(permissionLevel);
        this.chat = chat;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public ServerLevel level() {
        return level;
    }

    public String getPlainTextName() {
        return name;
    }

    public void sendSystemMessage(Component message) {
        // The game sends this over the player's connection; this stub passes it to the consumer
        // given at construction.
        chat.accept(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }
}
