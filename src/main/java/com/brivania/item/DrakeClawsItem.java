package com.brivania.item;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * Fast-striking claws: a plain sword of the drake claw tier.
 */
public class DrakeClawsItem extends SwordItem {
    public DrakeClawsItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }
}
