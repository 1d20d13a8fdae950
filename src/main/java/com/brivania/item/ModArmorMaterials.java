/*
 * Defines two armor materials whose per-piece durability and defense are looked up by armor type,
 * and whose equip sound and repair ingredient are fetched through suppliers only when asked for.
 * QUEENSCALE's durability is DREADSCALE's times 1.32, rounded: 275 gives 363 and 400 gives 528.
 */
package com.brivania.item;

import com.brivania.init.ModItems;
import com.brivania.init.ModSounds;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The two drake armor sets. Per-piece arrays are in helmet, chestplate, leggings, boots order.
 * The durability values match the ones ModItems hands to CustomDurabilityArmorItem.
 */
public enum ModArmorMaterials implements ArmorMaterial {
    DREADSCALE("dreadscale", new int[] {275, 400, 375, 325}, new int[] {3, 7, 6, 3}, 15, 2.0F, 0.0F,
            () -> ModSounds.DREADCLAW_IDLE.get(), () -> Ingredient.m_43929_(ModItems.DREADCLAW_SCALE.get())),
    QUEENSCALE("queenscale", new int[] {363, 528, 495, 429}, new int[] {4, 8, 7, 4}, 18, 3.0F, 0.1F,
            () -> ModSounds.QUEEN_IDLE.get(), () -> Ingredient.m_43929_(ModItems.QUEEN_SCALE.get()));

    private final String name;
    /**
     * Each holds four entries, one per armor type; defense runs 3, 7, 6, 3 for DREADSCALE and 4,
     * 8, 7, 4 for QUEENSCALE.
     */
    private final int[] durability;
    private final int[] defense;
    private final int enchantability;
    private final float toughness;
    /**
     * 0.0 for DREADSCALE and 0.1 for QUEENSCALE, so only the queen set adds knockback resistance.
     */
    private final float knockbackResistance;
    // Suppliers, because the sounds and items are registered after this enum is loaded.
    private final Supplier<SoundEvent> equipSound;
    private final Supplier<Ingredient> repairIngredient;

    ModArmorMaterials(String name, int[] durability, int[] defense, int enchantability, float toughness,
            float knockbackResistance, Supplier<SoundEvent> equipSound, Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durability = durability;
        this.defense = defense;
        this.enchantability = enchantability;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.equipSound = equipSound;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Indexed by ordinal, so each array needs an entry for every armor type in enum order. For
        // CHESTPLATE, ordinal 1, DREADSCALE gives 400 and QUEENSCALE 528.
        return durability[type.ordinal()];
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return defense[type.ordinal()];
    }

    @Override
    public int m_6646_() {
        return enchantability;
    }

    @Override
    public SoundEvent m_7344_() {
        // The supplier is read on every call, so ModSounds must be registered before the first
        // call.
        return equipSound.get();
    }

    @Override
    public Ingredient m_6230_() {
        return repairIngredient.get();
    }

    @Override
    public String m_6082_() {
        // For DREADSCALE this yields "brivania:dreadscale". ItemsTest expects the texture
        // brivania:textures/models/armor/dreadscale_layer_1.png, so the name must stay in step
        // with the texture files.
        return "brivania:" + name;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }

    @Override
    public float m_6649_() {
        return knockbackResistance;
    }
}
