// Stand-in for Minecraft's PlayerList: the players on the server, joined through the local client.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    /** Connects the player to this process's client, then fires JOIN as play begins. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.connection = new ServerGamePacketListenerImpl(player);
        new ClientPacketListener(player.connection);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection,
                payload -> ServerPlayNetworking.send(player, payload), player.level().getServer());
    }
}
