// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The host's registry: entries by id in registration order, and the id of each entry. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> idOf = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return idOf.get(value);
    }

    @Override
    public HolderGetter<T> m_255303_() {
        return id -> Optional.ofNullable(get(id));
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    @Override
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in registry " + key);
        if (idOf.containsKey(value)) throw new IllegalStateException("Value registered twice in registry " + key + ": " + id);
        byId.put(id, value);
        idOf.put(value, id);
        return value;
    }

    @Override
    public Map<ResourceLocation, T> entries() {
        return Collections.unmodifiableMap(byId);
    }
}
