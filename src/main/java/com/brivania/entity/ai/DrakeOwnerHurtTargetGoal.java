/*
 * Sets the target to the entity from the owner's m_21214_, once for each new m_21215_ stamp. It
 * mirrors DrakeOwnerHurtByTargetGoal, with the same passenger, STAY and platform gates and the
 * same wantsToAttack filter. Its timestamp field is separate, so the two goals track their events
 * independently.
 */
package com.brivania.entity.ai;

import com.brivania.entity.TitanbackEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class DrakeOwnerHurtTargetGoal extends TargetGoal {
   private final PathfinderMob mob;
   private final OwnableEntity ownable;
   private LivingEntity ownerLastHurt;
   private int timestamp;

   public DrakeOwnerHurtTargetGoal(PathfinderMob mob) {
      super(mob, false);
      this.mob = mob;
      if (mob instanceof OwnableEntity ownableMob) {
         this.ownable = ownableMob;
         this.m_7021_(EnumSet.of(Flag.TARGET));
      } else {
         throw new IllegalArgumentException("Mob must implement OwnableEntity");
      }
   }

   public boolean m_8036_() {
      if (!this.mob.m_20159_() && this.mob.m_6688_() == null) {
         if (this.mob instanceof ICommandableEntity cmd && cmd.getCurrentCommand() == PetCommand.STAY) {
            return false;
         }
         if (this.mob instanceof TitanbackEntity titanback && titanback.hasPlatform() && titanback.hasPlayerOnPlatform()) {
            return false;
         }

         LivingEntity owner = this.ownable.m_269323_();
         if (owner == null) {
            return false;
         } else {
            this.ownerLastHurt = owner.m_21214_();
            int hurtTimestamp = owner.m_21215_();
            // Equality with the saved stamp means this event was already handled. The field starts
            // at 0, so a 0 stamp never triggers.
            if (hurtTimestamp == this.timestamp) {
               return false;
            }

            if (!this.m_26150_(this.ownerLastHurt, TargetingConditions.f_26872_)) {
               return false;
            }
            return DrakeOwnerHurtByTargetGoal.wantsToAttack(this.mob, this.ownable, this.ownerLastHurt, owner);
         }
      } else {
         return false;
      }
   }

   @Override
   public boolean m_8045_() {
      // Checked again while running, so that STAY or a rider on the platform cancels an ongoing
      // attack.
      if (this.mob instanceof ICommandableEntity cmd && cmd.getCurrentCommand() == PetCommand.STAY) {
         return false;
      }
      if (this.mob instanceof TitanbackEntity titanback && titanback.hasPlatform() && titanback.hasPlayerOnPlatform()) {
         return false;
      }
      return super.m_8045_();
   }

   public void m_8056_() {
      // If the owner is gone by now, the stamp stays unchanged, and the same event can start the
      // goal again later.
      this.mob.m_6710_(this.ownerLastHurt);
      LivingEntity owner = this.ownable.m_269323_();
      if (owner != null) {
         this.timestamp = owner.m_21215_();
      }

      super.m_8056_();
   }
}
