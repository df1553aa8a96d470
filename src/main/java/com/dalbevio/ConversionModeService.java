/*
 * Reads and changes the per-world compatibility settings stored in ConversionWorldState, and
 * pushes them to players. Every change goes through setSettings, which stores the value, sends it
 * to each online player, and logs the result. Permission to change is gamemaster level.
 */
package com.dalbevio;

import com.dalbevio.network.ConversionModePayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public final class ConversionModeService {
        private ConversionModeService() {
        }

        public static boolean canChange(ServerPlayer player) {
                return player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
        }

        public static ConversionMode mode(MinecraftServer server) {
                return ConversionWorldState.get(server).mode();
        }

        public static CompatibilitySettings settings(MinecraftServer server) {
                return ConversionWorldState.get(server).settings();
        }

        public static void setMode(MinecraftServer server, ConversionMode mode) {
                // Replaces only the global mode; per-feature overrides carry over unchanged.
                setSettings(server, settings(server).withGlobalMode(mode));
        }

        public static void setSettings(MinecraftServer server, CompatibilitySettings settings) {
                var state = ConversionWorldState.get(server);
                // The state is stored before syncing, so every packet sent afterwards carries the
                // new value; the log line reads it back from the state.
                state.setSettings(settings);
                server.getPlayerList().getPlayers().forEach(ConversionModeService::sync);
                DalbeVio.LOGGER.info("Set Patrix compatibility settings to {} for this world", state.settings());
        }

        public static void sync(ServerPlayer player) {
                // Sends the full settings together with the configured flag, taken from the world
                // of the player's own server.
                var state = ConversionWorldState.get(player.level().getServer());
                ServerPlayNetworking.send(player, new ConversionModePayload(state.settings(), state.configured()));
        }
}
