// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends net.minecraft.world.level.LevelReader {
    /**
     * Sets a block. Flags: 1 notify neighbours, 2 send to clients, 16 skip the neighbours' shape
     * updates. Returns false when the state there was already the same.
     */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    RandomSource m_213780_();

    DifficultyInstance m_6436_(BlockPos pos);
}
