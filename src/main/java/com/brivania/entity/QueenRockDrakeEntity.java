/*
 * Defines the queen boss as a monster with eleven hitbox parts and a set of synced flags. It stays
 * dormant until a qualifying player comes near, then wakes and later enrages. It also periodically
 * sets nearby Cinderlings on its target. Each tick the server-side m_8107_ override moves the
 * parts around the body, checks whether to wake, enrage or call the colony, and counts down the
 * call cooldown. On death the queen marks its colony defeated in RockDrakeWorldData, clears the
 * targets of nearby Cinderlings and drops loot once. The awake, enraged and stage values live in
 * synced entity data and are written to NBT, along with the nest position and the drop flag.
 */
package com.brivania.entity;

import com.brivania.entity.part.DrakePartEntity;
import com.brivania.init.ModItems;
import com.brivania.init.ModSounds;
import com.brivania.worldgen.RockDrakeWorldData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.entity.PartEntity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The GeoEntity side supplies the two animation controllers and the instance cache. The Monster
 * side carries the AI goals, the sounds, the death handling and the NBT.
 */
public class QueenRockDrakeEntity extends Monster implements GeoEntity {

    /**
     * Created once per entity and handed back unchanged by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * The three accessors below are registered against this class in declaration order; m_8097_
     * gives each a default value.
     */
    private static final EntityDataAccessor<Boolean> AWAKENED = SynchedEntityData.m_135353_(QueenRockDrakeEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ENRAGED = SynchedEntityData.m_135353_(QueenRockDrakeEntity.class, EntityDataSerializers.f_135035_);
    /**
     * This class only ever writes the stage values 1 (default), 2 (awakened), 5 (enraged) and 6
     * (death).
     */
    private static final EntityDataAccessor<Integer> BOSS_STAGE = SynchedEntityData.m_135353_(QueenRockDrakeEntity.class, EntityDataSerializers.f_135028_);

    /**
     * BlockPos.f_121853_ serves as the "not set" marker: the death handler falls back to the
     * current position while nestOrigin still equals it.
     */
    private BlockPos nestOrigin = BlockPos.f_121853_;
    /**
     * Starts at 200 and is not saved to NBT, so a reloaded queen begins again at 200 ticks.
     */
    private int colonyCallCooldown = 200;
    /**
     * Set the first time the death handler runs on the server, so loot and colony bookkeeping
     * happen only once; it is also saved, so a reload keeps it.
     */
    private boolean dropsProcessed = false;

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("misc.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("move.walk");
    private static final RawAnimation RUN_ANIM = RawAnimation.begin().thenLoop("move.run");
    /**
     * The bite, roar and colony call animations play once instead of looping. Only the bite and
     * the three loops are used by the controllers in this class.
     */
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("attack.bite");
    private static final RawAnimation ROAR_ANIM = RawAnimation.begin().thenPlay("misc.roar");
    private static final RawAnimation CALL_ANIM = RawAnimation.begin().thenPlay("misc.colony_call");

    // Dynamic Multiparts
    public final DrakePartEntity<QueenRockDrakeEntity> headPart;
    public final DrakePartEntity<QueenRockDrakeEntity> neckPart;
    public final DrakePartEntity<QueenRockDrakeEntity> thoraxPart;
    public final DrakePartEntity<QueenRockDrakeEntity> abdomenPart;
    public final DrakePartEntity<QueenRockDrakeEntity> frontLimbLeftPart;
    public final DrakePartEntity<QueenRockDrakeEntity> frontLimbRightPart;
    public final DrakePartEntity<QueenRockDrakeEntity> backLimbLeftPart;
    public final DrakePartEntity<QueenRockDrakeEntity> backLimbRightPart;
    public final DrakePartEntity<QueenRockDrakeEntity> tail1Part;
    public final DrakePartEntity<QueenRockDrakeEntity> tail2Part;
    public final DrakePartEntity<QueenRockDrakeEntity> tailClubPart;
    /**
     * The same parts in a fixed order; the index decides each part's entity id in m_20234_ and is
     * what getParts returns.
     */
    private final DrakePartEntity<QueenRockDrakeEntity>[] subParts;

    @SuppressWarnings("unchecked")
    public QueenRockDrakeEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 150;
        this.m_274367_(2.0f);

        this.headPart = new DrakePartEntity<>(this, "head", 3.8F, 3.6F, 1.25F);
        this.neckPart = new DrakePartEntity<>(this, "neck", 3.5F, 4.2F, 1.1F);
        this.thoraxPart = new DrakePartEntity<>(this, "thorax", 6.2F, 6.5F, 1.0F);
        this.abdomenPart = new DrakePartEntity<>(this, "abdomen", 5.2F, 5.5F, 1.0F);
        this.frontLimbLeftPart = new DrakePartEntity<>(this, "limb_front_left", 2.6F, 4.5F, 0.95F);
        this.frontLimbRightPart = new DrakePartEntity<>(this, "limb_front_right", 2.6F, 4.5F, 0.95F);
        this.backLimbLeftPart = new DrakePartEntity<>(this, "limb_back_left", 2.8F, 5.2F, 0.95F);
        this.backLimbRightPart = new DrakePartEntity<>(this, "limb_back_right", 2.8F, 5.2F, 0.95F);
        // Tail sections and club
        this.tail1Part = new DrakePartEntity<>(this, "tail_1", 3.2F, 3.5F, 0.9F);
        this.tail2Part = new DrakePartEntity<>(this, "tail_2", 2.4F, 2.8F, 0.9F);
        this.tailClubPart = new DrakePartEntity<>(this, "tail_club", 3.6F, 3.2F, 0.85F);

        // The constructor then takes subParts.length + 1 ids from the shared counter with
        // getAndAdd. If the counter reads 100, it becomes 112, the body gets 101, and m_20234_
        // gives the parts 102 through 112 in array order.
        this.subParts = new DrakePartEntity[] {
                headPart, neckPart, thoraxPart, abdomenPart,
                frontLimbLeftPart, frontLimbRightPart,
                backLimbLeftPart, backLimbRightPart,
                tail1Part, tail2Part, tailClubPart
        };
        // Reserve a consecutive block of ids for the body and its parts
        this.m_20234_(f_19843_.getAndAdd(subParts.length + 1) + 1);
    }

    @Override
    public void m_20234_(int id) {
        super.m_20234_(id);
        // subParts is null until the constructor assigns it, so any earlier call sets only the
        // body's id. The constructor's own call afterwards covers the parts.
        if (this.subParts != null) {
            for (int i = 0; i < this.subParts.length; i++) {
                this.subParts[i].m_20234_(id + i + 1);
            }
        }
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return this.subParts;
    }

    /**
     * The head and neck turn with the clamped head/body yaw difference and drop with pitch. Every
     * other part follows body yaw only. The last three arguments are offsets handed to
     * DrakePartEntity.updatePosition.
     */
    public void updateMultiPartHitboxes() {
        double px = this.m_20185_();
        double py = this.m_20186_();
        double pz = this.m_20189_();
        float bodyYaw = this.f_20883_;

        // The difference is clamped to ±40. The head applies 65% of it and the neck 35%, so at the
        // full 40 the head turns 26 and the neck 14 degrees off the body.
        float headYawOffset = Mth.m_14036_(Mth.m_14177_(this.f_20885_ - bodyYaw), -40.0f, 40.0f);
        // Pitch is clamped to ±25 and multiplied by -0.03. At 25 this gives -0.75, which lowers
        // the head by 0.75 and the neck by half that, 0.375.
        double pitchHeightOffset = -Mth.m_14036_(this.m_146909_(), -25.0f, 25.0f) * 0.03;

        // Update head, neck, and thorax; head and neck follow the head yaw and pitch
        headPart.updatePosition(px, py, pz, bodyYaw + headYawOffset * 0.65f, 13.25, 0, 6.0 + pitchHeightOffset);
        neckPart.updatePosition(px, py, pz, bodyYaw + headYawOffset * 0.35f, 7.0, 0, 7.0 + pitchHeightOffset * 0.5);
        thoraxPart.updatePosition(px, py, pz, bodyYaw, 1.35, 0, 5.5);

        // Update abdomen and limbs
        abdomenPart.updatePosition(px, py, pz, bodyYaw, -3.55, 0, 5.2);
        // Left and right limbs mirror each other through the sign of the second offset (±4.5
        // front, ±4.8 back).
        frontLimbLeftPart.updatePosition(px, py, pz, bodyYaw, 4.0, 4.5, 0);
        frontLimbRightPart.updatePosition(px, py, pz, bodyYaw, 4.0, -4.5, 0);
        backLimbLeftPart.updatePosition(px, py, pz, bodyYaw, -3.7, 4.8, 0);
        backLimbRightPart.updatePosition(px, py, pz, bodyYaw, -3.7, -4.8, 0);

        // Update tail segments and tail club
        tail1Part.updatePosition(px, py, pz, bodyYaw, -10.45, 0, 4.0);
        // The tail offsets grow more negative along the chain (-10.45, -18.05, -24.4), so each
        // segment sits farther out than the last.
        tail2Part.updatePosition(px, py, pz, bodyYaw, -18.05, 0, 3.5);
        tailClubPart.updatePosition(px, py, pz, bodyYaw, -24.4, 0, 3.8);
    }

    @Override
    public double m_142593_(LivingEntity target) {
        // Returns the sum of a fixed 68.0 and the target's m_20205_ value, so a target value of
        // 1.0 gives 69.0.
        return 68.0 + target.m_20205_();
    }

    /**
     * Starts from Monster.m_33035_ and overrides six attributes. setEnraged later reassigns two of
     * them, f_22281_ to 22.0 and f_22279_ to 0.32.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22281_, 16.0)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22284_, 15.0)
                .m_22268_(Attributes.f_22278_, 0.8);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // A new queen starts dormant, calm and at stage 1; the NBT load can overwrite all three.
        this.f_19804_.m_135372_(AWAKENED, false);
        this.f_19804_.m_135372_(ENRAGED, false);
        this.f_19804_.m_135372_(BOSS_STAGE, 1);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // The melee and stroll goals refuse to start until awake, so a dormant queen neither
        // wanders nor bites. The float and look goals have no such gate.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.25D, false) {
            @Override
            public boolean m_8036_() {
                return isAwakened() && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8D) {
            @Override
            public boolean m_8036_() {
                return isAwakened() && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // This hurt-based goal is not gated on isAwakened, so a dormant queen that is hit can
        // still get a target, though melee stays blocked until it wakes.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        // The predicate ignores the candidate and only checks isAwakened, so no player is picked
        // automatically while dormant.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, (player) -> isAwakened()));
    }

    public boolean isAwakened() {
        return this.f_19804_.m_135370_(AWAKENED);
    }

    /**
     * Passing false only clears the flag; it leaves the stage as it was.
     */
    public void setAwakened(boolean awakened) {
        this.f_19804_.m_135381_(AWAKENED, awakened);
        // Waking forces stage 2 and plays the roar. During the NBT load this also runs when the
        // saved flag is true, so a reloaded awake queen roars again.
        if (awakened) {
            setBossStage(2);
            m_5496_(ModSounds.QUEEN_ROAR.get(), 2.0f, 0.8f);
        }
    }

    public boolean isEnraged() {
        return this.f_19804_.m_135370_(ENRAGED);
    }

    /**
     * As with setAwakened, false only clears the flag; the stage and attribute changes are not
     * undone.
     */
    public void setEnraged(boolean enraged) {
        this.f_19804_.m_135381_(ENRAGED, enraged);
        if (enraged) {
            setBossStage(5);
            // These assign fixed values rather than adding to the current ones, so enraging twice
            // (for example again on load) has the same effect as once.
            this.m_21051_(Attributes.f_22281_).m_22100_(22.0);
            this.m_21051_(Attributes.f_22279_).m_22100_(0.32);
            m_5496_(ModSounds.QUEEN_ROAR.get(), 2.2f, 0.75f);
            
            // Spawn a burst of particles above the queen
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // The burst spawns only on a ServerLevel: 20 particles centred 4 blocks above the
                // feet, with a spread of 1.5 on each axis.
                serverLevel.m_8767_(ParticleTypes.f_123792_,
                        this.m_20185_(), this.m_20186_() + 4, this.m_20189_(),
                        20, 1.5, 1.5, 1.5, 0.1);
            }
        }
    }

