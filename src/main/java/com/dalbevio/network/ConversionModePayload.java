/*
 * Defines a network payload that pairs a settings object with a boolean flag, under its own
 * namespaced type id so it can be told apart from other payloads.
 */
package com.dalbevio.network;

import com.dalbevio.CompatibilitySettings;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ConversionModePayload(CompatibilitySettings settings, boolean configured) implements CustomPacketPayload {
    public static final Type<ConversionModePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("patrix_bonus_blocks", "conversion_mode"));
    /**
     * Writes the settings through their data codec, cast to the registry-aware buffer type, then
     * one boolean; decoding reads them back in that same order into the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConversionModePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.fromCodec(CompatibilitySettings.CODEC).cast(),
            ConversionModePayload::settings,
            ByteBufCodecs.BOOL,
            ConversionModePayload::configured,
            ConversionModePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
