// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

// Turns the head (yaw and pitch) toward a point by at most the given degrees per tick; without a
// point the head eases back to the body yaw.
public class LookControl {
    private final Mob mob;
    private boolean wanted;
    private double wantedX, wantedY, wantedZ;
    private float yMaxRotSpeed, xMaxRotAngle;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    // setLookAt(entity, max yaw change, max pitch change): aims at the entity's eyes.
    public void m_24960_(Entity entity, float yMax, float xMax) {
        this.setLookAt(entity.m_20185_(), entity.m_146892_().f_82480_, entity.m_20189_(), yMax, xMax);
    }

    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMax;
        this.xMaxRotAngle = xMax;
        this.wanted = true;
    }

    public void tick() {
        if (this.wanted) {
            this.wanted = false;
            double dx = this.wantedX - this.mob.m_20185_();
            double dy = this.wantedY - this.mob.m_146892_().f_82480_;
            double dz = this.wantedZ - this.mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (horizontal > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
                float yaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
                float pitch = (float)(-(Math.atan2(dy, horizontal) * (180.0 / Math.PI)));
                this.mob.f_20885_ = rotateTowards(this.mob.f_20885_, yaw, this.yMaxRotSpeed);
                this.mob.m_146926_(rotateTowards(this.mob.m_146909_(), pitch, this.xMaxRotAngle));
            }
        } else {
            this.mob.f_20885_ = rotateTowards(this.mob.f_20885_, this.mob.f_20883_, 10.0F);
            this.mob.m_146926_(rotateTowards(this.mob.m_146909_(), 0.0F, 10.0F));
        }
        // The head never turns further than 75 degrees from the body.
        float off = Mth.m_14177_(this.mob.f_20885_ - this.mob.f_20883_);
        if (Math.abs(off) > 75.0F) {
            this.mob.f_20885_ = this.mob.f_20883_ + Math.signum(off) * 75.0F;
        }
    }

    private static float rotateTowards(float from, float to, float maxStep) {
        return from + Mth.m_14036_(Mth.m_14177_(to - from), -maxStep, maxStep);
    }
}
