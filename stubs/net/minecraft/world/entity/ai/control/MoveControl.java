// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

// Turns the mob toward the wanted position and sets its forward input and speed for this tick.
public class MoveControl {
    private final Mob mob;
    private boolean wanted;
    private double wantedX, wantedY, wantedZ;
    private double speedModifier;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.wanted = true;
    }

    public void stop() {
        this.wanted = false;
        this.mob.f_20902_ = 0.0F;
    }

    public void tick() {
        this.mob.m_6862_(false);
        if (!this.wanted) {
            this.mob.f_20902_ = 0.0F;
            return;
        }
        this.wanted = false;
        double dx = this.wantedX - this.mob.m_20185_();
        double dz = this.wantedZ - this.mob.m_20189_();
        if (dx * dx + dz * dz < 1.0E-6) {
            this.mob.f_20902_ = 0.0F;
            return;
        }
        float targetYaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        float yaw = this.mob.m_146908_() + Mth.m_14036_(Mth.m_14177_(targetYaw - this.mob.m_146908_()), -90.0F, 90.0F);
        this.mob.m_146922_(yaw);
        this.mob.f_20883_ = yaw;
        this.mob.m_7910_((float)(this.speedModifier * this.mob.m_21133_(Attributes.f_22279_)));
        this.mob.f_20902_ = 1.0F;
        // A walking mob stopped by a block in its way jumps onto it.
        this.mob.m_6862_(this.mob.horizontalCollision && this.mob.m_20096_());
    }
}
