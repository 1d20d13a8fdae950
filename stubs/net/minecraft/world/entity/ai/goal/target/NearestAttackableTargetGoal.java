// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

/**
 * On 1 in randomInterval checks, picks the nearest entity of the target class within follow
 * range that passes the targeting conditions (sight when mustSee, and the predicate).
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable
    protected LivingEntity target;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        this.targetConditions = TargetingConditions.forCombat().selector(selector);
        if (!mustSee) {
            this.targetConditions.ignoreLineOfSight();
        }
    }

    @Override
    public boolean m_8036_() {
        if (this.randomInterval > 0 && this.f_26135_.m_217043_().m_188503_(this.randomInterval) != 0) {
            return false;
        }
        this.findTarget();
        return this.target != null;
    }

    protected void findTarget() {
        double range = this.getFollowDistance();
        TargetingConditions conditions = this.targetConditions.copy().range(range);
        Iterable<? extends LivingEntity> candidates = Player.class.isAssignableFrom(this.targetType)
                ? this.f_26135_.m_9236_().m_6907_()
                : this.f_26135_.m_9236_().m_6443_(this.targetType, this.f_26135_.m_20191_().m_82377_(range, 4.0, range), e -> true);
        this.target = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity candidate : candidates) {
            if (!this.targetType.isInstance(candidate) || !conditions.test(this.f_26135_, candidate)) {
                continue;
            }
            double d = this.f_26135_.m_20280_(candidate);
            if (d < best) {
                best = d;
                this.target = candidate;
            }
        }
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.target);
        super.m_8056_();
    }
}
