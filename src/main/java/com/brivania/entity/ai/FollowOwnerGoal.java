/*
 * Walks an owned mob back toward its owner. m_8036_ caches the owner when the FOLLOW command
 * holds, m_5833_ is false for the owner, the mob is not m_20159_, and the distance reaches
 * startDist squared. m_8037_ aims the look at the owner on every call and re-issues the path every
 * 10 calls. m_8045_ ends the goal on m_26571_, a command change, riding, or closing within
 * stopDist; m_8041_ then clears the owner and stops navigation.
 */
package com.brivania.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class FollowOwnerGoal extends Goal {
   private final PathfinderMob mob;
   private final OwnableEntity ownable;
   private final double speedModifier;
   private final float startDist;
   private final float stopDist;
   private LivingEntity owner;
   private int timeToRecalcPath;

   public FollowOwnerGoal(PathfinderMob mob, double speedModifier, float startDist, float stopDist) {
      this.mob = mob;
      if (mob instanceof OwnableEntity ownableMob) {
         this.ownable = ownableMob;
         this.speedModifier = speedModifier;
         this.startDist = startDist;
         this.stopDist = stopDist;
         this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
      } else {
         throw new IllegalArgumentException("Mob must implement OwnableEntity");
      }
   }

   public boolean m_8036_() {
      // Mobs that do not implement ICommandableEntity skip this check and follow regardless of
      // command.
      if (this.mob instanceof ICommandableEntity cmd) {
         if (cmd.getCurrentCommand() != PetCommand.FOLLOW) {
            return false;
         }
      }

      this.owner = this.ownable.m_269323_();
      if (this.owner != null && !this.owner.m_5833_()) {
         if (this.mob.m_20159_()) {
            return false;
         } else {
            // Comparing squared values avoids a square root. For example, startDist 10 starts the
            // goal at a m_20280_ of 100 or more.
            return this.mob.m_20280_(this.owner) >= this.startDist * this.startDist;
         }
      } else {
         return false;
      }
   }

   public boolean m_8045_() {
      if (this.mob instanceof ICommandableEntity cmd && cmd.getCurrentCommand() != PetCommand.FOLLOW) {
         return false;
      }
      if (this.mob.m_21573_().m_26571_()) {
         return false;
      }
      if (this.mob.m_20159_()) {
         return false;
      }
      return this.owner != null && this.mob.m_20280_(this.owner) > this.stopDist * this.stopDist;
   }

   public void m_8056_() {
      // Zero makes the first m_8037_ call repath at once, since the pre-decrement drops it to -1.
      this.timeToRecalcPath = 0;
   }

   public void m_8041_() {
      this.owner = null;
      this.mob.m_21573_().m_26573_();
   }

   public void m_8037_() {
      if (this.owner != null) {
         this.mob.m_21563_().m_24960_(this.owner, 10.0F, this.mob.m_8132_());
         if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = 10;
            this.mob.m_21573_().m_5624_(this.owner, this.speedModifier);
         }

      }
   }
}
