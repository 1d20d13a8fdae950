/*
 * Defines a large tameable, rideable drake mob with eight hitbox parts, feed-to-tame progress, pet
 * commands and GeckoLib animations. Owner, taming initiator, taming progress, saddle flag, attack
 * type and command all live in synchronized entity data. The interaction handler writes these
 * values and the NBT methods save and restore them. The tick method repositions the parts around
 * the body every tick. The attack methods set ATTACK_TYPE, and the attack animation controller
 * reads it back to choose which clip plays.
 */
package com.brivania.entity;

import com.brivania.entity.ai.DrakeOwnerHurtByTargetGoal;
import com.brivania.entity.ai.DrakeOwnerHurtTargetGoal;
import com.brivania.entity.ai.FollowOwnerGoal;
import com.brivania.entity.ai.ICommandableEntity;
import com.brivania.entity.ai.PetCommand;
import com.brivania.entity.part.DrakePartEntity;
import com.brivania.init.ModItems;
import com.brivania.init.ModSounds;
import com.brivania.item.DrakeFluteItem;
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
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PlayerRideableJumping;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DreadclawEntity extends Monster implements GeoEntity, OwnableEntity, ICommandableEntity, PlayerRideableJumping {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Synchronized Data Accessors
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
            SynchedEntityData.m_135353_(DreadclawEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Holds the first player who fed the untamed drake, and only that player may keep feeding it
     * toward taming.
     */
    private static final EntityDataAccessor<Optional<UUID>> TAMING_INITIATOR_UUID =
            SynchedEntityData.m_135353_(DreadclawEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Runs from 0 up to 100; a feed that would pass 100 is clamped to exactly 100 when ownership
     * is granted.
     */
    private static final EntityDataAccessor<Integer> TAMING_PROGRESS =
            SynchedEntityData.m_135353_(DreadclawEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> SADDLED =
            SynchedEntityData.m_135353_(DreadclawEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Read by the attack controller: 0 is a left swipe, 1 a right swipe, 2 a bite, and 3 or any
     * other value the tail.
     */
    private static final EntityDataAccessor<Integer> ATTACK_TYPE =
            SynchedEntityData.m_135353_(DreadclawEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Stores the PetCommand ordinal instead of the enum, and getCurrentCommand maps it back to a
     * value.
     */
    private static final EntityDataAccessor<Integer> COMMAND =
            SynchedEntityData.m_135353_(DreadclawEntity.class, EntityDataSerializers.f_135028_);

    // Animation Registries
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("misc.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("move.walk");
    private static final RawAnimation RUN_ANIM = RawAnimation.begin().thenLoop("move.run");
    /**
     * Attack and roar clips use thenPlay, so they run once per trigger, while idle, walk and run
     * loop.
     */
    private static final RawAnimation SWIPE_LEFT = RawAnimation.begin().thenPlay("attack.swipe_left");
    private static final RawAnimation SWIPE_RIGHT = RawAnimation.begin().thenPlay("attack.swipe_right");
    private static final RawAnimation BITE_ANIM = RawAnimation.begin().thenPlay("attack.bite");
    private static final RawAnimation TAIL_ANIM = RawAnimation.begin().thenPlay("attack.tail");
    private static final RawAnimation ROAR_ANIM = RawAnimation.begin().thenPlay("misc.roar");

    // Dynamic multipart hitboxes
    public final DrakePartEntity<DreadclawEntity> headPart = new DrakePartEntity<>(this, "head", 2.5f, 2.2f, 1.25f);
    public final DrakePartEntity<DreadclawEntity> neckPart = new DrakePartEntity<>(this, "neck", 2.4f, 2.6f, 1.1f);
    public final DrakePartEntity<DreadclawEntity> chestPart = new DrakePartEntity<>(this, "chest", 3.5f, 3.6f, 1.0f);
    public final DrakePartEntity<DreadclawEntity> wingLeftPart = new DrakePartEntity<>(this, "wing_left", 2.2f, 2.8f, 0.95f);
    public final DrakePartEntity<DreadclawEntity> wingRightPart = new DrakePartEntity<>(this, "wing_right", 2.2f, 2.8f, 0.95f);
    public final DrakePartEntity<DreadclawEntity> tail1Part = new DrakePartEntity<>(this, "tail_1", 2.2f, 2.2f, 0.9f);
    public final DrakePartEntity<DreadclawEntity> tail2Part = new DrakePartEntity<>(this, "tail_2", 1.9f, 2.0f, 0.9f);
    public final DrakePartEntity<DreadclawEntity> tailClubPart = new DrakePartEntity<>(this, "tail_club", 2.8f, 2.4f, 0.85f);

    /**
     * Array order sets the ids: the body id plus 1 goes to headPart and the body id plus 8 to
     * tailClubPart. getParts returns this same array.
     */
    private final DrakePartEntity<DreadclawEntity>[] subParts = new DrakePartEntity[]{
            headPart, neckPart, chestPart, wingLeftPart, wingRightPart, tail1Part, tail2Part, tailClubPart
    };

    public DreadclawEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Reserves subParts.length + 1 ids from the shared counter so the body and every part get
        // distinct ids. For example, if the counter is 100, getAndAdd(9) returns 100 and leaves
        // 109, the body takes 101 and the parts take 102 to 109.
        this.m_20234_(f_19843_.getAndAdd(subParts.length + 1) + 1);
        this.m_274367_(1.5F);
    }

    @Override
    public void m_20234_(int id) {
        super.m_20234_(id);
        // Field initializers run only after super() returns, so a call made while the superclass
        // constructor runs sees subParts as null and sets only the body id.
        if (subParts != null) {
            for (int i = 0; i < subParts.length; i++) {
                // Keeps part ids contiguous after the body, matching the block reserved in the
                // constructor.
                subParts[i].m_20234_(id + i + 1);
            }
        }
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return subParts;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Parts are moved after the superclass step so they track this tick's position and yaw.
        updateMultiPartHitboxes();

        // Slow passive regeneration while ordered to stay
        if (!m_9236_().f_46443_ && isTamed() && getCurrentCommand() == PetCommand.STAY && this.f_19797_ % 40 == 0) {
            // Heals 1 every 40 ticks on the server while tamed and set to STAY, but only when
            // below max. Recovering from 150 of the 300 max takes 150 heals, or 6000 ticks.
            if (m_21223_() < m_21233_()) {
                this.m_5634_(1.0f);
                // Every 80 is also a multiple of 40, so particles appear on every second heal.
                if (this.f_19797_ % 80 == 0 && m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123750_, m_20185_(), m_20186_() + 2.0, m_20189_(), 1, 0.4, 0.4, 0.4, 0.02);
                }
            }
        }
    }

    /**
     * Places each part from the body position and body yaw f_20883_. Head and neck turn partly
     * with the head yaw and shift with pitch, while chest, wings and tail follow the body yaw
     * only.
     */
    public void updateMultiPartHitboxes() {
        double px = m_20185_();
        double py = m_20186_();
        double pz = m_20189_();
        float bodyYaw = this.f_20883_;

        // Head yaw relative to the body is wrapped and clamped to ±40 degrees. With a 30 degree
        // difference the head part turns 19.5 and the neck 10.5 degrees off the body.
        float headYawOffset = Mth.m_14036_(Mth.m_14177_(this.f_20885_ - bodyYaw), -40.0f, 40.0f);
        // Pitch is clamped to ±25, so this offset stays within ±0.625. A pitch of 25 gives -0.625,
        // lowering the head height from 3.8 to 3.175 and the neck's by half of that.
        double pitchHeightOffset = -Mth.m_14036_(this.m_146909_(), -25.0f, 25.0f) * 0.025;

        // Articulate head part
        headPart.updatePosition(px, py, pz, bodyYaw + headYawOffset * 0.65f, 9.5, 0.0, 3.8 + pitchHeightOffset);
        neckPart.updatePosition(px, py, pz, bodyYaw + headYawOffset * 0.35f, 5.2, 0.0, 4.2 + pitchHeightOffset * 0.5);

        // Static supports
        chestPart.updatePosition(px, py, pz, bodyYaw, 1.0, 0.0, 2.8);
        // The wings share the same offsets except the second value, which is mirrored as 2.8 and
        // -2.8.
        wingLeftPart.updatePosition(px, py, pz, bodyYaw, 1.9, 2.8, 0.8);
        wingRightPart.updatePosition(px, py, pz, bodyYaw, 1.9, -2.8, 0.8);
        tail1Part.updatePosition(px, py, pz, bodyYaw, -4.8, 0.0, 2.6);
        tail2Part.updatePosition(px, py, pz, bodyYaw, -8.8, 0.0, 2.2);
        tailClubPart.updatePosition(px, py, pz, bodyYaw, -13.6, 0.0, 2.0);
    }

    /**
     * Adds the target's m_20205_ value to a base of 42, so a target value of 0.6 yields 42.6.
     */
    @Override
    public double m_142593_(LivingEntity target) {
        return 42.0 + target.m_20205_();
    }

    /**
     * Sets base values for the attribute registration: 300, 12, 0.28, 24, 6 and 0.5. The 0.28
     * entry is the one the riding speed reads.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    /**
     * An empty owner means untamed, so a fresh drake is wild, unsaddled, at progress 0, with
     * attack type 0 and the FOLLOW command.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
        this.f_19804_.m_135372_(TAMING_INITIATOR_UUID, Optional.empty());
        this.f_19804_.m_135372_(TAMING_PROGRESS, 0);
        this.f_19804_.m_135372_(SADDLED, false);
        this.f_19804_.m_135372_(ATTACK_TYPE, 0);
        this.f_19804_.m_135372_(COMMAND, PetCommand.FOLLOW.ordinal());
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, true));
        // FollowOwnerGoal sits below melee at priority 3, so an active attack takes precedence
        // over following the owner.
        this.f_21345_.m_25352_(3, new FollowOwnerGoal(this, 1.25, 10.0F, 4.0F));
        this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 0.9));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new DrakeOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new DrakeOwnerHurtTargetGoal(this));
        // Retaliation is skipped when the drake is tamed and the entity that hurt it is its owner.
        // Without this check an owner's stray hit would turn the pet on them.
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                if (DreadclawEntity.this.isTamed() && this.f_26135_.m_21188_() != null && DreadclawEntity.this.isOwnedBy(this.f_26135_.m_21188_())) {
                    return false;
                }
                return super.m_8036_();
            }
        });
        // Hunts players only while untamed; the predicate is checked each time, so taming stops
        // player targeting at once.
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this,
                Player.class,
                10, true, false, (target) -> !this.isTamed()));
    }

    // --- Taming / Ownership Management ---

    public boolean isTamed() {
        // Tamed status is derived purely from the synchronized owner UUID, so client and server
        // agree.
        return this.f_19804_.m_135370_(OWNER_UUID).isPresent();
    }

    @Override @Nullable
    public UUID m_21805_() {
        return this.f_19804_.m_135370_(OWNER_UUID).orElse(null);
    }

    public void setOwnerUUID(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(OWNER_UUID, Optional.ofNullable(uuid));
    }

    @Override @Nullable
    public LivingEntity m_269323_() {
        UUID uuid = this.m_21805_();
        // Returns null when there is no owner UUID, and also when the level lookup finds no
        // matching player.
        return uuid == null ? null : m_9236_().m_46003_(uuid);
    }

    @Override
    public boolean isOwnedBy(LivingEntity entity) {
        // A null entity is rejected, and an unowned drake compares against a null UUID, so it is
        // never owned by anyone.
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

    public boolean isSaddled() {
        return this.f_19804_.m_135370_(SADDLED);
    }

    public void setSaddled(boolean saddled) {
        this.f_19804_.m_135381_(SADDLED, saddled);
    }

    @Override
    public PetCommand getCurrentCommand() {
        int ord = this.f_19804_.m_135370_(COMMAND);
        // Ordinals past the end clamp to the last PetCommand. With three values, a stored 5 would
        // map to index 2.
        return PetCommand.values()[Math.min(ord, PetCommand.values().length - 1)];
    }

    @Override
    public void setCommand(PetCommand command) {
        this.f_19804_.m_135381_(COMMAND, command.ordinal());
    }

    // --- Interaction (Taming / Commanding / Saddling) ---

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Horn use is checked first for any player, tamed or not; the flute applies only to the
        // owner.
        if (stack.m_41720_() instanceof DrakeHornItem) {
            return DrakeHornItem.handleEntityInteract(stack, player, this, hand);
        }
        if (stack.m_41720_() instanceof DrakeFluteItem flute && this.isOwnedBy(player)) {
            return flute.m_6880_(stack, player, this, hand);
        }

        // Untamed path: any item reaches the half-health gate, so above half health the drake
        // refuses and returns early without falling through to super.
        if (!isTamed()) {
            // Feeding progression gating - cannot tame unless brought down to 50% HP or less
            if (this.m_21223_() > this.m_21233_() * 0.5f) {
                if (!m_9236_().f_46443_) {
                    player.m_213846_(Component.m_237113_("§cDreadclaw is too enraged to accept food! Weaken it in combat first!"));
                }
                // Returns a side-appropriate result based on the client flag f_46443_; chat
                // messages are sent only on the server side.
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }

            // Only these five vanilla items plus drake hide count as taming food; other items fall
            // through to super.
            if (stack.m_150930_(Items.f_42580_) || stack.m_150930_(Items.f_42486_) ||
                    stack.m_150930_(Items.f_42579_) || stack.m_150930_(Items.f_42485_) ||
                    stack.m_150930_(Items.f_42658_) || stack.m_150930_(ModItems.DRAKE_HIDE.get())) {

                UUID initiator = getTamingInitiator();
                // A different player than the initiator is refused and CONSUME is returned, so the
                // item is not used.
                if (initiator != null && !initiator.equals(player.m_20148_())) {
                    if (!m_9236_().f_46443_) {
                        player.m_213846_(Component.m_237113_("§cThis Dreadclaw is already engaged in combat taming with another player!"));
                    }
                    return InteractionResult.CONSUME;
                }

                // Hide adds 25 and other foods 20, so four hides or five other feeds tame it.
                // Three foods and one hide reach 85, and one more food gives 105, which clamps to
                // 100.
                int increment = stack.m_150930_(ModItems.DRAKE_HIDE.get()) ? 25 : 20;
                // Players whose abilities set f_35937_ keep the item.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }

                // The first successful feeder becomes the initiator and locks out other players.
                if (initiator == null) {
                    setTamingInitiator(player.m_20148_());
                }

                int newProgress = getTamingProgress() + increment;

                // Reaching 100 grants ownership to the feeder, heals 30, and plays the roar and
                // particle burst.
                if (newProgress >= 100) {
                    setTamingProgress(100);
                    setOwnerUUID(player.m_20148_());
                    // A tamed pet no longer despawns when every player is far away.
                    this.m_21530_();
                    this.m_6710_(null);
                    this.m_5634_(30.0f);

                    if (m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123750_, m_20185_(), m_20186_() + 2.0, m_20189_(), 12, 0.8, 0.8, 0.8, 0.1);
                    }
                    this.m_5496_(ModSounds.DREADCLAW_ROAR.get(), 1.0f, 1.0f);

                    if (!m_9236_().f_46443_) {
                        player.m_213846_(Component.m_237113_("§a[Dreadclaw] Tamed! Sneak+Right-Click to cycle commands, equip Drake Saddle to ride."));
                    }
                } else {
                    setTamingProgress(newProgress);
                    if (m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123748_, m_20185_(), m_20186_() + 2.0, m_20189_(), 6, 0.6, 0.6, 0.6, 0.05);
                    }
                    if (!m_9236_().f_46443_) {
                        player.m_5661_(Component.m_237113_("§eDreadclaw Taming Progress: §a" + newProgress + "%"), true);
                    }
                }
                // Reached after either a partial or a completed feed.
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
        } else if (isOwnedBy(player)) {
            float healAmount = 0.0f;
            // Heal tiers: hide gives 45, the next four items 25, the next four 15, and the last
            // item 8; anything else gives 0 and skips feeding.
            if (stack.m_150930_(ModItems.DRAKE_HIDE.get())) {
                healAmount = 45.0f;
            } else if (stack.m_150930_(Items.f_42580_) || stack.m_150930_(Items.f_42486_) || stack.m_150930_(Items.f_42659_) || stack.m_150930_(Items.f_42582_)) {
                healAmount = 25.0f;
            } else if (stack.m_150930_(Items.f_42579_) || stack.m_150930_(Items.f_42485_) || stack.m_150930_(Items.f_42658_) || stack.m_150930_(Items.f_42581_)) {
                healAmount = 15.0f;
            } else if (stack.m_150930_(Items.f_42583_)) {
                healAmount = 8.0f;
            }

            if (healAmount > 0.0f) {
                // Food is consumed only while below max health, so feeding at full health wastes
                // nothing.
                if (this.m_21223_() < this.m_21233_()) {
                    if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                    this.m_5634_(healAmount);
                    this.m_5496_(SoundEvents.f_11912_, 1.0f, 0.9f);
                    if (m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123750_, m_20185_(), m_20186_() + 2.0, m_20189_(), 8, 0.6, 0.6, 0.6, 0.08);
                    }
                    if (!m_9236_().f_46443_) {
                        player.m_5661_(Component.m_237113_("§a[Dreadclaw Fed] HP: §e" + String.format("%.1f", this.m_21223_()) + "§7 / §a" + String.format("%.1f", this.m_21233_())), true);
                    }
                    // Sneaking or a saddled drake at full health skips the notice below and falls
                    // through, so a saddled owner holding food mounts instead.
                    return InteractionResult.m_19078_(m_9236_().f_46443_);
                } else if (!player.m_6144_() && !isSaddled()) {
                    // Already at full health - notify and return
                    if (!m_9236_().f_46443_) {
                        player.m_5661_(Component.m_237113_("§e[Dreadclaw] Already at full health!"), true);
                    }
                    return InteractionResult.m_19078_(m_9236_().f_46443_);
                }
            }

            // Command Cycling (Sneaking + right click with empty hand)
            if (player.m_6144_() && stack.m_41619_()) {
                // Cycles the command only on the server; the result below still tells both sides
                // the click was handled.
                if (!m_9236_().f_46443_) {
                    PetCommand next = getCurrentCommand().next();
                    setCommand(next);
                    this.m_5496_(ModSounds.DREADCLAW_IDLE.get(), 1.0f, 1.1f);

                    switch (next) {
                        case FOLLOW -> player.m_5661_(Component.m_237113_("§a[Dreadclaw]: Follow"), true);
                        case STAY -> player.m_5661_(Component.m_237113_("§e[Dreadclaw]: Stay"), true);
                        case WANDER -> player.m_5661_(Component.m_237113_("§b[Dreadclaw]: Wander"), true);
                        default -> {
                        }
                    }
                }
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }

            // Drake Saddle equip
            if (!isSaddled() && stack.m_150930_(ModItems.DRAKE_SADDLE.get())) {
                // Equipping requires an unsaddled drake; once saddled, the next branch mounts on
                // any click that reaches it.
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                setSaddled(true);
                this.m_5496_(ModSounds.DREADCLAW_IDLE.get(), 1.0f, 1.0f);
                if (!m_9236_().f_46443_) {
                    player.m_213846_(Component.m_237113_("§a[Dreadclaw] Drake Saddle equipped! Right-click to mount and ride."));
                }
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }

            // Mount once saddled
            if (isSaddled()) {
                // Mounting is started on the server only; m_6688_ then grants control because the
                // rider is the saddled drake's owner.
                if (!m_9236_().f_46443_) {
                    player.m_20329_(this);
                }
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
        }
        // Non-owners of a tamed drake, and untamed clicks with non-food items at half health or
        // less, get the default behavior.
        return super.m_6071_(player, hand);
    }

    /**
     * Only this condition drops damage: the drake is tamed and the source is a server player other
     * than the owner, while m_129799_ on the attacker's server is false. All other damage goes
     * through.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isTamed() && source.m_7639_() instanceof ServerPlayer attacker) {
            if (!isOwnedBy(attacker) && !attacker.f_8924_.m_129799_()) {
                return false;
            }
        }
        return super.m_6469_(source, amount);
    }

    // --- PlayerRideableJumping & LivingEntity Riding ---

    @Override @Nullable
    public LivingEntity m_6688_() {
        Entity passenger = this.m_146895_();
        // Control is given only to a player passenger who owns the drake while it is saddled;
        // otherwise no one steers.
        if (passenger instanceof Player player && this.isOwnedBy(player) && this.isSaddled()) {
            return player;
        }
        return null;
    }

    /**
     * Matches the 6.2 height used when placing the rider below.
     */
    public double m_6048_() {
        return 6.2D; // Rider seat height
    }

    @Override
    protected void m_19956_(Entity passenger, MoveFunction callback) {
        if (this.m_20363_(passenger)) {
            // Converts body yaw from degrees to radians for the seat offset.
            float yawRad = this.f_20883_ * ((float)Math.PI / 180F);
            double forwardOffset = 3.6D; // Saddle spot on body
            double heightOffset = 6.2D;
            // Places the rider 3.6 blocks along the body's facing. At yaw 0 that is z + 3.6; at
            // yaw 90, x - 3.6.
            double targetX = this.m_20185_() - Math.sin(yawRad) * forwardOffset;
            double targetY = this.m_20186_() + heightOffset + passenger.m_6049_();
            double targetZ = this.m_20189_() + Math.cos(yawRad) * forwardOffset;
            callback.m_20372_(passenger, targetX, targetY, targetZ);
        }
    }

    // Alternates between left (0) and right (1) claw swipes
    public void performMountedClawAttack() {
        int currentType = this.f_19804_.m_135370_(ATTACK_TYPE);
        // Any value other than 0, including 2 or 3, leads to 0, so a mounted swipe after a bite or
        // tail starts on the left.
        int nextType = (currentType == 0) ? 1 : 0;
        this.f_19804_.m_135381_(ATTACK_TYPE, nextType);

        this.m_21011_(InteractionHand.MAIN_HAND, true);
        this.m_5496_(ModSounds.DREADCLAW_ATTACK.get(), 1.0f, 1.0f);
    }

    public void performMountedTailAttack() {
        // Sets 3, which the attack controller plays as the tail clip.
        this.f_19804_.m_135381_(ATTACK_TYPE, 3); // Tail swipe state
        this.m_21011_(InteractionHand.MAIN_HAND, true);
        this.m_5496_(ModSounds.DREADCLAW_ATTACK.get(), 1.2f, 0.75f);
    }

    @Override
    protected void m_274498_(Player player, Vec3 travelVector) {
        // Copies the rider's yaw and half the rider's pitch to the drake. Head, body and previous
        // yaw are then made equal, so the head part's yaw offset becomes 0 while ridden.
        super.m_274498_(player, travelVector);
        this.m_19915_(player.m_146908_(), player.m_146909_() * 0.5F);
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.f_20885_;
        this.f_19859_ = this.f_20885_;
    }

    @Override
    protected Vec3 m_274312_(Player player, Vec3 travelVector) {
        // Strafing is halved, and backward or zero input is scaled to a quarter. For example,
        // forward -1 becomes -0.25 and sideways 1 becomes 0.5.
        float sideways = player.f_20900_ * 0.5F;
        float forward = player.f_20902_;
        if (forward <= 0.0F) {
            forward *= 0.25F;
        }
        return new Vec3(sideways, 0.0, forward);
    }

    @Override
    protected float m_245547_(Player player) {
        // Ridden speed is 1.15 times the speed attribute; the default 0.28 gives 0.322.
        return (float) this.m_21133_(Attributes.f_22279_) * 1.15F;
    }

    @Override
    public void m_7888_(int jumpPower) {
        // Leap only while on the ground
        if (this.m_20096_()) {
            // Adds 0.5 plus 0.005 per power point upward, so power 0 gives 0.5 and power 100 gives
            // 1.0.
            this.m_20256_(this.m_20184_().m_82520_(0.0, 0.5 + jumpPower * 0.005, 0.0));
            this.f_19812_ = true;
        }
    }

    /**
     * Jumping while ridden is allowed only when saddled.
     */
    @Override
    public boolean m_7132_() {
        return isSaddled();
    }

    @Override
    public void m_7199_(int jumpPower) {}

    @Override
    public void m_8012_() {}

    // Attack logic
    @Override
    public boolean m_7327_(Entity target) {
        // Each unmounted melee hit advances the type 0, 1, 2, 3 and back to 0, so attacks rotate
        // left swipe, right swipe, bite, tail.
        int nextAttack = (this.f_19804_.m_135370_(ATTACK_TYPE) + 1) % 4;
        this.f_19804_.m_135381_(ATTACK_TYPE, nextAttack);
        this.m_5496_(ModSounds.DREADCLAW_ATTACK.get(), 1.0f, 1.0f);
        return super.m_7327_(target);
    }

    // --- Sounds ---

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.DREADCLAW_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.DREADCLAW_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.DREADCLAW_DEATH.get();
    }

    // --- NBT ---

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Owner and initiator are written only when present, so a wild drake saves neither key.
        if (this.m_21805_() != null) {
            compound.m_128362_("Owner", this.m_21805_());
        }
        if (this.getTamingInitiator() != null) {
            compound.m_128362_("TamingInitiator", this.getTamingInitiator());
        }
        compound.m_128405_("TamingProgress", this.getTamingProgress());
        compound.m_128379_("Saddled", this.isSaddled());
        compound.m_128405_("PetCommand", this.f_19804_.m_135370_(COMMAND));
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Keys are optional on load, so data missing them keeps the defaults from the synced-data
        // setup.
        if (compound.m_128403_("Owner")) {
            this.setOwnerUUID(compound.m_128342_("Owner"));
        }
        if (compound.m_128403_("TamingInitiator")) {
            this.setTamingInitiator(compound.m_128342_("TamingInitiator"));
        }
        if (compound.m_128441_("TamingProgress")) {
            this.setTamingProgress(compound.m_128451_("TamingProgress"));
        }
        if (compound.m_128441_("Saddled")) {
            this.setSaddled(compound.m_128471_("Saddled"));
        }
        if (compound.m_128441_("PetCommand")) {
            // Restores the command from its stored ordinal, reversing the save of the COMMAND
            // value above.
            this.setCommand(PetCommand.values()[compound.m_128451_("PetCommand")]);
        }
    }

    // --- Animation State Management ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The movement controller blends over 5 ticks and picks run when m_5912_ or m_20160_ holds
        // while moving, walk when moving otherwise, and idle when still.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving()) {
                if (this.m_5912_() || this.m_20160_()) {
                    return state.setAndContinue(RUN_ANIM);
                }
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));

        controllers.add(new AnimationController<>(this, "attack", 2, state -> {
            if (this.f_20911_) {
                // The clip is chosen by ATTACK_TYPE only while f_20911_ is set; values above 2
                // play the tail.
                int type = this.f_19804_.m_135370_(ATTACK_TYPE);
                if (type == 0) return state.setAndContinue(SWIPE_LEFT);
                if (type == 1) return state.setAndContinue(SWIPE_RIGHT);
                if (type == 2) return state.setAndContinue(BITE_ANIM);
                return state.setAndContinue(TAIL_ANIM);
            }
            // Resetting when no attack is active makes the next attack clip start from its first
            // frame instead of resuming.
            state.getController().forceAnimationReset();
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
