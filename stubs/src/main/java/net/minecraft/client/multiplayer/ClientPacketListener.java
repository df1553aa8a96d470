// Stand-in for Minecraft's ClientPacketListener: the client end of its one loopback connection.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ClientPacketListener {
    private static volatile ClientPacketListener connected;
    private final ServerGamePacketListenerImpl serverEnd;

    /** Becomes the client's connection. */
    public ClientPacketListener(ServerGamePacketListenerImpl serverEnd) {
        this.serverEnd = serverEnd;
        connected = this;
    }

    public static ClientPacketListener connected() {
        return connected;
    }

    public ServerGamePacketListenerImpl serverEnd() {
        return serverEnd;
    }

    /** Closes the connection and fires DISCONNECT. */
    public void disconnect() {
        if (connected == this) {
            connected = null;
        }
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, Minecraft.getInstance());
    }
}
