// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.biome;

public class Climate {

    /** Samples the world's climate noise for biome lookups; the stand-in's flat world has one biome, so it holds nothing. */
    public static final class Sampler {
    }
}
