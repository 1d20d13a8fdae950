// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

/** The world's seeded noise state; here only the climate sampler biome lookups take. */
public final class RandomState {

    private final Climate.Sampler sampler;

    public RandomState(long seed) {
        this.sampler = new Climate.Sampler();
    }

    public Climate.Sampler m_224579_() {
        return sampler;
    }
}
