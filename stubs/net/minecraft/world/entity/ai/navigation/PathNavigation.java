// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * Straight-line navigation: the mob walks directly at the goal position (no path search) at
 * the speed attribute times the given modifier, and is done once it stands within reach of it
 * or stops making progress.
 */
public class PathNavigation {
    private final Mob mob;
    private boolean active;
    private double targetX, targetY, targetZ;
    private double speedModifier;
    private double lastDistSqr;
    private int stuckTicks;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    // moveTo(x, y, z, speed)
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speedModifier = speed;
        this.active = true;
        this.stuckTicks = 0;
        this.lastDistSqr = Double.MAX_VALUE;
        if (arrived()) {
            this.active = false;
        }
        return true;
    }

    // moveTo(entity, speed): aims at where the entity stands now; callers re-path to follow it.
    public boolean m_5624_(Entity entity, double speed) {
        return this.m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    /** Host: whether a path to the entity is found; the straight line is, within the mob's follow range. */
    public boolean canReach(Entity entity) {
        double range = this.mob.m_21133_(Attributes.f_22277_);
        return this.mob.m_20280_(entity) <= range * range;
    }

    /** Host: the position it walks to, or null when done. */
    public Vec3 target() {
        return this.active ? new Vec3(this.targetX, this.targetY, this.targetZ) : null;
    }

    // isDone
    public boolean m_26571_() {
        return !this.active;
    }

    // stop
    public void m_26573_() {
        if (this.active) {
            this.active = false;
            this.mob.getMoveControl().stop();
        }
    }

    public void tick() {
        if (!this.active) {
            return;
        }
        if (arrived()) {
            this.m_26573_();
            return;
        }
        double distSqr = horizontalDistSqr();
        // Gives up after 60 ticks without getting at least a little closer (walled in).
        if (distSqr < this.lastDistSqr - 0.01) {
            this.lastDistSqr = distSqr;
            this.stuckTicks = 0;
        } else if (++this.stuckTicks > 60) {
            this.m_26573_();
            return;
        }
        this.mob.getMoveControl().setWantedPosition(this.targetX, this.targetY, this.targetZ, this.speedModifier);
    }

    private double horizontalDistSqr() {
        double dx = this.targetX - this.mob.m_20185_();
        double dz = this.targetZ - this.mob.m_20189_();
        return dx * dx + dz * dz;
    }

    private boolean arrived() {
        double reach = Math.max(0.5, this.mob.m_20205_() / 2.0);
        return horizontalDistSqr() <= reach * reach && Math.abs(this.targetY - this.mob.m_20186_()) < 2.0 + this.mob.m_20191_().f_82292_ - this.mob.m_20191_().f_82289_;
    }
}
