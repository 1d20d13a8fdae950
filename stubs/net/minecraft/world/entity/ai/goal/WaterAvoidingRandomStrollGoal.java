// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

// Now and then (1 in 120 checks) walks to a random spot up to 10 blocks away that is not in a liquid.
public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private double wantedX, wantedY, wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_20160_() || this.mob.m_217043_().m_188503_(120) != 0) {
            return false;
        }
        for (int attempt = 0; attempt < 10; attempt++) {
            double x = this.mob.m_20185_() + this.mob.m_217043_().m_188503_(21) - 10;
            double z = this.mob.m_20189_() + this.mob.m_217043_().m_188503_(21) - 10;
            double y = this.mob.m_20186_();
            if (!this.mob.m_9236_().m_8055_(BlockPos.m_274561_(x, y, z)).m_278721_()) {
                this.wantedX = x;
                this.wantedY = y;
                this.wantedZ = z;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return !this.mob.m_21573_().m_26571_() && !this.mob.m_20160_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_26519_(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier);
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
    }
}
