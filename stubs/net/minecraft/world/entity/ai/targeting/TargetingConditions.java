// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Whether an attacker may pick a target: never itself, only living targets that are not
 * spectators (nor, for combat, creative players), not allied, within range when one is set, seen
 * by a mob attacker unless sight is ignored, and passing the selector when one is given.
 */
public class TargetingConditions {
    public static final TargetingConditions f_26872_ = forCombat();

    private final boolean combat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean combat) {
        this.combat = combat;
    }

    public static TargetingConditions forCombat() {
        return new TargetingConditions(true);
    }

    public TargetingConditions copy() {
        TargetingConditions copy = new TargetingConditions(this.combat);
        copy.range = this.range;
        copy.checkLineOfSight = this.checkLineOfSight;
        copy.selector = this.selector;
        return copy;
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        this.checkLineOfSight = false;
        return this;
    }

    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.m_6084_() || target.m_5833_()) {
            return false;
        }
        if (this.combat && target instanceof Player player && player.m_7500_()) {
            return false;
        }
        if (this.selector != null && !this.selector.test(target)) {
            return false;
        }
        if (attacker != null) {
            if (this.combat && attacker.m_7307_(target)) {
                return false;
            }
            if (this.range > 0.0 && attacker.m_20280_(target) > this.range * this.range) {
                return false;
            }
            if (this.checkLineOfSight && attacker instanceof Mob mob && !mob.hasLineOfSight(target)) {
                return false;
            }
        }
        return true;
    }
}
