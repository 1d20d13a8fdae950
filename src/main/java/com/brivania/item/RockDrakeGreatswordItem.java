/*
 * A sword that, on each hit, plays an attack sound and deals 4 extra damage to nearby living
 * entities before running the normal sword hit handling.
 */
package com.brivania.item;

import com.brivania.init.ModSounds;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.phys.AABB;

public class RockDrakeGreatswordItem extends SwordItem {
    public RockDrakeGreatswordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Broad swing sound & cleave attack
        attacker.m_5496_(ModSounds.DREADCLAW_ATTACK.get(), 1.2f, 0.8f);
        
        // Cleave Sweep Attack effect on nearby enemies!
        AABB cleaveBox = target.m_20191_().m_82377_(2.0, 0.5, 2.0);
        // The target's hitbox grows by 2 on each horizontal side and 0.5 vertically; the target,
        // the attacker and the attacker's allies are excluded.
        List<LivingEntity> nearby = target.m_9236_().m_6443_(
            LivingEntity.class, cleaveBox, e -> e != target && e != attacker && !attacker.m_7307_(e));
        
        for (LivingEntity entity : nearby) {
            // Each bystander takes 4 damage from a mob attack by the attacker.
            entity.m_6469_(attacker.m_9236_().m_269111_().m_269333_(attacker), 4.0f); // Cleave damage
        }
        
        // The parent hit handling then runs for the main target, as a plain sword would.
        return super.m_7579_(stack, target, attacker);
    }
}
