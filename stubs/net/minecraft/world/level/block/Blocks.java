// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The game's own blocks that the mod names (and the few a world and the tests need), as plain data:
 * id, strength, sound, shape, and the mineable/leaves tags they belong to. Each registers itself in
 * BuiltInRegistries.f_256975_ when this class is loaded.
 */
public class Blocks {
    /**
     * Builds each block from Properties, registers it under the minecraft namespace as this class
     * loads, and adds it to the listed tags; only these few tags are given here, while the game
     * puts many of its blocks in further tags as well.
     */
    private static final String PICKAXE = "mineable/pickaxe", SHOVEL = "mineable/shovel", AXE = "mineable/axe", LEAVES = "leaves";

    /**
     * Air, water and lava are plain Block objects here, marked only through Properties flags,
     * unlike the game, which uses its own AirBlock and LiquidBlock classes.
     */
    public static final Block f_50016_ = reg("air", new Block(Properties.m_284310_().air()));
    public static final Block f_49990_ = reg("water", new Block(Properties.m_284310_().liquid().m_60913_(100.0F, 100.0F).m_60918_(SoundType.EMPTY)));
    public static final Block f_49991_ = reg("lava", new Block(Properties.m_284310_().liquid().m_60913_(100.0F, 100.0F).m_60918_(SoundType.EMPTY)));
    public static final Block STONE = reg("stone", rock(1.5F, 6.0F), PICKAXE);
    public static final Block DIRT = reg("dirt", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60918_(SoundType.GRAVEL)), SHOVEL);
    public static final Block GRASS_BLOCK = reg("grass_block", new Block(Properties.m_284310_().m_60913_(0.6F, 0.6F).m_60918_(SoundType.GRASS)), SHOVEL);
    public static final Block OAK_PLANKS = reg("oak_planks", new Block(Properties.m_284310_().m_60913_(2.0F, 3.0F).m_60918_(SoundType.WOOD)), AXE);
    public static final Block OAK_LEAVES = reg("oak_leaves", new Block(Properties.m_284310_().m_60913_(0.2F, 0.2F).m_60918_(SoundType.GRASS).m_60955_()), LEAVES);
    /**
     * The chest has no state properties in this stub, unlike the game's chest, which has facing,
     * type and waterlogged.
     */
    public static final Block CHEST = reg("chest", new ContainerBlock(Properties.m_284310_().m_60913_(2.5F, 2.5F).m_60918_(SoundType.WOOD),
            Block.m_49796_(1, 0, 1, 15, 14, 15)), AXE);
    public static final Block BARREL = reg("barrel", new ContainerBlock(Properties.m_284310_().m_60913_(2.5F, 2.5F).m_60918_(SoundType.WOOD),
            VoxelShape.block()), AXE);
    public static final Block TNT = reg("tnt", new TntBlock(Properties.m_284310_().m_60913_(0.0F, 0.0F).m_60918_(SoundType.GRASS)));
    public static final Block f_50479_ = reg("iron_bars", shaped(Properties.m_284310_().m_60999_().m_60913_(5.0F, 6.0F).m_60918_(SoundType.METAL).m_60955_(),
            Block.m_49796_(7, 0, 7, 9, 16, 9)), PICKAXE);
    public static final Block f_50681_ = reg("lantern", shaped(Properties.m_284310_().m_60999_().m_60913_(3.5F, 3.5F).m_60918_(SoundType.LANTERN).m_60955_(),
            Block.m_49796_(5, 0, 5, 11, 9, 11)), PICKAXE);
    public static final Block f_50682_ = reg("soul_lantern", shaped(Properties.m_284310_().m_60999_().m_60913_(3.5F, 3.5F).m_60918_(SoundType.LANTERN).m_60955_(),
            Block.m_49796_(5, 0, 5, 11, 9, 11)), PICKAXE);
    public static final Block f_50074_ = reg("gold_block", new Block(Properties.m_284310_().m_60999_().m_60913_(3.0F, 6.0F).m_60918_(SoundType.METAL)), PICKAXE);
    public static final Block f_50129_ = reg("clay", new Block(Properties.m_284310_().m_60913_(0.6F, 0.6F).m_60918_(SoundType.GRAVEL)), SHOVEL);
    public static final Block f_50137_ = reg("basalt", rock(1.25F, 4.2F), PICKAXE);
    public static final Block f_50353_ = reg("coal_ore", rock(3.0F, 3.0F), PICKAXE);
    public static final Block f_50450_ = reg("magma_block", rock(0.5F, 0.5F), PICKAXE);
    public static final Block f_50706_ = reg("gilded_blackstone", rock(1.5F, 6.0F), PICKAXE);
    public static final Block f_50723_ = reg("crying_obsidian", rock(50.0F, 1200.0F), PICKAXE);
    public static final Block f_50730_ = reg("blackstone", rock(1.5F, 6.0F), PICKAXE);
    public static final Block f_50735_ = reg("polished_blackstone_bricks", rock(1.5F, 6.0F), PICKAXE);
    public static final Block f_50737_ = reg("chiseled_polished_blackstone", rock(1.5F, 6.0F), PICKAXE);
    public static final Block f_152467_ = reg("gold_ore", rock(3.0F, 3.0F), PICKAXE);
    public static final Block f_152468_ = reg("iron_ore", rock(3.0F, 3.0F), PICKAXE);
    public static final Block f_152470_ = reg("azalea_leaves", new Block(Properties.m_284310_().m_60913_(0.2F, 0.2F).m_60918_(SoundType.GRASS).m_60955_()), LEAVES);
    public static final Block f_152474_ = reg("diamond_ore", rock(3.0F, 3.0F), PICKAXE);
    public static final Block f_152479_ = reg("emerald_ore", rock(3.0F, 3.0F), PICKAXE);
    public static final Block f_152490_ = reg("amethyst_block", rock(1.5F, 1.5F), PICKAXE);
    public static final Block f_152496_ = reg("tuff", rock(1.5F, 6.0F), PICKAXE);
    public static final Block f_152497_ = reg("calcite", rock(0.75F, 0.75F), PICKAXE);
    public static final Block f_152537_ = reg("dripstone_block", rock(1.5F, 1.0F), PICKAXE);
    public static final Block f_152540_ = reg("spore_blossom", new Block(Properties.m_284310_().noCollission().m_60918_(SoundType.GRASS)));
    public static final Block f_152542_ = reg("flowering_azalea", shaped(Properties.m_284310_().m_60918_(SoundType.GRASS).m_60955_(),
            Block.m_49796_(0, 0, 0, 16, 16, 16)), AXE);
    public static final Block f_152543_ = reg("moss_carpet", shaped(Properties.m_284310_().m_60913_(0.1F, 0.1F).m_60918_(SoundType.GRASS),
            Block.m_49796_(0, 0, 0, 16, 1, 16)));
    public static final Block f_152544_ = reg("moss_block", new Block(Properties.m_284310_().m_60913_(0.1F, 0.1F).m_60918_(SoundType.GRASS)));
    public static final Block f_152550_ = reg("deepslate", rock(3.0F, 6.0F), PICKAXE);
    public static final Block f_152551_ = reg("cobbled_deepslate", rock(3.5F, 6.0F), PICKAXE);
    public static final Block f_152589_ = reg("block_152589", rock(3.5F, 6.0F), PICKAXE);
    public static final Block f_152597_ = reg("smooth_basalt", rock(1.25F, 4.2F), PICKAXE);
    public static final Block f_152600_ = reg("raw_gold_block", rock(5.0F, 6.0F), PICKAXE);
    public static final Block f_220843_ = reg("packed_mud", new Block(Properties.m_284310_().m_60913_(1.0F, 3.0F).m_60918_(SoundType.GRAVEL)), PICKAXE);
    public static final Block f_220844_ = reg("mud_bricks", rock(1.5F, 3.0F), PICKAXE);

    /**
     * Every rock block gets the stone sound here, unlike the game, where deepslate, tuff, calcite
     * and basalt have sounds of their own.
     */
    private static Block rock(float destroyTime, float resistance) {
        return new Block(Properties.m_284310_().m_60999_().m_60913_(destroyTime, resistance).m_60918_(SoundType.f_56742_));
    }

    private static Block shaped(Properties properties, VoxelShape shape) {
        return new ShapedBlock(properties, shape);
    }

    private static Block reg(String path, Block block, String... tags) {
        BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", path), block);
        for (String tag : tags) BlockTags.addBuiltIn("minecraft:" + tag, "minecraft:" + path);
        return block;
    }

    /** A block with one fixed shape that is not a full cube. */
    private static class ShapedBlock extends Block {
        private final VoxelShape shape;

        ShapedBlock(Properties properties, VoxelShape shape) {
            super(properties);
            this.shape = shape;
        }

        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            return shape;
        }
    }

    /** A container block (chest, barrel) that keeps a block entity. */
    private static class ContainerBlock extends ShapedBlock implements EntityBlock {
        ContainerBlock(Properties properties, VoxelShape shape) {
            super(properties, shape);
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new BlockEntity(pos, state);
        }
    }

    /** A bed, the block the bed item Items.f_42570_ places; it keeps a block entity like the game's. */
    public static final Block BED = reg("bed", new ContainerBlock(Properties.m_284310_().m_60913_(0.2F, 0.2F).m_60918_(SoundType.WOOD),
            Block.m_49796_(0, 0, 0, 16, 9, 16)));

    /** A ladder, a block players climb: in the minecraft:climbable tag, walked through. */
    public static final Block LADDER = reg("ladder", new Block(Properties.m_284310_().noCollission().m_60913_(0.4F, 0.4F).m_60918_(SoundType.WOOD)), "climbable");
}
