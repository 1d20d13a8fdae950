// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** The stand-in's flat world has one biome everywhere; it can be changed. */
public class BiomeSource {

    private Holder<Biome> biome;

    public BiomeSource(Holder<Biome> biome) {
        this.biome = biome;
    }

    public void set(Holder<Biome> biome) {
        this.biome = biome;
    }

    /** The biome at a quarter-block position (QuartPos). */
    public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        return biome;
    }
}
