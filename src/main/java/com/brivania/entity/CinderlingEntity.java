/*
 * Defines a hostile, GeckoLib-animated creature that a player can tame with treats, then command,
 * heal and keep as a pet. Four synced values hold all tame state: the owner, the taming initiator,
 * the taming progress and the command ordinal. The interaction handler writes them, the goals,
 * damage and regeneration hooks read them, and the save and load hooks persist them. Taming locks
 * onto the first player to feed a treat and completes at 100 progress, which sets the owner, pins
 * the entity and drops its target. Once it is owned, player hunting stops, the owner's hits never
 * provoke retaliation, and other players' damage is refused unless a server check allows it.
 */
package com.brivania.entity;

import com.brivania.entity.ai.CinderlingLeapGoal;
import com.brivania.entity.ai.DrakeOwnerHurtByTargetGoal;
import com.brivania.entity.ai.DrakeOwnerHurtTargetGoal;
import com.brivania.entity.ai.FollowOwnerGoal;
import com.brivania.entity.ai.ICommandableEntity;
import com.brivania.entity.ai.PackFlankGoal;
import com.brivania.entity.ai.PetCommand;
import com.brivania.init.ModSounds;
import com.brivania.item.DrakeHornItem;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CinderlingEntity extends Monster implements GeoEntity, OwnableEntity, ICommandableEntity {

    /**
     * Per-instance GeckoLib animation state, created once for this entity and handed back by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Owner and initiator are optional UUIDs; an empty owner is the only thing that makes isTamed
     * false.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.m_135353_(CinderlingEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Optional<UUID>> TAMING_INITIATOR_UUID = SynchedEntityData.m_135353_(CinderlingEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Progress is a plain int that taming clamps to 100. The command is stored as an enum ordinal,
     * so reordering PetCommand constants changes what synced and saved values mean.
     */
    private static final EntityDataAccessor<Integer> TAMING_PROGRESS = SynchedEntityData.m_135353_(CinderlingEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> COMMAND = SynchedEntityData.m_135353_(CinderlingEntity.class, EntityDataSerializers.f_135028_);

    /**
     * The three looping clips feed the movement controller; the two play-once clips below belong
     * to the attack controller.
     */
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("misc.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("move.walk");
    private static final RawAnimation RUN_ANIM = RawAnimation.begin().thenLoop("move.run");
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("attack.bite");
    private static final RawAnimation LEAP_ANIM = RawAnimation.begin().thenPlay("attack.leap");

    public CinderlingEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    protected void m_8097_() {
        // Registers the four synced values after the parent's. The command starts at FOLLOW, so a
        // newly tamed pet follows until told otherwise.
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
        this.f_19804_.m_135372_(TAMING_INITIATOR_UUID, Optional.empty());
        this.f_19804_.m_135372_(TAMING_PROGRESS, 0);
        this.f_19804_.m_135372_(COMMAND, PetCommand.FOLLOW.ordinal());
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win: floating comes first, then the leap goal ahead of plain melee, then
        // owner following, flanking, strolling and looking around.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new CinderlingLeapGoal(this, 0.38F, 1.25F));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.25D, false));
        this.f_21345_.m_25352_(4, new FollowOwnerGoal(this, 1.25D, 8.0F, 3.0F));
        this.f_21345_.m_25352_(5, new PackFlankGoal(this, 1.15D, 3.5F));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // The two owner-linked target goals outrank plain retaliation, which in turn outranks
        // hunting players.
        this.f_21346_.m_25352_(1, new DrakeOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new DrakeOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // Retaliation is skipped when the last hurter from m_21188_ is the owner, so an
                // owner's stray hit never turns the pet on them; otherwise the stock check
                // decides.
                if (CinderlingEntity.this.isTamed() && this.f_26135_.m_21188_() != null) {
                    if (CinderlingEntity.this.isOwnedBy(this.f_26135_.m_21188_())) {
                        return false;
                    }
                }
                return super.m_8036_();
            }
        });
        // The predicate is evaluated on each search, so players are hunted only while no owner is
        // set. Taming also clears the current target, so the pet stops attacking players at once.
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, (player) -> !this.isTamed()));
    }

    /**
     * Tamed depends only on a stored owner UUID; taming progress is not consulted.
     */
    public boolean isTamed() {
        return this.f_19804_.m_135370_(OWNER_UUID).isPresent();
    }

    @Nullable
    @Override
    public UUID m_21805_() {
        return this.f_19804_.m_135370_(OWNER_UUID).orElse(null);
    }

    public void setOwnerUUID(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(OWNER_UUID, Optional.ofNullable(uuid));
    }

    @Override
    @Nullable
    public LivingEntity m_269323_() {
        // Resolves the stored UUID through the level's m_46003_ lookup and returns null both when
        // untamed and when that lookup finds no one.
        UUID uuid = this.m_21805_();
        return uuid == null ? null : this.m_9236_().m_46003_(uuid);
    }

    @Override
    public boolean isOwnedBy(LivingEntity entity) {
        // Null-safe. When untamed the owner UUID is null, so equals is false for every entity.
        return entity != null && entity.m_20148_().equals(this.m_21805_());
    }

    @Nullable
    public UUID getTamingInitiator() {
        return this.f_19804_.m_135370_(TAMING_INITIATOR_UUID).orElse(null);
    }

    public void setTamingInitiator(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(TAMING_INITIATOR_UUID, Optional.ofNullable(uuid));
    }

    public int getTamingProgress() {
        return this.f_19804_.m_135370_(TAMING_PROGRESS);
    }

    public void setTamingProgress(int progress) {
        this.f_19804_.m_135381_(TAMING_PROGRESS, progress);
    }

    @Override
    public PetCommand getCurrentCommand() {
        int ord = this.f_19804_.m_135370_(COMMAND);
        // Ordinals above the last constant map to the last one, so an oversized stored value still
        // yields a command.
        return PetCommand.values()[Math.min(ord, PetCommand.values().length - 1)];
    }

    @Override
    public void setCommand(PetCommand command) {
        this.f_19804_.m_135381_(COMMAND, command.ordinal());
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Cases are checked in order: the horn item first whatever the taming state, then taming
        // treats while untamed, then owner feeding and empty-hand commands. Anything left
        // unhandled falls through to the parent.
        ItemStack stack = player.m_21120_(hand);

        if (stack.m_41720_() instanceof DrakeHornItem) {
            return DrakeHornItem.handleEntityInteract(stack, player, this, hand);
        }

        if (!isTamed()) {
            // Only these four items count as treats; any other item used on an untamed pet reaches
            // the parent handler.
            if (stack.m_150930_(Items.f_151051_) || stack.m_150930_(Items.f_151079_) || stack.m_150930_(Items.f_42580_) || stack.m_150930_(Items.f_42659_)) {
                UUID initiator = this.getTamingInitiator();
                // The first player to feed becomes the initiator, and only that player can
                // continue. The initiator is never cleared here, so it stays set after taming.
                if (initiator == null || initiator.equals(player.m_20148_())) {
                    // Some treats yield more trust than others
                    int increment = (stack.m_150930_(Items.f_151051_) || stack.m_150930_(Items.f_151079_)) ? 25 : 20;
                    // The stack shrinks by one unless the player's m_150110_().f_35937_ flag is
                    // set.
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }

                    if (initiator == null) {
                        this.setTamingInitiator(player.m_20148_());
                    }

                    // Progress accumulates across feedings. Four of the 25-point treats give
                    // 25+25+25+25 = 100, the 20-point treats need five feeds (5 × 20 = 100), and
                    // mixing works too, e.g. 80 + 25 = 105.
                    int newProgress = this.getTamingProgress() + increment;

                    // Overshoot is clamped, so 105 is stored as 100, and the feeder becomes owner
                    // in the same step.
                    if (newProgress >= 100) {
                        this.setTamingProgress(100);
                        this.setOwnerUUID(player.m_20148_());
                        // A tamed pet no longer despawns when every player is far away.
                        this.m_21530_();
                        // Clears any current target, so a pet tamed mid-fight stops attacking,
                        // including attacking its new owner.
                        this.m_6710_(null);
                        
                        if (this.m_9236_() instanceof ServerLevel serverLevel) {
                            serverLevel.m_8767_(ParticleTypes.f_123750_, this.m_20185_(), this.m_20186_() + 0.8D, this.m_20189_(), 8, 0.4D, 0.4D, 0.4D, 0.1D);
                        }
                        this.m_5496_(ModSounds.CINDERLING_IDLE.get(), 1.0F, 1.2F);
                        // Chat and action-bar messages are sent only where the level flag f_46443_
                        // is false, which is the same gate used for every message in this handler.
                        if (!this.m_9236_().f_46443_) {
                            player.m_213846_(Component.m_237113_("§a[Cinderling] Tamed! Empty-hand right-click to switch Follow / Stay / Wander commands."));
                        }
                    } else {
                        this.setTamingProgress(newProgress);
                        
                        if (this.m_9236_() instanceof ServerLevel serverLevel) {
                            serverLevel.m_8767_(ParticleTypes.f_123748_, this.m_20185_(), this.m_20186_() + 0.8D, this.m_20189_(), 4, 0.3D, 0.3D, 0.3D, 0.05D);
                        }
                        if (!this.m_9236_().f_46443_) {
                            player.m_5661_(Component.m_237113_("§eCinderling Trust Progress: §a" + newProgress + "%"), true);
                        }
                    }

                    // Both taming branches return the side-dependent result from m_19078_, so the
                    // interaction counts as handled and never reaches the parent.
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                } else {
                    if (!this.m_9236_().f_46443_) {
                        // Looks the initiator up again by UUID to name them; when that lookup
                        // finds nobody, the text says another player.
                        player.m_213846_(Component.m_237113_("§cThis Cinderling only trusts " + (this.m_9236_().m_46003_(initiator) != null ? this.m_9236_().m_46003_(initiator).m_6302_() : "another player") + "!"));
                    }
                    // CONSUME ends the interaction with no progress made and leaves the
                    // non-initiator's treat untouched.
                    return InteractionResult.CONSUME;
                }
            }
        } else if (this.isOwnedBy(player)) {
            // Feeding by the owner heals
            float healAmount = 0;
            // The first match wins. Treat items also heal, at amounts that differ from their trust
            // value: the two 25-trust treats heal 15 and 10, the two 20-trust treats heal 20.
            // Unlisted items leave healAmount at 0 and skip feeding.
            if (stack.m_150930_(Items.f_42542_)) healAmount = 25.0F;
            else if (stack.m_150930_(Items.f_42580_) || stack.m_150930_(Items.f_42486_) || stack.m_150930_(Items.f_42659_) || stack.m_150930_(Items.f_42582_)) healAmount = 20.0F;
            else if (stack.m_150930_(Items.f_151051_) || stack.m_150930_(Items.f_151052_)) healAmount = 15.0F;
            else if (stack.m_150930_(Items.f_42579_) || stack.m_150930_(Items.f_42485_) || stack.m_150930_(Items.f_42658_) || stack.m_150930_(Items.f_42581_)) healAmount = 12.0F;
            else if (stack.m_150930_(Items.f_151079_) || stack.m_150930_(Items.f_42780_)) healAmount = 10.0F;

            if (healAmount > 0) {
                // Food is taken only when health is below maximum, so a full-health pet leaves the
                // item in the stack.
                if (this.m_21223_() < this.m_21233_()) {
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    this.m_5634_(healAmount);
                    this.m_5496_(SoundEvents.f_11912_, 1.0F, 1.2F);
                    
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123750_, this.m_20185_(), this.m_20186_() + 0.8D, this.m_20189_(), 6, 0.4D, 0.4D, 0.4D, 0.08D);
                    }

                    if (!this.m_9236_().f_46443_) {
                        player.m_5661_(Component.m_237113_("§a[Cinderling Fed] HP: §e" + String.format("%.1f", this.m_21223_()) + "§7 / §a" + String.format("%.1f", this.m_21233_())), true);
                    }
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                } else if (!player.m_6144_()) {
                    if (!this.m_9236_().f_46443_) {
                        player.m_5661_(Component.m_237113_("§e[Cinderling] Already at full health!"), true);
                    }
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                }
            }

            // An empty hand cycles the command through PetCommand.next(). The change is made only
            // where f_46443_ is false, and the synced value carries it to every copy of the
            // entity.
            if (stack.m_41619_()) {
                if (!this.m_9236_().f_46443_) {
                    PetCommand next = this.getCurrentCommand().next();
                    this.setCommand(next);
                    this.m_5496_(ModSounds.CINDERLING_IDLE.get(), 1.0F, 1.4F);
                    
                    switch (next) {
                        case FOLLOW -> player.m_5661_(Component.m_237113_("§a[Cinderling]: Follow"), true);
                        case STAY -> player.m_5661_(Component.m_237113_("§e[Cinderling]: Stay"), true);
                        case WANDER -> player.m_5661_(Component.m_237113_("§b[Cinderling]: Wander"), true);
                    }
                }
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
        }

        return super.m_6071_(player, hand);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Slow health regeneration while tamed and told to stay
        if (!this.m_9236_().f_46443_ && this.isTamed() && this.getCurrentCommand() == PetCommand.STAY) {
            // Heals 1 point only on ticks of the counter f_19797_ divisible by 40, so ticks 40, 80
            // and 120 heal. Particles appear only on multiples of 80, i.e. every second heal, and
            // the maximum check stops healing at full health.
            if (this.f_19797_ % 40 == 0 && this.m_21223_() < this.m_21233_()) {
                this.m_5634_(1.0F);
                if (this.f_19797_ % 80 == 0) {
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123750_, this.m_20185_(), this.m_20186_() + 0.6D, this.m_20189_(), 1, 0.3D, 0.3D, 0.3D, 0.02D);
                    }
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // While tamed, damage caused by a server player who is not the owner is refused unless
        // attacker.f_8924_.m_129799_() is true. Returning false skips the parent, so nothing is
        // applied; owners, non-players and untamed cases go to the parent.
        if (this.isTamed() && source.m_7639_() instanceof ServerPlayer attacker) {
            if (!this.isOwnedBy(attacker) && !attacker.f_8924_.m_129799_()) {
                return false;
            }
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The attack sound plays before the parent call, so it sounds even when the hit does not
        // land.
        this.m_5496_(ModSounds.CINDERLING_ATTACK.get(), 1.0F, 1.2F);
        return super.m_7327_(target);
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.CINDERLING_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.CINDERLING_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.CINDERLING_DEATH.get();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // UUIDs are written only when present, while progress and the raw command ordinal are
        // always written.
        if (this.m_21805_() != null) compound.m_128362_("Owner", this.m_21805_());
        if (this.getTamingInitiator() != null) compound.m_128362_("TamingInitiator", this.getTamingInitiator());
        compound.m_128405_("TamingProgress", this.getTamingProgress());
        compound.m_128405_("PetCommand", this.f_19804_.m_135370_(COMMAND));
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Each key is applied only when present, so data lacking a key keeps the default
        // registered in m_8097_.
        if (compound.m_128403_("Owner")) this.setOwnerUUID(compound.m_128342_("Owner"));
        if (compound.m_128403_("TamingInitiator")) this.setTamingInitiator(compound.m_128342_("TamingInitiator"));
        if (compound.m_128441_("TamingProgress")) this.setTamingProgress(compound.m_128451_("TamingProgress"));
        if (compound.m_128441_("PetCommand")) this.setCommand(PetCommand.values()[compound.m_128451_("PetCommand")]);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends over 5 ticks: the run clip when moving and m_5912_() is true, the walk clip when
        // moving otherwise, and idle when still.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving()) {
                if (this.m_5912_()) {
                    return state.setAndContinue(RUN_ANIM);
                } else {
                    return state.setAndContinue(WALK_ANIM);
                }
            }
            return state.setAndContinue(IDLE_ANIM);
        }));

        controllers.add(new AnimationController<>(this, "attack", 2, state -> {
            // The bite plays while the f_20911_ flag is set. A leap plays when m_20096_() is
            // false, upward velocity exceeds 0.05 and a target is held; e.g. a jump at a target
            // with 0.3 upward speed plays it.
            if (this.f_20911_) {
                return state.setAndContinue(ATTACK_ANIM);
            }
            if (!this.m_20096_() && this.m_20184_().f_82480_ > 0.05D && this.m_5448_() != null) {
                return state.setAndContinue(LEAP_ANIM);
            }
            // Resetting before stopping makes the next bite or leap start from its first frame
            // instead of resuming partway through.
            state.getController().forceAnimationReset();
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
