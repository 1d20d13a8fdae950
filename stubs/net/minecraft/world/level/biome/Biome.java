// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceLocation;

/** A biome, known by its id (its tags come with its Holder). */
public final class Biome {

    private final ResourceLocation id;

    public Biome(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation id() {
        return id;
    }
}
