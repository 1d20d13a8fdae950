// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Entries of one kind, each under its own id; lookups work both ways. */
public interface Registry<T> {
    /** The id an entry was registered under, or null for an unregistered value. */
    ResourceLocation m_7981_(T value);

    /** A lookup of entries by id, for readers such as NbtUtils. */
    HolderGetter<T> m_255303_();

    /** Host: the key naming this registry (one of the Registries constants). */
    ResourceKey<? extends Registry<T>> key();

    /** Host: the entry under id, or null. */
    T get(ResourceLocation id);

    /** Host: adds value under id; an id or a value can be registered only once. */
    <V extends T> V register(ResourceLocation id, V value);

    /** Host: every entry by id, in registration order. */
    Map<ResourceLocation, T> entries();
}
