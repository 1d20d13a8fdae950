// Stand-in for DataFixerUpper: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Reads a value from JSON (as the game reads its data files) and writes it back. */
public interface Codec<A> {

    A decode(JsonElement json);

    JsonElement encode(A value);

    Codec<String> STRING = new Codec<>() {
        public String decode(JsonElement json) {
            if (json == null || !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString())
                throw new IllegalArgumentException("Not a string: " + json);
            return json.getAsString();
        }
        public JsonElement encode(String value) { return new JsonPrimitive(value); }
    };

    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            public A decode(com.google.gson.JsonObject object) {
                if (!object.has(name)) throw new IllegalArgumentException("No key " + name + " in " + object);
                return codec.decode(object.get(name));
            }
            public void encode(A value, com.google.gson.JsonObject out) { out.add(name, codec.encode(value)); }
        };
    }
}
