/*
 * Makes a mob lunge at its current target. m_8036_ gates the leap on the cooldown, on m_20096_ of
 * the leaper, and on a live target whose distSqr lies in 4 to 36, with a one-in-five roll, and
 * stores that target. m_8056_ then adds a push toward it plus leapMotionY to the leaper's motion
 * and resets the cooldown. m_8045_ runs the goal only while m_20096_ is false.
 */
package com.brivania.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class CinderlingLeapGoal extends Goal {
   private final PathfinderMob leaper;
   private LivingEntity target;
   private final float leapMotionY;
   private final float leapMotionForward;
   private int cooldown;

   public CinderlingLeapGoal(PathfinderMob leaper, float leapMotionY, float leapMotionForward) {
      this.cooldown = 0;
      this.leaper = leaper;
      this.leapMotionY = leapMotionY;
      this.leapMotionForward = leapMotionForward;
      this.m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
   }

   public boolean m_8036_() {
      // The cooldown counts down only here, one per call, so the 40 set in m_8056_ means 40
      // refused checks before the next leap.
      if (this.cooldown > 0) {
         --this.cooldown;
         return false;
      } else if (!this.leaper.m_20096_()) {
         return false;
      } else {
         this.target = this.leaper.m_5448_();
         if (this.target != null && this.target.m_6084_()) {
            double distSqr = this.leaper.m_20280_(this.target);
            return distSqr >= 4.0 && distSqr <= 36.0 && this.leaper.m_217043_().m_188503_(5) == 0;
         } else {
            return false;
         }
      }
   }

   public boolean m_8045_() {
      return !this.leaper.m_20096_();
   }

   public void m_8056_() {
      this.cooldown = 40;
      Vec3 dir = new Vec3(this.target.m_20185_() - this.leaper.m_20185_(), 0.0, this.target.m_20189_() - this.leaper.m_20189_());
      // A target almost straight above or below leaves a near-zero vector with no usable
      // direction, so it is added unscaled instead of normalized.
      if (dir.m_82556_() > 0.0001) {
         dir = dir.m_82541_().m_82490_(this.leapMotionForward);
      }

      this.leaper.m_20256_(this.leaper.m_20184_().m_82520_(dir.f_82479_, this.leapMotionY, dir.f_82481_));
   }
}
