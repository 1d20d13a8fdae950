// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {

    /** Which blocks count when looking for the top of a column; the height is one above the highest that counts. */
    public enum Types {
        WORLD_SURFACE_WG(s -> !s.m_60795_()),
        OCEAN_FLOOR_WG(s -> !s.m_60795_() && !s.m_278721_() && s.m_280296_());

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) {
            this.counts = counts;
        }

        public boolean counts(BlockState state) {
            return counts.test(state);
        }
    }
}
