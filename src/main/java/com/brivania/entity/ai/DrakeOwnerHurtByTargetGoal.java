/*
 * Sets the mob's target to the entity from the owner's m_21188_, once for each new m_21213_ stamp.
 * m_8036_ refuses while m_20159_ is true or m_6688_ is non-null, under STAY, or while a
 * TitanbackEntity has a player on its platform. It then filters the entity through m_26150_ and
 * the shared wantsToAttack. m_8056_ applies the target and saves the stamp so the same event is
 * not answered twice. m_8045_ repeats the STAY and platform checks before deferring to TargetGoal.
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
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.player.Player;

public class DrakeOwnerHurtByTargetGoal extends TargetGoal {
   private final PathfinderMob mob;
   private final OwnableEntity ownable;
   private LivingEntity ownerLastHurtBy;
   private int timestamp;

   /**
    * Non-ownable mobs throw here, so ownable is never null in the other methods.
    */
   public DrakeOwnerHurtByTargetGoal(PathfinderMob mob) {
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
            this.ownerLastHurtBy = owner.m_21188_();
            int hurtTimestamp = owner.m_21213_();
            // A stamp equal to the one saved in m_8056_ marks an event already answered. timestamp
            // starts at 0, so a stamp of 0 is also treated as handled.
            if (hurtTimestamp == this.timestamp) {
               return false;
            }

            if (!this.m_26150_(this.ownerLastHurtBy, TargetingConditions.f_26872_)) {
               return false;
            }
            return wantsToAttack(this.mob, this.ownable, this.ownerLastHurtBy, owner);
         }
      } else {
         return false;
      }
   }

   @Override
   public boolean m_8045_() {
      // Repeating these checks lets a STAY command or a platform rider drop a target already
      // chosen, not just block new ones.
      if (this.mob instanceof ICommandableEntity cmd && cmd.getCurrentCommand() == PetCommand.STAY) {
         return false;
      }
      if (this.mob instanceof TitanbackEntity titanback && titanback.hasPlatform() && titanback.hasPlayerOnPlatform()) {
         return false;
      }
      return super.m_8045_();
   }

   public void m_8056_() {
      this.mob.m_6710_(this.ownerLastHurtBy);
      LivingEntity owner = this.ownable.m_269323_();
      if (owner != null) {
         this.timestamp = owner.m_21213_();
      }

      super.m_8056_();
   }

   /**
    * Shared filter for both owner-defence goals. It rejects null targets, dead targets, the mob
    * itself and the owner first, then applies each exemption in turn.
    */
   public static boolean wantsToAttack(PathfinderMob mob, OwnableEntity ownable, LivingEntity target, LivingEntity owner) {
      if (target != null && target.m_6084_() && target != mob && target != owner) {
         if (target instanceof Creeper || target instanceof Ghast) {
            return false;
         }

         // The other ownable's m_21805_ must be non-null and is the receiver of equals, so a null
         // value on this mob never matches and cannot throw.
         if (target instanceof OwnableEntity otherOwnable && otherOwnable.m_21805_() != null && otherOwnable.m_21805_().equals(ownable.m_21805_())) {
            return false;
         }

         if (target instanceof AbstractHorse horse && horse.m_30614_()) {
            return false;
         }

         // The m_7099_ check applies only when both target and owner are Player instances.
         if (target instanceof Player targetPlayer && owner instanceof Player ownerPlayer && !ownerPlayer.m_7099_(targetPlayer)) {
            return false;
         }

         if (target.m_7307_(owner)) {
            return false;
         }

         if (mob instanceof TitanbackEntity titanback && titanback.m_20363_(target)) {
            return false;
         }
         return true;
      }
      return false;
   }
}
