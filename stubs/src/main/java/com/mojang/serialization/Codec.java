// Stand-in for DataFixerUpper's Codec: encodes values to Gson JSON and decodes them back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * Values are encoded straight to Gson JSON rather than through DynamicOps, and decoding failures
 * are thrown, whereas DataFixerUpper's Codec reports them as DataResult errors.
 */
public interface Codec<A> {
    Codec<String> STRING = of(JsonPrimitive::new, json -> primitive(json, true).getAsString());
    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> primitive(json, false).getAsBoolean());

    JsonElement encode(A value);

    /** Throws IllegalArgumentException (or what a mapping function throws) on bad input. */
    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    private static JsonPrimitive primitive(JsonElement json, boolean string) {
        if (json instanceof JsonPrimitive primitive && (string ? primitive.isString() : primitive.isBoolean())) {
            return primitive;
        }
        throw new IllegalArgumentException("Not a " + (string ? "string" : "boolean") + ": " + json);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)).getOrThrow());
    }

    /** Keys must encode to JSON strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            JsonObject object = new JsonObject();
            map.forEach((key, value) -> object.add(keyCodec.encode(key).getAsString(), valueCodec.encode(value)));
            return object;
        }, json -> {
            if (!json.isJsonObject()) {
                throw new IllegalArgumentException("Not a map: " + json);
            }
            Map<K, V> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(entry ->
                    map.put(keyCodec.decode(new JsonPrimitive(entry.getKey())), valueCodec.decode(entry.getValue())));
            return Collections.unmodifiableMap(map);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, object) -> object.add(name, encode(value)), object -> {
            if (!object.has(name)) {
                throw new IllegalArgumentException("No key " + name + " in " + object);
            }
            return decode(object.get(name));
        });
    }

    /** A missing field decodes as the default; a value equal to the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((value, object) -> {
            if (!Objects.equals(value, defaultValue)) {
                object.add(name, encode(value));
            }
        }, object -> object.has(name) ? decode(object.get(name)) : defaultValue);
    }
}
