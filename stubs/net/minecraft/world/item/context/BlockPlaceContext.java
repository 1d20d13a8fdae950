// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/**
 * Where a block item would place: the clicked block itself when it can be replaced (air),
 * otherwise its neighbour beside the clicked face.
 */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context);
        BlockPos clicked = context.m_8083_();
        this.placePos = m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(context.m_43719_());
    }

    /** getClickedPos: the position the block goes to. */
    @Override
    public BlockPos m_8083_() {
        return placePos;
    }

    /** Host: whether the target position is free (air). */
    public boolean canPlace() {
        return m_43725_().m_8055_(placePos).m_60795_();
    }
}
