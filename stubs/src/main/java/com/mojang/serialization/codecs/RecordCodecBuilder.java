// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from getter-bound fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only two-field groups exist here; DataFixerUpper's Instance has group overloads for one
         * up to sixteen fields.
         */
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
            return new P2<>(first, second);
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
        public MapCodec<O> apply(Instance<O> instance, BiFunction<T1, T2, O> factory) {
            return MapCodec.of((value, object) -> {
                first.field.encode(first.getter.apply(value), object);
                second.field.encode(second.getter.apply(value), object);
            }, object -> factory.apply(first.field.decode(object), second.field.decode(object)));
        }
    }
}
