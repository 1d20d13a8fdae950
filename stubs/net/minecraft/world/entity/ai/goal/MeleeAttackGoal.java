// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

/**
 * Walks to the target (re-aiming every few ticks) and bites it whenever it is within the mob's
 * reach (m_142593_, a squared distance), at most once every 20 ticks. Without
 * followingTargetEvenIfNotSeen it lets go once the navigation is done, so lower goals get MOVE.
 */
public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;
    private long lastCanUseCheck;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    // canUse: checked at most once every 20 game ticks; a living target the navigation finds a path to, or one already in reach.
    @Override
    public boolean m_8036_() {
        long time = this.mob.m_9236_().m_46467_();
        if (time - this.lastCanUseCheck < 20L) {
            return false;
        }
        this.lastCanUseCheck = time;
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        return this.mob.m_21573_().canReach(target) || this.mob.m_20280_(target) <= this.mob.m_142593_(target);
    }

    // canContinueToUse: without followingTargetEvenIfNotSeen, only until the navigation is done.
    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (!this.followingTargetEvenIfNotSeen) {
            return !this.mob.m_21573_().m_26571_();
        }
        return !isSparedPlayer(target);
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_5624_(this.mob.m_5448_(), this.speedModifier);
        this.mob.m_21561_(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        LivingEntity target = this.mob.m_5448_();
        if (target != null && isSparedPlayer(target)) {
            this.mob.m_6710_(null);
        }
        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distSqr = this.mob.m_20280_(target);
        if (--this.ticksUntilNextPathRecalculation <= 0
                && (this.followingTargetEvenIfNotSeen || this.mob.hasLineOfSight(target))) {
            // Far targets are re-aimed less often.
            this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7) + (distSqr > 1024.0 ? 10 : distSqr > 256.0 ? 5 : 0);
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
        }
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        if (distSqr <= this.mob.m_142593_(target) && this.ticksUntilNextAttack <= 0) {
            this.ticksUntilNextAttack = 20;
            this.mob.m_21011_(InteractionHand.MAIN_HAND, true);
            this.mob.m_7327_(target);
        }
    }

    private static boolean isSparedPlayer(LivingEntity target) {
        return target instanceof Player player && (player.m_5833_() || player.m_7500_());
    }
}
