// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

/** A tool material. */
public interface Tier {
    /** getUses: durability of tools of this tier. */
    int m_6609_();

    /** getSpeed: mining speed. */
    float m_6624_();

    /** getAttackDamageBonus: added to a weapon's own attack-damage modifier. */
    float m_6631_();

    /** getLevel: mining level. */
    int m_6604_();

    /** getEnchantmentValue */
    int m_6601_();

    /** getRepairIngredient */
    Ingredient m_6282_();
}
