// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;

/** The game's items the mod names, registered under "minecraft:" ids (SRG field names where the game's name is not certain). */
public class Items {
    /** Host: the item of empty stacks. */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /** The written book (the bestiary's pages go into one). */
    public static final Item f_42615_ = register("written_book", new Item(new Item.Properties().m_41487_(16)));
    /** A bed (the cargo menu's camp icon). */
    public static final Item f_42570_ = register("bed", new BedItem(Blocks.BED, new Item.Properties().m_41487_(1)));
    /** The furnace (the cargo menu's smelter icon). */
    public static final Item f_42781_ = register("furnace", new Item(new Item.Properties()));
    /** Chest-like storage items that open the Titanback cargo (two place the stand-in's chest and barrel). */
    public static final Item f_42009_ = register("f_42009_", new BlockItem(Blocks.CHEST, new Item.Properties()));
    public static final Item f_42149_ = register("f_42149_", new Item(new Item.Properties()));
    public static final Item f_42768_ = register("f_42768_", new BlockItem(Blocks.BARREL, new Item.Properties()));
    /** Foods, raw and cooked meats, ores and ingots the drakes eat (named by field). */
    public static final Item f_151016_ = register("f_151016_", new Item(new Item.Properties()));
    public static final Item f_151049_ = register("f_151049_", new Item(new Item.Properties()));
    public static final Item f_151050_ = register("f_151050_", new Item(new Item.Properties()));
    public static final Item f_151051_ = register("f_151051_", new Item(new Item.Properties()));
    public static final Item f_151052_ = register("f_151052_", new Item(new Item.Properties()));
    public static final Item f_151079_ = register("f_151079_", new Item(new Item.Properties()));
    public static final Item f_42410_ = register("f_42410_", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("f_42416_", new Item(new Item.Properties()));
    public static final Item f_42436_ = register("f_42436_", new Item(new Item.Properties()));
    public static final Item f_42437_ = register("f_42437_", new Item(new Item.Properties()));
    public static final Item f_42485_ = register("f_42485_", new Item(new Item.Properties()));
    public static final Item f_42486_ = register("f_42486_", new Item(new Item.Properties()));
    public static final Item f_42542_ = register("f_42542_", new Item(new Item.Properties()));
    public static final Item f_42546_ = register("f_42546_", new Item(new Item.Properties()));
    public static final Item f_42575_ = register("f_42575_", new Item(new Item.Properties()));
    public static final Item f_42579_ = register("f_42579_", new Item(new Item.Properties()));
    public static final Item f_42580_ = register("f_42580_", new Item(new Item.Properties()));
    public static final Item f_42581_ = register("f_42581_", new Item(new Item.Properties()));
    public static final Item f_42582_ = register("f_42582_", new Item(new Item.Properties()));
    public static final Item f_42583_ = register("f_42583_", new Item(new Item.Properties()));
    public static final Item f_42619_ = register("f_42619_", new Item(new Item.Properties()));
    public static final Item f_42658_ = register("f_42658_", new Item(new Item.Properties()));
    public static final Item f_42659_ = register("f_42659_", new Item(new Item.Properties()));
    public static final Item f_42677_ = register("f_42677_", new Item(new Item.Properties()));
    public static final Item f_42692_ = register("f_42692_", new Item(new Item.Properties()));
    public static final Item f_42732_ = register("f_42732_", new Item(new Item.Properties()));
    public static final Item f_42749_ = register("f_42749_", new Item(new Item.Properties()));
    public static final Item f_42780_ = register("f_42780_", new Item(new Item.Properties()));
    /** Host: fuels for the smelter (see ForgeHooks.getBurnTime). */
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item CHARCOAL = register("charcoal", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item(new Item.Properties().m_41487_(1).m_41495_(BUCKET)));
    /** Host: items of the stand-in's blocks (building, fuel, ores) and what the ores smelt into. */
    public static final Item OAK_PLANKS = register("oak_planks", new BlockItem(Blocks.OAK_PLANKS, new Item.Properties()));
    public static final Item TNT = register("tnt", new BlockItem(Blocks.TNT, new Item.Properties()));
    public static final Item COAL_ORE = register("coal_ore", new BlockItem(Blocks.f_50353_, new Item.Properties()));
    public static final Item IRON_ORE = register("iron_ore", new BlockItem(Blocks.f_152468_, new Item.Properties()));
    public static final Item GOLD_ORE = register("gold_ore", new BlockItem(Blocks.f_152467_, new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    /** Host: an iron pickaxe and shovel, the tools for the blocks of the mineable/pickaxe and mineable/shovel tags. */
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new DiggerItem(6.0F, BlockTags.f_144282_, new Item.Properties().defaultDurability(250)));
    public static final Item IRON_SHOVEL = register("iron_shovel", new DiggerItem(6.0F, BlockTags.f_144283_, new Item.Properties().defaultDurability(250)));

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", name), item);
    }
}
