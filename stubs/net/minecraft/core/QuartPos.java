// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.core;

/** Quarter positions: biomes are stored per 4 x 4 x 4 blocks. */
public final class QuartPos {

    private QuartPos() {
    }

    public static int m_175400_(int block) {
        return block >> 2;
    }
}
