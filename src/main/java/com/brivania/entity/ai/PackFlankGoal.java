/*
 * Sends a mob to a point on a ring of radius preferredDistance around its target, so pack members
 * spread out instead of converging. m_8036_ captures a live target whose distSqr lies strictly
 * between 6 and 256. m_8056_ computes the first point, and m_8037_ recomputes it and re-issues the
 * path every 15 calls so the point follows the target. The goal ends when the target dies or
 * navigation reports m_26571_.
 */
package com.brivania.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class PackFlankGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private final float preferredDistance;
    private LivingEntity target;
    private Vec3 desiredPosition;
    private int repathDelay;

    public PackFlankGoal(PathfinderMob mob, double speedModifier, float preferredDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.preferredDistance = preferredDistance;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        this.target = this.mob.m_5448_();
        if (this.target != null && this.target.m_6084_()) {
            double distSqr = this.mob.m_20280_(this.target);
            return distSqr > 6.0 && distSqr < 256.0;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return this.target != null && this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        // m_8056_ only computes the point. Zero here makes the first m_8037_ call issue the path.
        this.repathDelay = 0;
        this.calculateFlankPosition();
    }

    @Override
    public void m_8037_() {
        if (--this.repathDelay <= 0) {
            this.repathDelay = 15;
            this.calculateFlankPosition();
            if (this.desiredPosition != null) {
                this.mob.m_21573_().m_26519_(this.desiredPosition.f_82479_, this.desiredPosition.f_82480_, this.desiredPosition.f_82481_, this.speedModifier);
            }
        }
    }

    // Spreads pack members over six 60-degree slots around the target, chosen by entity id.
    private void calculateFlankPosition() {
        if (this.target == null) {
            return;
        }
        // Math.abs is needed because % keeps the sign of a negative id. For example, id 14 gives
        // slot 2 and an angle of 120 degrees, so the offset is (-0.5, 0.866) times
        // preferredDistance, at the target's own height.
        int slot = Math.abs(this.mob.m_19879_() % 6);
        double angle = slot * 60.0 * (Math.PI / 180.0);
        double offsetX = Math.cos(angle) * this.preferredDistance;
        double offsetZ = Math.sin(angle) * this.preferredDistance;
        this.desiredPosition = new Vec3(this.target.m_20185_() + offsetX, this.target.m_20186_(), this.target.m_20189_() + offsetZ);
    }
}
