// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

// Now and then (2% of checks) looks at its target or the nearest entity of the class within range
// for 40 to 79 ticks.
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_217043_().m_188501_() >= 0.02F) {
            return false;
        }
        LivingEntity target = this.mob.m_5448_();
        if (target != null) {
            this.lookAt = target;
            return true;
        }
        this.lookAt = null;
        double best = (double)this.lookDistance * this.lookDistance;
        Iterable<? extends LivingEntity> candidates = Player.class.isAssignableFrom(this.lookAtType)
                ? this.mob.m_9236_().m_6907_()
                : this.mob.m_9236_().m_6443_(this.lookAtType, this.mob.m_20191_().m_82377_(this.lookDistance, 3.0, this.lookDistance), e -> true);
        for (LivingEntity e : candidates) {
            double d = e.m_20280_(this.mob);
            if (e != this.mob && this.lookAtType.isInstance(e) && e.m_6084_() && !e.m_5833_() && d <= best) {
                best = d;
                this.lookAt = e;
            }
        }
        return this.lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return this.lookAt.m_6084_() && this.mob.m_20280_(this.lookAt) <= (double)this.lookDistance * this.lookDistance && this.lookTime > 0;
    }

    @Override
    public void m_8056_() {
        this.lookTime = 40 + this.mob.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        this.lookAt = null;
    }

    @Override
    public void m_8037_() {
        this.mob.m_21563_().m_24960_(this.lookAt, 10.0F, (float)this.mob.m_8132_());
        --this.lookTime;
    }
}
