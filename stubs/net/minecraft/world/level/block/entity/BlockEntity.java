// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Extra data kept by the level for a block that is an EntityBlock (a chest, a barrel). */
public class BlockEntity {
    public BlockEntity(BlockPos pos, BlockState state) {
    }
}
