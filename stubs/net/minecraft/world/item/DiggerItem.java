// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A mining tool of a tier: the blocks of its tag it mines at the tier's speed and harvests. */
public class DiggerItem extends TieredItem {
    private final Tier tier;
    private final TagKey<Block> blocks;

    public DiggerItem(Tier tier, TagKey<Block> blocks, Item.Properties properties) {
        super(tier, properties);
        this.tier = tier;
        this.blocks = blocks;
    }

    @Override
    public float getDestroySpeed(BlockState state) {
        return state.m_204336_(blocks) ? tier.m_6624_() : 1.0F;
    }

    @Override
    public boolean isCorrectToolForDrops(BlockState state) {
        return state.m_204336_(blocks);
    }
}
