// Stand-in for Minecraft's ByteBufCodecs: the stream codecs the mod's payloads are built from.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL =
            StreamCodec.of(RegistryFriendlyByteBuf::writeBoolean, RegistryFriendlyByteBuf::readBoolean);

    private ByteBufCodecs() {
    }

    /** Carries the codec's JSON form as text. */
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodec(Codec<T> codec) {
        return StreamCodec.of((buffer, value) -> buffer.writeUtf(codec.encode(value).toString()),
                buffer -> codec.decode(JsonParser.parseString(buffer.readUtf())));
    }
}
