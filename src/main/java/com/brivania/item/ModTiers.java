/*
 * Two weapon tiers that return fixed uses, speed, damage bonus, level and enchantment value. Their
 * repair item is fetched from ModItems only when asked for.
 */
package com.brivania.item;

import com.brivania.init.ModItems;

import java.util.function.Supplier;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Tool tiers of the drake weapons. A player's hit does 1 + the item's attack modifier + the tier's
 * damage bonus, so the bonuses give what the bestiary states: claws 1 + 4 + 1 = 6, greatsword
 * 1 + 14 + 5 = 20.
 */
public enum ModTiers implements Tier {
    /**
     * Constructor order is uses, speed, damage bonus, level, enchantment value. The bonuses 1.0
     * and 5.0 are what the 6 and 20 point hits checked in ItemsTest depend on.
     */
    DRAKE_CLAW(1200, 8.0F, 1.0F, 3, 15, () -> Ingredient.m_43929_(ModItems.DREADCLAW_BONE.get())),
    ROCK_DRAKE_GREATSWORD(2000, 6.0F, 5.0F, 4, 12, () -> Ingredient.m_43929_(ModItems.HARDENED_DRAKE_BONE.get()));

    private final int uses;
    private final float speed;
    private final float attackDamageBonus;
    private final int level;
    private final int enchantmentValue;
    private final Supplier<Ingredient> repairIngredient;

    ModTiers(int uses, float speed, float attackDamageBonus, int level, int enchantmentValue, Supplier<Ingredient> repairIngredient) {
        this.uses = uses;
        this.speed = speed;
        this.attackDamageBonus = attackDamageBonus;
        this.level = level;
        this.enchantmentValue = enchantmentValue;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int m_6609_() {
        return uses;
    }

    @Override
    public float m_6624_() {
        return speed;
    }

    @Override
    public float m_6631_() {
        return attackDamageBonus;
    }

    @Override
    public int m_6604_() {
        return level;
    }

    @Override
    public int m_6601_() {
        return enchantmentValue;
    }

    @Override
    public Ingredient m_6282_() {
        // Read through the supplier on each call, so this must not run before ModItems has
        // registered the bone items.
        return repairIngredient.get();
    }
}
