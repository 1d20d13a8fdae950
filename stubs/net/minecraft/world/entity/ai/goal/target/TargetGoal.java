// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * Base of the target goals: keeps the mob's target while it stays valid (alive, attackable, not
 * allied, within follow range, and, when sight is required, not unseen for longer than the
 * memory), and clears it on stop.
 */
public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    private static final TargetingConditions KEEP_TARGET = TargetingConditions.forCombat().ignoreLineOfSight();
    protected final boolean mustSee;
    @Nullable
    protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    // mustReach is kept for the callers; with straight-line navigation every target counts as reachable.
    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.f_26135_.m_5448_();
        if (target == null) {
            target = this.targetMob;
        }
        if (target == null || !KEEP_TARGET.test(this.f_26135_, target)) {
            return false;
        }
        double range = this.getFollowDistance();
        if (this.f_26135_.m_20280_(target) > range * range) {
            return false;
        }
        if (this.mustSee) {
            if (this.f_26135_.hasLineOfSight(target)) {
                this.unseenTicks = 0;
            } else if (++this.unseenTicks > this.unseenMemoryTicks) {
                return false;
            }
        }
        this.f_26135_.m_6710_(target);
        return true;
    }

    protected double getFollowDistance() {
        return this.f_26135_.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        this.unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        this.f_26135_.m_6710_(null);
        this.targetMob = null;
    }

    // canAttack
    protected boolean m_26150_(@Nullable LivingEntity target, TargetingConditions conditions) {
        return target != null && conditions.test(this.f_26135_, target);
    }
}