    public int getBossStage() {
        return this.f_19804_.m_135370_(BOSS_STAGE);
    }

    /**
     * No range check: any int is stored and synced.
     */
    public void setBossStage(int stage) {
        this.f_19804_.m_135381_(BOSS_STAGE, stage);
    }

    public BlockPos getNestOrigin() {
        return nestOrigin;
    }

    /**
     * Stores the reference as given; a null here would break the equals call in the death handler
     * and the NBT write.
     */
    public void setNestOrigin(BlockPos origin) {
        this.nestOrigin = origin;
    }

    @Override
    public void m_8107_() {
        // Hitboxes are repositioned on both sides before the server-only logic below.
        super.m_8107_();

        // Reposition the body part hitboxes every tick
        updateMultiPartHitboxes();

        // Waking, enraging and colony calls happen only server-side; the client sees the results
        // through the synced flags.
        if (!this.m_9236_().f_46443_) {
            if (!isAwakened()) {
                // Wake up when a non-creative, non-spectator player comes within 20 blocks
                Player nearest = this.m_9236_().m_45930_(this, 20.0);
                if (nearest != null && !nearest.m_7500_() && !nearest.m_5833_()) {
                    setAwakened(true);
                }
                // Returning here keeps the enrage check and the cooldown idle until the queen is
                // awake.
                return;
            }

            // Enrage once health drops below 40%
            if (!isEnraged() && this.m_21223_() < this.m_21233_() * 0.4f) {
                // The check compares current health with 40% of max; at the base max of 500 this
                // triggers below 200. The isEnraged guard makes it fire once.
                setEnraged(true);
            }

            // Tick colony call cooldown
            if (this.m_5448_() != null) {
                // The cooldown only counts down while a target exists, so time without a target
                // does not bring the next call closer.
                colonyCallCooldown--;
                if (colonyCallCooldown <= 0) {
                    // Reset before calling, so the next call comes 140 ticks later when enraged
                    // and 200 otherwise.
                    colonyCallCooldown = isEnraged() ? 140 : 200;
                    callColonyMembers(this.m_5448_());
                }
            }
        }
    }

