/*
 * Wires up the server side of mode syncing. It registers both payload types, records world age at
 * startup, and sends each joining player the current settings. It also accepts settings changes
 * from clients, but only from players allowed to change them.
 */
package com.dalbevio;

import com.dalbevio.network.ConversionModePayload;
import com.dalbevio.network.ConversionModeRequestPayload;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;

public final class ConversionNetworking {
        private ConversionNetworking() {
        }

        public static void initialize() {
                // Payload types must be registered before anything sends or receives them.
                PayloadTypeRegistry.clientboundPlay().register(ConversionModePayload.TYPE, ConversionModePayload.CODEC);
                PayloadTypeRegistry.serverboundPlay().register(ConversionModeRequestPayload.TYPE, ConversionModeRequestPayload.CODEC);

                // Runs before the world state is first requested, so get can tell a new world from
                // an existing one; the entry is removed once the server stops.
                ServerLifecycleEvents.SERVER_STARTING.register(ConversionWorldState::recordWorldAge);
                ServerLifecycleEvents.SERVER_STOPPED.register(ConversionWorldState::forgetServer);
                ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                                ConversionModeService.sync(handler.getPlayer()));

                ServerPlayNetworking.registerGlobalReceiver(ConversionModeRequestPayload.TYPE, (payload, context) -> {
                        var player = context.player();
                        // A rejected request is logged, the player is told, and their current
                        // settings are sent again so the client stops showing the change it asked
                        // for.
                        if (!ConversionModeService.canChange(player)) {
                                DalbeVio.LOGGER.warn("Rejected conversion-mode change from unauthorized player {}", player.getPlainTextName());
                                player.sendSystemMessage(Component.translatable("patrix_bonus_blocks.config.permission_denied"));
                                ConversionModeService.sync(player);
                                return;
                        }
                        // Applies the settings exactly as the client sent them, which then resyncs
                        // every online player.
                        ConversionModeService.setSettings(context.server(), payload.settings());
                });
        }
}
