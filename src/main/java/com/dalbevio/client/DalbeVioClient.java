/*
 * Starts the client side: it halts startup unless Continuity is loaded, logs the current
 * compatibility settings, and calls the initialize method of four client helpers,
 * PackCompatibility among them. It then hands each ConversionModePayload packet to
 * ClientConversionState with the client, and resets that state on disconnect.
 */
package com.dalbevio.client;

import com.dalbevio.DalbeVio;
import com.dalbevio.network.ConversionModePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;

public final class DalbeVioClient implements ClientModInitializer {
    @Override public void onInitializeClient() {
        // Throwing here aborts client initialization, so none of the setup below runs without
        // Continuity.
        if (!FabricLoader.getInstance().isModLoaded("continuity")) {
            throw new IllegalStateException("Patrix Bonus Blocks requires Continuity on the physical client. Install Continuity for Minecraft 26.3 and restart the client. Continuity is not required on a dedicated server.");
        }
        DalbeVio.LOGGER.info("Loaded initial Patrix compatibility settings {}", ClientConversionState.resourceSettings());
        CompatibilityCarrierModels.initialize();
        FoodBowlModels.initialize();
        PlantBlockColors.initialize();
        PackCompatibility.initialize();
        ClientPlayNetworking.registerGlobalReceiver(ConversionModePayload.TYPE,
                (payload, context) -> ClientConversionState.accept(payload, context.client()));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientConversionState.disconnect());
    }
}
