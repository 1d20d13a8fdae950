/*
 * Declares the mod's items as entries of one DeferredRegister: plain drake materials, two armor
 * sets, two weapons, several tools and four spawn eggs. Each field pairs a registry id with a
 * supplier, and the item object is only built when the register fires during registry loading, so
 * the RegistryObject fields must not be read before then. Armor takes a material from
 * ModArmorMaterials, weapons a tier from ModTiers and eggs an entity type from ModEntities, so
 * those values must exist by the time the suppliers run.
 */
package com.brivania.init;

import com.brivania.item.CustomDurabilityArmorItem;
import com.brivania.item.DrakeBestiaryItem;
import com.brivania.item.DrakeClawsItem;
import com.brivania.item.DrakeFluteItem;
import com.brivania.item.DrakeHornItem;
import com.brivania.item.ModArmorMaterials;
import com.brivania.item.ModTiers;
import com.brivania.item.RockDrakeGreatswordItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds every item of the mod. Each registry id is "brivania:" plus the string passed to
 * register, and saved worlds look items up by that id, so renaming an entry orphans existing
 * stacks.
 */
public class ModItems {

    /**
     * Must stay above every entry: each field below calls ITEMS.register during class
     * initialization, and Java initializes static fields in order, so declaring this lower would
     * leave it null when they run. None of the entries take effect until this register is attached
     * to the mod event bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "brivania");

    /**
     * Materials are bare Items with default properties, so they carry no behavior of their own.
     */
    public static final RegistryObject<Item> DRAKE_BONE = ITEMS.register("drake_bone", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DRAKE_HIDE = ITEMS.register("drake_hide", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DREADCLAW_SCALE = ITEMS.register("dreadclaw_scale", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DREADCLAW_BONE = ITEMS.register("dreadclaw_bone", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> QUEEN_SCALE = ITEMS.register("queen_scale", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> QUEEN_CARAPACE = ITEMS.register("queen_carapace", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> HARDENED_DRAKE_BONE = ITEMS.register("hardened_drake_bone", () -> new Item(new Item.Properties()));

    /**
     * The last argument is a per-piece int handed to CustomDurabilityArmorItem; for the four
     * DREADSCALE pieces it is 275, 400, 375 and 325.
     */
    public static final RegistryObject<Item> DREADSCALE_HELMET = ITEMS.register("dreadscale_helmet",
            () -> new CustomDurabilityArmorItem(ModArmorMaterials.DREADSCALE, ArmorItem.Type.HELMET, new Item.Properties(), 275));
    public static final RegistryObject<Item> DREADSCALE_CHESTPLATE = ITEMS.register("dreadscale_chestplate",
            () -> new CustomDurabilityArmorItem(ModArmorMaterials.DREADSCALE, ArmorItem.Type.CHESTPLATE, new Item.Properties(), 400));
    public static final RegistryObject<Item> DREADSCALE_LEGGINGS = ITEMS.register("dreadscale_leggings",
            () -> new CustomDurabilityArmorItem(ModArmorMaterials.DREADSCALE, ArmorItem.Type.LEGGINGS, new Item.Properties(), 375));
    public static final RegistryObject<Item> DREADSCALE_BOOTS = ITEMS.register("dreadscale_boots",
            () -> new CustomDurabilityArmorItem(ModArmorMaterials.DREADSCALE, ArmorItem.Type.BOOTS, new Item.Properties(), 325));

    /**
     * Each QUEENSCALE value is its DREADSCALE counterpart times 1.32, e.g. helmet 275 × 1.32 = 363
     * and chestplate 400 × 1.32 = 528, so changing one set alone breaks that ratio.
     */
    public static final RegistryObject<Item> QUEENSCALE_HELMET = ITEMS.register("queenscale_helmet",
            () -> new CustomDurabilityArmorItem(ModArmorMaterials.QUEENSCALE, ArmorItem.Type.HELMET, new Item.Properties(), 363));
    public static final RegistryObject<Item> QUEENSCALE_CHESTPLATE = ITEMS.register("queenscale_chestplate",
            () -> new CustomDurabilityArmorItem(ModArmorMaterials.QUEENSCALE, ArmorItem.Type.CHESTPLATE, new Item.Properties(), 528));
    public static final RegistryObject<Item> QUEENSCALE_LEGGINGS = ITEMS.register("queenscale_leggings",
            () -> new CustomDurabilityArmorItem(ModArmorMaterials.QUEENSCALE, ArmorItem.Type.LEGGINGS, new Item.Properties(), 495));
    public static final RegistryObject<Item> QUEENSCALE_BOOTS = ITEMS.register("queenscale_boots",
            () -> new CustomDurabilityArmorItem(ModArmorMaterials.QUEENSCALE, ArmorItem.Type.BOOTS, new Item.Properties(), 429));

    public static final RegistryObject<Item> DRAKE_CLAWS = ITEMS.register("drake_claws",
            () -> new DrakeClawsItem(ModTiers.DRAKE_CLAW, 4, -1.8f, new Item.Properties()));

    public static final RegistryObject<Item> ROCK_DRAKE_GREATSWORD = ITEMS.register("rock_drake_greatsword",
            () -> new RockDrakeGreatswordItem(ModTiers.ROCK_DRAKE_GREATSWORD, 14, -3.0f, new Item.Properties()));

    /**
     * The same m_41487_(1) call is applied to the properties of the bestiary, saddle, harness,
     * horn and flute, and to no other entry here.
     */
    public static final RegistryObject<Item> DRAKE_BESTIARY = ITEMS.register("drake_bestiary",
            () -> new DrakeBestiaryItem(new Item.Properties().m_41487_(1)));

    /**
     * Saddle and harness are bare Items, so any effect they have must come from code that checks
     * for these items, not from the items themselves.
     */
    public static final RegistryObject<Item> DRAKE_SADDLE = ITEMS.register("drake_saddle",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> TITANBACK_PLATFORM_HARNESS = ITEMS.register("titanback_platform_harness",
            () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> DRAKE_HORN = ITEMS.register("drake_horn",
            () -> new DrakeHornItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> DRAKE_FLUTE = ITEMS.register("drake_flute",
            () -> new DrakeFluteItem(new Item.Properties().m_41487_(1)));

    /**
     * ForgeSpawnEggItem takes the entity type as a supplier, so the ModEntities entry is resolved
     * only when the egg needs it; the two hex ints are the egg's base and spot colors as 0xRRGGBB.
     */
    public static final RegistryObject<Item> CINDERLING_SPAWN_EGG = ITEMS.register("cinderling_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CINDERLING, 0x4A1E12, 0xE06020, new Item.Properties()));
    public static final RegistryObject<Item> DREADCLAW_SPAWN_EGG = ITEMS.register("dreadclaw_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.DREADCLAW, 0x5A2D1A, 0xD8C29D, new Item.Properties()));
    public static final RegistryObject<Item> TITANBACK_SPAWN_EGG = ITEMS.register("titanback_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.TITANBACK, 0x47513B, 0x82946C, new Item.Properties()));
    public static final RegistryObject<Item> QUEEN_ROCK_DRAKE_SPAWN_EGG = ITEMS.register("queen_rock_drake_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.QUEEN_ROCK_DRAKE, 0x221C2B, 0x9330C6, new Item.Properties()));
}