    /**
     * Runs only from the server branch of m_8107_.
     */
    private void callColonyMembers(LivingEntity target) {
        m_5496_(ModSounds.QUEEN_CALL.get(), 1.8f, 0.9f);
        
        // The search box is the queen's bounding box grown by 35 horizontally and 15 vertically.
        // Only untamed Cinderlings that pass m_6084_ are given the queen's target.
        AABB arenaBox = this.m_20191_().m_82377_(35, 15, 35);
        List<CinderlingEntity> nearbyCinderlings = this.m_9236_().m_6443_(
                CinderlingEntity.class,
                arenaBox,
                c -> !c.isTamed() && c.m_6084_()
        );
        for (CinderlingEntity cinderling : nearbyCinderlings) {
            cinderling.m_6710_(target);
        }
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        super.m_6667_(damageSource);

        // The flag stops a repeated call from marking the colony or dropping loot a second time.
        if (!this.m_9236_().f_46443_ && !dropsProcessed) {
            dropsProcessed = true;
            setBossStage(6);

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // The colony key is the nest position packed into a long; while nestOrigin is
                // still the default, the queen's own block position is used instead.
                long posKey = !nestOrigin.equals(BlockPos.f_121853_) ? nestOrigin.m_121878_() : this.m_20183_().m_121878_();
                RockDrakeWorldData.get(serverLevel).markColonyDefeated(posKey);

                // This box is larger than the call box (40/20/40), and every Cinderling found,
                // tamed or not, gets null passed to m_6710_.
                AABB arenaBox = this.m_20191_().m_82377_(40, 20, 40);
                List<CinderlingEntity> nearby = serverLevel.m_45976_(CinderlingEntity.class, arenaBox);
                for (CinderlingEntity c : nearby) {
                    c.m_6710_(null);
                }

                // The drop counts are a fixed base plus m_188503_ with bounds 5, 2 and 3
                // respectively.
                int scaleCount = 8 + this.f_19796_.m_188503_(5);
                int carapaceCount = 2 + this.f_19796_.m_188503_(2);
                int boneCount = 2 + this.f_19796_.m_188503_(3);

                dropItem(new ItemStack(ModItems.QUEEN_SCALE.get(), scaleCount));
                dropItem(new ItemStack(ModItems.QUEEN_CARAPACE.get(), carapaceCount));
                dropItem(new ItemStack(ModItems.HARDENED_DRAKE_BONE.get(), boneCount));
            }
        }
    }

    private void dropItem(ItemStack stack) {
        // Each stack spawns one block above the queen's feet as a single ItemEntity.
        ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), stack);
        item.m_32060_();
        this.m_9236_().m_7967_(item);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The sound plays before super runs, so it is heard whether or not the hit lands.
        m_5496_(ModSounds.QUEEN_ATTACK.get(), 1.5f, 0.9f);
        return super.m_7327_(target);
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.QUEEN_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.QUEEN_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.QUEEN_DEATH.get();
    }

    // --- NBT Save / Load ---

    @Override
    public void m_7380_(CompoundTag compound) {
        // NestOrigin is stored as a packed long, the same form used as the colony key at death.
        super.m_7380_(compound);
        compound.m_128379_("Awakened", isAwakened());
        compound.m_128379_("Enraged", isEnraged());
        compound.m_128405_("BossStage", getBossStage());
        // A nest never set is saved as the packed default position, which the death handler still
        // treats as unset after a reload.
        compound.m_128356_("NestOrigin", nestOrigin.m_121878_());
        compound.m_128379_("DropsProcessed", dropsProcessed);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        // Each key is read only if present, so a tag missing a key keeps the field's current
        // value.
        super.m_7378_(compound);
        if (compound.m_128441_("Awakened")) {
            setAwakened(compound.m_128471_("Awakened"));
        }
        if (compound.m_128441_("Enraged")) {
            setEnraged(compound.m_128471_("Enraged"));
        }
        // BossStage is read after the awake and enraged setters, so the saved stage replaces the 2
        // or 5 those setters force.
        if (compound.m_128441_("BossStage")) {
            setBossStage(compound.m_128451_("BossStage"));
        }
        if (compound.m_128441_("NestOrigin")) {
            nestOrigin = BlockPos.m_122022_(compound.m_128454_("NestOrigin"));
        }
        if (compound.m_128441_("DropsProcessed")) {
            dropsProcessed = compound.m_128471_("DropsProcessed");
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // With a transition length of 5, the movement controller plays the run loop only when the
        // queen is both moving and enraged, the walk loop when she is only moving, and the idle
        // loop otherwise.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving()) {
                if (isEnraged()) {
                    return state.setAndContinue(RUN_ANIM);
                }
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
        controllers.add(new AnimationController<>(this, "attack", 3, state -> {
            // The bite plays while f_20911_ is true.
            if (this.f_20911_) {
                return state.setAndContinue(ATTACK_ANIM);
            }
            // Resetting before stopping makes the next bite start from its first frame instead of
            // resuming where it stopped.
            state.getController().forceAnimationReset();
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
