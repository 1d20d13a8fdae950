// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.core;

/** Access to the registries (handed to recipes that build their result). The stand-in's registries are global, so it carries nothing. */
public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() { };
}
