// Stand-in for DataFixerUpper: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Reads a value from JSON, as the game reads its data files. */
public interface Codec<A> {

    A decode(JsonElement json);

    Codec<String> STRING = json -> {
        if (json == null || !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString())
            throw new IllegalArgumentException("Not a string: " + json);
        return json.getAsString();
    };

    default MapCodec<A> fieldOf(String name) {
        return object -> {
            if (!object.has(name)) throw new IllegalArgumentException("No key " + name + " in " + object);
            return decode(object.get(name));
        };
    }
}
