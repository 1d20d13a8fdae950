// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Read access to a registry's entries by id (handed out by Registry.m_255303_). */
public interface HolderGetter<T> {
    /** Host: the entry registered under id, if any. */
    Optional<T> lookup(ResourceLocation id);
}
