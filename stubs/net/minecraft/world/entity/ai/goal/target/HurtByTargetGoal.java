// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * Targets whoever last hurt the mob (each new hurt once), unless it is of an ignored class. With
 * alert-others on, mobs of the same class around it that have no target join in.
 */
public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.forCombat().ignoreLineOfSight();
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.f_26135_.m_21188_();
        if (attacker == null || this.f_26135_.m_21213_() == this.timestamp) {
            return false;
        }
        for (Class<?> ignored : this.toIgnoreDamage) {
            if (ignored.isInstance(attacker)) {
                return false;
            }
        }
        return this.m_26150_(attacker, HURT_BY_TARGETING);
    }

    // setAlertOthers
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        this.targetMob = this.f_26135_.m_5448_();
        this.timestamp = this.f_26135_.m_21213_();
        this.unseenMemoryTicks = 300;
        if (this.alertSameType) {
            this.alertOthers();
        }
        super.m_8056_();
    }

    private void alertOthers() {
        LivingEntity attacker = this.f_26135_.m_21188_();
        double range = this.f_26135_.m_21133_(Attributes.f_22277_);
        for (Mob other : this.f_26135_.m_9236_().m_6443_(this.f_26135_.getClass(), this.f_26135_.m_20191_().m_82377_(range, 10.0, range), e -> true)) {
            if (other == this.f_26135_ || other.m_5448_() != null || attacker == null || other.m_7307_(attacker)) {
                continue;
            }
            boolean ignored = false;
            for (Class<?> type : this.toIgnoreAlert) {
                ignored |= type.isInstance(other);
            }
            if (!ignored) {
                other.m_6710_(attacker);
            }
        }
    }
}
