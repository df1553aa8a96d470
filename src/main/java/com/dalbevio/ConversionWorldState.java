/*
 * Stores the compatibility settings and a configured flag in the overworld's saved data. The first
 * get on a world with no stored entry creates one: newly created worlds start CLEAN and
 * configured, existing worlds start LEGACY and unconfigured. That age comes from a per-server map
 * filled at startup, so recordWorldAge must run before get. Changes mark the data dirty so the
 * game saves them.
 */
package com.dalbevio;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.level.storage.SavedDataStorage;

public final class ConversionWorldState extends SavedData {
        /**
         * Keyed by server instance and filled at startup, so get can decide the default mode; it
         * uses a concurrent map because it is written from lifecycle callbacks.
         */
        private static final Map<MinecraftServer, Boolean> NEW_WORLD = new ConcurrentHashMap<>();

        // Remembers, before the world is initialized, whether it is newly created; new worlds default
        // to the clean mode while existing ones keep the legacy mode.
        public static void recordWorldAge(MinecraftServer server) {
                NEW_WORLD.put(server, !server.getWorldData().overworldData().isInitialized());
        }

        public static void forgetServer(MinecraftServer server) {
                NEW_WORLD.remove(server);
        }

        /**
         * The settings fields are inlined at the top level of the saved entry; a missing
         * configured field reads as false.
         */
        private static final Codec<ConversionWorldState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                        CompatibilitySettings.MAP_CODEC.forGetter(state -> state.settings),
                        Codec.BOOL.optionalFieldOf("configured", false).forGetter(state -> state.configured)
        ).apply(instance, ConversionWorldState::new));

        /**
         * The entry is saved as patrix_bonus_blocks:conversion_mode; its factory builds a LEGACY,
         * unconfigured state.
         */
        private static final SavedDataType<ConversionWorldState> TYPE = new SavedDataType<>(
                        Identifier.fromNamespaceAndPath("patrix_bonus_blocks", "conversion_mode"),
                        () -> new ConversionWorldState(new CompatibilitySettings(ConversionMode.LEGACY), false),
                        CODEC,
                        DataFixTypes.LEVEL
        );

        private CompatibilitySettings settings;
        private boolean configured;

        private ConversionWorldState(CompatibilitySettings settings, boolean configured) {
                this.settings = settings;
                this.configured = configured;
        }

        public static ConversionWorldState get(MinecraftServer server) {
                SavedDataStorage storage = server.overworld().getDataStorage();
                ConversionWorldState state = storage.get(TYPE);
                if (state == null) {
                        // A server never seen by recordWorldAge is treated as an existing world
                        // and gets LEGACY.
                        boolean newWorld = NEW_WORLD.getOrDefault(server, false);
                        state = new ConversionWorldState(
                                        new CompatibilitySettings(newWorld ? ConversionMode.CLEAN : ConversionMode.LEGACY),
                                        newWorld);
                        // Marking the new entry dirty makes the chosen default get saved, so later
                        // loads read it back instead of recomputing it.
                        state.setDirty();
                        storage.set(TYPE, state);
                }
                return state;
        }

        public ConversionMode mode() {
                return settings.globalMode();
        }

        public CompatibilitySettings settings() {
                return settings;
        }

        public boolean configured() {
                return configured;
        }

        public void setMode(ConversionMode mode) {
                setSettings(settings.withGlobalMode(mode));
        }

        public void setSettings(CompatibilitySettings settings) {
                // Writes when the value changes or when the state has not been configured yet, so
                // applying identical settings to an unconfigured world still sets configured and
                // marks it dirty.
                if (!this.settings.equals(settings) || !configured) {
                        this.settings = settings;
                        configured = true;
                        setDirty();
                }
        }
}
