/*
 * Defines a network payload that carries only a settings object, under a type id distinct from the
 * conversion_mode payload.
 */
package com.dalbevio.network;

import com.dalbevio.CompatibilitySettings;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ConversionModeRequestPayload(CompatibilitySettings settings) implements CustomPacketPayload {
    public static final Type<ConversionModeRequestPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("patrix_bonus_blocks", "conversion_mode_request"));
    /**
     * With a single field, the encoded form is just the settings written through their data codec,
     * read straight back into the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConversionModeRequestPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.fromCodec(CompatibilitySettings.CODEC).cast(),
            ConversionModeRequestPayload::settings,
            ConversionModeRequestPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
