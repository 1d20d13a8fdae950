// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * A sword. Held in the main hand it adds getDamage() to its holder's attack damage (base 1), so
 * a hit does 1 + the item's modifier + the tier's bonus.
 */
public class SwordItem extends TieredItem {
    private final float attackDamage;

    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, properties);
        this.attackDamage = attackDamageModifier + tier.m_6631_();
    }

    /** Host: the attack-damage modifier this sword gives while held. */
    public float getDamage() {
        return attackDamage;
    }

    /** hurtEnemy: each hit costs one durability, except in creative. */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!(attacker instanceof Player player && player.m_150110_().f_35937_)) stack.hurt(1);
        return true;
    }
}
