/*
 * Runs a large rideable mob whose back carries a buildable block deck, a 54-slot cargo hold and a
 * smelter. Players feed it to raise a shared progress value; the feed that reaches 100 makes that
 * player the owner. The owner's right-clicks then heal it, fit the harness, place or remove deck
 * blocks, open the cargo menu, sleep on it or mount it. Deck blocks live in a
 * TitanbackPlatformData that is copied into a synced tag after each change, so the side where the
 * level flag f_46443_ is set can reload it. While a harness is fitted, each tick pushes nearby
 * living entities out of the rotated deck blocks and runs the furnace in cargo slots 51 to 53.
 */
package com.brivania.entity;

import com.brivania.entity.ai.DrakeOwnerHurtByTargetGoal;
import com.brivania.entity.ai.DrakeOwnerHurtTargetGoal;
import com.brivania.entity.ai.FollowOwnerGoal;
import com.brivania.entity.ai.ICommandableEntity;
import com.brivania.entity.ai.PetCommand;
import com.brivania.init.ModItems;
import com.brivania.init.ModSounds;
import com.brivania.inventory.TitanbackCargoMenu;
import com.brivania.item.DrakeFluteItem;
import com.brivania.item.DrakeHornItem;
import com.brivania.platform.PlatformBlockRules;
import com.brivania.platform.PlatformRaycastHelper;
import com.brivania.platform.TitanbackPlatformData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BedItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Mob that is also a GeckoLib animatable, an ownable entity, a commandable pet and a jump-capable
 * rideable; all of its state sits in synced data keys, the platform store, the cargo container and
 * two furnace counters.
 */
public class TitanbackEntity extends PathfinderMob implements GeoEntity, OwnableEntity, ICommandableEntity, PlayerRideableJumping {
    /**
     * Animation cache built once per instance and handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Seven synced keys, each given a default in m_8097_ and read or written through f_19804_; an
     * empty owner Optional is what makes isTamed false.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.m_135353_(TitanbackEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Optional<UUID>> TAMING_INITIATOR_UUID = SynchedEntityData.m_135353_(TitanbackEntity.class, EntityDataSerializers.f_135041_);
    /**
     * The feeding path keeps this between 0 and 100 and sets it to exactly 100 at the moment of
     * taming; loading from NBT writes whatever number was saved.
     */
    private static final EntityDataAccessor<Integer> TAMING_PROGRESS = SynchedEntityData.m_135353_(TitanbackEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> HAS_PLATFORM = SynchedEntityData.m_135353_(TitanbackEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Holds a PetCommand ordinal rather than the enum, so reads go through getCurrentCommand,
     * which clamps it.
     */
    private static final EntityDataAccessor<Integer> COMMAND = SynchedEntityData.m_135353_(TitanbackEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Full serialized copy of platformData; written only by syncPlatformData and read back only in
     * m_7350_.
     */
    private static final EntityDataAccessor<CompoundTag> PLATFORM_DATA_TAG = SynchedEntityData.m_135353_(TitanbackEntity.class, EntityDataSerializers.f_135042_);
    /**
     * Set at the end of every furnace tick from furnaceBurnTime, and read on the f_46443_ side
     * only to decide whether to show smoke and flame.
     */
    private static final EntityDataAccessor<Boolean> FURNACE_LIT = SynchedEntityData.m_135353_(TitanbackEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Height of the deck above the entity's y, used by the on-deck check, the collision pass, the
     * furnace particles and the sleep respawn point.
     */
    public static final double PLATEAU_DECK_HEIGHT = 5.45;
    /**
     * World size of one deck grid cell; grid cell (2, 1, -3) sits at local offset (1.4, 0.7, -2.1)
     * before yaw rotation.
     */
    public static final float PLATFORM_GRID_SCALE = 0.7f;

    /**
     * One instance for the entity's lifetime; on the f_46443_ side its contents are replaced from
     * the synced tag, never edited directly.
     */
    private final TitanbackPlatformData platformData = new TitanbackPlatformData();
    /**
     * The same container is passed to TitanbackCargoMenu and saved to NBT; tickFurnace uses slot
     * 51 as input, 52 as fuel and 53 as output.
     */
    private final SimpleContainer cargoInventory = new SimpleContainer(54);

    /**
     * Ticks of fuel left; it is not synced, so only the side that runs the smelter tracks it, and
     * it is saved under FurnaceBurnTime.
     */
    private int furnaceBurnTime = 0;
    /**
     * Progress toward one finished item, which completes at 200.
     */
    private int furnaceCookTime = 0;

    /**
     * Three animations chosen by the two controllers in registerControllers: walk and idle loop,
     * stomp plays once.
     */
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("misc.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("move.walk");
    private static final RawAnimation STOMP_ANIM = RawAnimation.begin().thenPlay("attack.stomp");

    public TitanbackEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Starts from the PathfinderMob base set and overrides six attributes; the movement value
     * f_22279_ of 0.18 set here is also read by the riding-speed method.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22281_, 18.0)
                .m_22268_(Attributes.f_22279_, 0.18)
                .m_22268_(Attributes.f_22277_, 20.0)
                .m_22268_(Attributes.f_22284_, 12.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        // The super call must come first so the base keys exist; after it, each key gets a
        // default: no owner, no initiator, progress 0, no platform, FOLLOW as the command, an
        // empty platform tag and an unlit furnace.
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
        this.f_19804_.m_135372_(TAMING_INITIATOR_UUID, Optional.empty());
        this.f_19804_.m_135372_(TAMING_PROGRESS, 0);
        this.f_19804_.m_135372_(HAS_PLATFORM, false);
        this.f_19804_.m_135372_(COMMAND, PetCommand.FOLLOW.ordinal());
        this.f_19804_.m_135372_(PLATFORM_DATA_TAG, new CompoundTag());
        this.f_19804_.m_135372_(FURNACE_LIT, false);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Other keys are handled by the super call alone; only a new platform tag on the f_46443_
        // side replaces the local platformData, which is how placed blocks become visible there.
        super.m_7350_(key);
        if (PLATFORM_DATA_TAG.equals(key)) {
            if (this.m_9236_().f_46443_) {
                platformData.load(this.f_19804_.m_135370_(PLATFORM_DATA_TAG));
            }
        }
    }

    /**
     * Every change to platformData has to be followed by this call, otherwise the f_46443_ side
     * keeps showing the old deck; it does nothing when f_46443_ is set, so only one side
     * publishes.
     */
    public void syncPlatformData() {
        if (!this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(PLATFORM_DATA_TAG, platformData.save());
        }
    }

    @Override
    public boolean m_5829_() {
        // Returns whatever m_6084_ reports, the same check the deck scans apply to players and
        // entities.
        return this.m_6084_();
    }

    @Override
    protected void m_8099_() {
        // Lower numbers run first; f_21345_ holds the movement goals and f_21346_ the targeting
        // goals.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.1D, false));
        // Goals 3 to 6 are wrapped the same way: while a harness is fitted and an unmounted player
        // stands on the deck, none of them may start (m_8036_) or keep running (m_8045_), so a
        // goal already under way stops as soon as someone steps aboard.
        this.f_21345_.m_25352_(3, new FollowOwnerGoal(this, 1.0D, 14.0F, 6.0F) {
            @Override
            public boolean m_8036_() {
                if (TitanbackEntity.this.hasPlatform() && TitanbackEntity.this.hasPlayerOnPlatform()) {
                    return false;
                }
                return super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                if (TitanbackEntity.this.hasPlatform() && TitanbackEntity.this.hasPlayerOnPlatform()) {
                    return false;
                }
                return super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 0.7D) {
            @Override
            public boolean m_8036_() {
                if (TitanbackEntity.this.hasPlatform() && TitanbackEntity.this.hasPlayerOnPlatform()) {
                    return false;
                }
                return super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                if (TitanbackEntity.this.hasPlatform() && TitanbackEntity.this.hasPlayerOnPlatform()) {
                    return false;
                }
                return super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 12.0F) {
            @Override
            public boolean m_8036_() {
                if (TitanbackEntity.this.hasPlatform() && TitanbackEntity.this.hasPlayerOnPlatform()) {
                    return false;
                }
                return super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                if (TitanbackEntity.this.hasPlatform() && TitanbackEntity.this.hasPlayerOnPlatform()) {
                    return false;
                }
                return super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this) {
            @Override
            public boolean m_8036_() {
                if (TitanbackEntity.this.hasPlatform() && TitanbackEntity.this.hasPlayerOnPlatform()) {
                    return false;
                }
                return super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                if (TitanbackEntity.this.hasPlatform() && TitanbackEntity.this.hasPlayerOnPlatform()) {
                    return false;
                }
                return super.m_8045_();
            }
        });

        // The two owner-aware target goals come before the plain retaliation goal at priority 3.
        this.f_21346_.m_25352_(1, new DrakeOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new DrakeOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // Retaliation is skipped only when the pet is tamed and the entity stored by
                // m_21188_ is its owner; a hit from anyone else still makes it fight back.
                if (TitanbackEntity.this.isTamed() && this.f_26135_.m_21188_() != null && TitanbackEntity.this.isOwnedBy(this.f_26135_.m_21188_())) {
                    return false;
                }
                return super.m_8036_();
            }
        });
    }

    public boolean isTamed() {
        // Being tamed means having an owner UUID; there is no separate flag, so setOwnerUUID(null)
        // untames it.
        return this.f_19804_.m_135370_(OWNER_UUID).isPresent();
    }

    @Override
    @Nullable
    public UUID m_21805_() {
        // Returns null while untamed, which is what keeps isOwnedBy false for every entity.
        return this.f_19804_.m_135370_(OWNER_UUID).orElse(null);
    }

    public void setOwnerUUID(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(OWNER_UUID, Optional.ofNullable(uuid));
    }

    @Override
    @Nullable
    public LivingEntity m_269323_() {
        UUID uuid = this.m_21805_();
        // Looks the owner up by UUID through the level's m_46003_; it yields null if no owner is
        // set, and otherwise depends on that lookup finding the entity.
        return uuid == null ? null : this.m_9236_().m_46003_(uuid);
    }

    @Override
    public boolean isOwnedBy(LivingEntity entity) {
        // Null-safe; compares the given entity's UUID with the stored owner, and an untamed pet
        // never matches because equals receives null.
        return entity != null && entity.m_20148_().equals(this.m_21805_());
    }

    @Nullable
    public UUID getTamingInitiator() {
        // The last player who fed it; the owner is set from the player giving the final feed, not
        // from this value, so progress built up by one player can finish taming for another.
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

    public boolean hasPlatform() {
        return this.f_19804_.m_135370_(HAS_PLATFORM);
    }

    public void setHasPlatform(boolean platform) {
        this.f_19804_.m_135381_(HAS_PLATFORM, platform);
    }

    @Override
    public PetCommand getCurrentCommand() {
        int ord = this.f_19804_.m_135370_(COMMAND);
        // Clamps only the upper end: a stored ordinal past the last constant maps to the last one,
        // so a count of four constants turns ordinal 6 into index 3.
        return PetCommand.values()[Math.min(ord, PetCommand.values().length - 1)];
    }

    @Override
    public void setCommand(PetCommand command) {
        this.f_19804_.m_135381_(COMMAND, command.ordinal());
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // The horn is tried before the hand check, so it works from either hand and for any
        // player, tamed or not.
        if (stack.m_41720_() instanceof DrakeHornItem) {
            return DrakeHornItem.handleEntityInteract(stack, player, this, hand);
        }
        // The flute is passed through only for the owner; for anyone else it falls through to the
        // checks below like any other item.
        if (stack.m_41720_() instanceof DrakeFluteItem flute && this.isOwnedBy(player)) {
            return flute.m_6880_(stack, player, this, hand);
        }

        // Every path below handles only the main hand, and off-hand clicks stop here.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        if (!this.isTamed()) {
            // Four feed tiers worth 35, 25, 20 or 15 points; any item outside them leaves
            // increment at 0 and drops to the super call at the end.
            int increment = 0;
            if (stack.m_150930_(Items.f_42436_)) increment = 35;
            else if (stack.m_150930_(Items.f_42546_) || stack.m_150930_(Items.f_151016_) || stack.m_150930_(Items.f_151049_)) increment = 25;
            else if (stack.m_150930_(Items.f_42410_) || stack.m_150930_(Items.f_42692_) || stack.m_150930_(Items.f_151079_)) increment = 20;
            else if (stack.m_150930_(Items.f_42749_) || stack.m_150930_(Items.f_42780_) || stack.m_150930_(Items.f_42575_)) increment = 15;

            if (increment > 0) {
                // Consumes one item unless the player's f_35937_ ability flag is set; the same
                // rule is used for every item this entity uses up.
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                this.setTamingInitiator(player.m_20148_());
                int current = this.getTamingProgress() + increment;
                // Overshoot is clamped: three 35-point feeds give 105, stored as 100, and the
                // third feeder becomes owner.
                if (current >= 100) {
                    this.setTamingProgress(100);
                    this.setOwnerUUID(player.m_20148_());
                    // A tamed pet no longer despawns when every player is far away.
                    this.m_21530_();
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123750_,
                                this.m_20185_(), this.m_20186_() + 3.0, this.m_20189_(),
                                20, 1.2, 1.2, 1.2, 0.1);
                    }
                    this.m_5496_(ModSounds.TITANBACK_IDLE.get(), 1.0f, 0.8f);
                    if (!this.m_9236_().f_46443_) player.m_213846_(Component.m_237113_("§a[Titanback] Tamed! Sneak+Right-Click to cycle commands, equip Platform Harness to mount and build."));
                } else {
                    this.setTamingProgress(current);
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123748_,
                                this.m_20185_(), this.m_20186_() + 3.0, this.m_20189_(),
                                10, 1.0, 1.0, 1.0, 0.05);
                    }
                    if (!this.m_9236_().f_46443_) player.m_5661_(Component.m_237113_("§eTitanback Trust Progress: §a" + current + "%"), true);
                }
                // Every handled path returns m_19078_ of the f_46443_ flag, so each side reports
                // its own result for the same click.
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
        } else if (this.isOwnedBy(player)) {
            // Owner healing: six tiers of 120, 80, 40, 30, 25 and 15 health; isMineral picks only
            // the sound played.
            float healAmount = 0f;
            boolean isMineral = false;
            if (stack.m_150930_(Items.f_42437_)) { healAmount = 120f; }
            else if (stack.m_150930_(Items.f_42436_)) { healAmount = 80f; }
            else if (stack.m_150930_(Items.f_42677_)) { healAmount = 40f; }
            else if (stack.m_150930_(Items.f_151049_) || stack.m_150930_(Items.f_42692_) || stack.m_150930_(Items.f_151051_) || stack.m_150930_(Items.f_151052_) || stack.m_150930_(Items.f_151016_)) { healAmount = 30f; isMineral = true; }
            else if (stack.m_150930_(Items.f_42416_) || stack.m_150930_(Items.f_151050_)) { healAmount = 25f; isMineral = true; }
            else if (stack.m_150930_(Items.f_42410_) || stack.m_150930_(Items.f_151079_) || stack.m_150930_(Items.f_42780_) || stack.m_150930_(Items.f_42575_) || stack.m_150930_(Items.f_42619_) || stack.m_150930_(Items.f_42732_)) { healAmount = 15f; }

            if (healAmount > 0f) {
                // Below maximum health the item is always used and the heal applied, even when the
                // amount exceeds what is missing.
                if (this.m_21223_() < this.m_21233_()) {
                    if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                    this.m_5634_(healAmount);
                    if (isMineral) this.m_5496_(SoundEvents.f_12447_, 1.2f, 0.8f);
                    else this.m_5496_(SoundEvents.f_11912_, 1.0f, 0.8f);
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123750_, this.m_20185_(), this.m_20186_() + 3.0, this.m_20189_(), 10, 1.2, 1.0, 1.2, 0.1);
                    }
                    if (!this.m_9236_().f_46443_) player.m_5661_(Component.m_237113_("§a[Titanback Restored] HP: §e" + String.format("%.1f", this.m_21223_()) + "§7 / §a" + String.format("%.1f", this.m_21233_())), true);
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                } else {
                    // At full health, a non-sneaking owner of a pet without a harness just gets a
                    // message; with a harness, or while sneaking, the click falls through to the
                    // harness, bed, block, menu and riding checks below.
                    if (!player.m_6144_() && !this.hasPlatform()) {
                        if (!this.m_9236_().f_46443_) player.m_5661_(Component.m_237113_("§e[Titanback] Carapace and health are already fully restored!"), true);
                        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                    }
                }
            }

            // The harness can be fitted only once; syncing right away pushes the current, possibly
            // empty, deck into the tag.
            if (!this.hasPlatform() && stack.m_150930_(ModItems.TITANBACK_PLATFORM_HARNESS.get())) {
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                this.setHasPlatform(true);
                this.syncPlatformData();
                this.m_5496_(ModSounds.TITANBACK_IDLE.get(), 1.0f, 0.8f);
                if (!this.m_9236_().f_46443_) player.m_213846_(Component.m_237113_("§a[Titanback] Platform Harness equipped! Right-Click to ride, Shift+Right-Click with empty hand to open Nomad Cargo & Smelter GUI."));
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }

            if (stack.m_41619_()) {
                if (this.hasPlatform()) {
                    // The 4.2 threshold sits 1.25 below PLATEAU_DECK_HEIGHT, so a player standing
                    // on the deck, or slightly below it, counts as aboard.
                    boolean isStandingOnDeck = player.m_20186_() >= this.m_20186_() + 4.2;
                    if (player.m_6144_()) {
                        // This raycast is only a yes/no test; handlePlatformBlockRemoval repeats
                        // it to find the block to break, and a miss opens the cargo menu instead.
                        BlockPos removePos = raycastPlatformRemovalPos(player);
                        if (removePos != null) {
                            if (!this.m_9236_().f_46443_) handlePlatformBlockRemoval(player);
                            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                        }
                        openNomadCargoMenu(player);
                        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                    } else if (isStandingOnDeck) {
                        openNomadCargoMenu(player);
                        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                    } else {
                        // Mounting happens only when f_46443_ is clear; steering needs the
                        // owner-and-harness check in m_6688_, which holds on this path.
                        if (!this.m_9236_().f_46443_) player.m_20329_(this);
                        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                    }
                } else {
                    if (!this.m_9236_().f_46443_) player.m_213846_(Component.m_237113_("§e[Titanback] Equip a Platform Harness first to ride, build, or open the Nomad Cargo Hold!"));
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                }
            }

            // A non-empty hand that matched nothing above needs the harness for everything that
            // follows.
            if (!this.hasPlatform()) {
                if (!this.m_9236_().f_46443_) player.m_213846_(Component.m_237113_("§eYou must equip a Titanback Platform Harness first to ride and build on its shell!"));
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }

            // Three specific items open the cargo menu from the hand, ahead of the BlockItem check
            // that would otherwise claim any of them that are block items.
            if (stack.m_150930_(Items.f_42009_) || stack.m_150930_(Items.f_42149_) || stack.m_150930_(Items.f_42768_)) {
                openNomadCargoMenu(player);
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }

            // Bed items are checked before BlockItem so they start the camp sleep instead of being
            // placed on the deck.
            if (stack.m_41720_() instanceof BedItem) {
                handleNomadCampSleep(player);
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }

            if (stack.m_41720_() instanceof BlockItem blockItem) {
                // Block placement runs only when f_46443_ is clear; the placed block reaches the
                // other side through the synced tag.
                if (!this.m_9236_().f_46443_) handlePlatformBlockPlacement(player, stack, blockItem);
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }

            // Any other held item: sneaking removes the block under the player's aim or opens the
            // menu, and standing up mounts.
            if (player.m_6144_()) {
                BlockPos removePos = raycastPlatformRemovalPos(player);
                if (removePos != null) {
                    if (!this.m_9236_().f_46443_) handlePlatformBlockRemoval(player);
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                }
                openNomadCargoMenu(player);
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            } else {
                if (!player.m_6144_()) {
                    if (!this.m_9236_().f_46443_) player.m_20329_(this);
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                }
            }
        }
        // Untamed players with unlisted items, players who are not the owner of a tamed pet, and
        // the rare full-health paths that match nothing all end here.
        return super.m_6071_(player, hand);
    }

    /**
     * Places a block at grid coordinates passed in by the caller rather than found by raycast; it
     * quietly does nothing without a harness, a held BlockItem, a cell inside the footprint or an
     * empty target cell.
     */
    public void placePlatformBlockFromPacket(Player player, int gx, int gy, int gz, InteractionHand hand) {
        if (!this.hasPlatform()) return;
        ItemStack stack = player.m_21120_(hand);

        if (stack.m_41720_() instanceof BlockItem blockItem) {
            // Always uses the block's default state, so held orientation or properties are not
            // carried over.
            BlockState state = blockItem.m_40614_().m_49966_();

            if (PlatformBlockRules.isForbiddenBlock(state)) {
                player.m_5661_(Component.m_237113_("§cThis block cannot be placed on the Titanback platform!"), true);
                return;
            }

            if (!PlatformBlockRules.isWithinFootprint(gx, gy, gz)) {
                return;
            }

            // The cell must pass m_60795_, the same test breakPlatformBlock treats as nothing
            // being there.
            if (!platformData.getBlock(gx, gy, gz).m_60795_()) {
                return;
            }

            // The item is used up and the deck synced only when setBlock reports success.
            if (platformData.setBlock(gx, gy, gz, state)) {
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);

                this.syncPlatformData();

                SoundType soundType = state.m_60827_();
                this.m_5496_(soundType.m_56777_(), 1.0f, 1.0f);

                if (player instanceof ServerPlayer serverPlayer) {
                    // Besides the sound played at the entity, this sends the same sound directly
                    // to the placing player.
                    serverPlayer.m_6330_(soundType.m_56777_(), SoundSource.BLOCKS, 1.0f, 1.0f);
                }
            }
        }
    }

    /**
     * Differs from the packet path: the target cell comes from a raycast, and
     * platformData.canPlaceBlock decides validity instead of the footprint and empty-cell checks;
     * no separate sound goes to the player.
     */
    private void handlePlatformBlockPlacement(Player player, ItemStack stack, BlockItem blockItem) {
        BlockState state = blockItem.m_40614_().m_49966_();

        if (PlatformBlockRules.isForbiddenBlock(state)) {
            player.m_5661_(Component.m_237113_("§cThis block cannot be placed on the Titanback platform!"), true);
            return;
        }

        PlatformRaycastHelper.HitResult hit = PlatformRaycastHelper.raycastPlacement(this, player);

        if (hit != null && platformData.canPlaceBlock(hit.targetPos.m_123341_(), hit.targetPos.m_123342_(), hit.targetPos.m_123343_(), state)) {
            if (platformData.setBlock(hit.targetPos.m_123341_(), hit.targetPos.m_123342_(), hit.targetPos.m_123343_(), state)) {
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);

                this.syncPlatformData();

                SoundType soundType = state.m_60827_();
                this.m_5496_(soundType.m_56777_(), 1.0f, 1.0f);
            }
        }
    }

    private void handlePlatformBlockRemoval(Player player) {
        // Skips the raycast entirely when the deck has no blocks.
        if (platformData.getBlockCount() == 0) return;

        BlockPos removePos = PlatformRaycastHelper.raycastRemoval(this, player);

        if (removePos != null) {
            breakPlatformBlock(player, removePos.m_123341_(), removePos.m_123342_(), removePos.m_123343_());
        }
    }

    /**
     * Public, so callers can name a cell directly; it needs a harness and an occupied cell, and
     * resets the cell to the default state of Blocks.f_50016_.
     */
    public void breakPlatformBlock(Player player, int gx, int gy, int gz) {
        if (!this.hasPlatform()) return;

        BlockState state = platformData.getBlock(gx, gy, gz);
        if (state.m_60795_()) return;

        platformData.setBlock(gx, gy, gz, Blocks.f_50016_.m_49966_());
        // Synced before the drop and sound so the deck change is published even if what follows
        // fails.
        this.syncPlatformData();

        if (!player.m_150110_().f_35937_) {
            // The drop is one item of the removed block, and nothing is dropped when the f_35937_
            // flag is set; if m_36054_ returns false, the item is dropped at the entity's position
            // instead.
            ItemStack drop = new ItemStack(state.m_60734_());
            if (!player.m_150109_().m_36054_(drop)) {
                this.m_19983_(drop);
            }
        }

        SoundType soundType = state.m_60827_();
        // Plays m_56775_ of the block's sound type, while placement plays m_56777_.
        this.m_5496_(soundType.m_56775_(), 1.0f, 1.0f);
    }

    /**
     * Thin public wrappers so other code can ask for the removal cell or placement hit without
     * using PlatformRaycastHelper directly.
     */
    @Nullable
    public BlockPos raycastPlatformRemovalPos(Player player) {
        return PlatformRaycastHelper.raycastRemoval(this, player);
    }

    @Nullable
    public PlatformRaycastHelper.HitResult raycastPlatformPlacementPos(Player player) {
        return PlatformRaycastHelper.raycastPlacement(this, player);
    }

    public BlockPos worldToPlatformGrid(Vec3 worldPos) {
        // Converts world to deck-local space with the helper, then rounds x and z to the nearest
        // integer and floors y; local (1.6, 0.3, -0.7) becomes (2, 0, -1).
        Vec3 local = PlatformRaycastHelper.worldToLocal(this, worldPos);
        return new BlockPos(
                Mth.m_14107_(local.f_82479_ + 0.5),
                Mth.m_14107_(local.f_82480_),
                Mth.m_14107_(local.f_82481_ + 0.5)
        );
    }

    public boolean hasPlayerOnPlatform() {
        // Without a harness nobody counts as aboard, which also switches off the movement-goal
        // gates and the tick freeze.
        if (!this.hasPlatform()) return false;

        double deckY = this.m_20186_() + PLATEAU_DECK_HEIGHT;
        // True if any unmounted, living player is inside the box above the deck
        AABB platformArea = new AABB(
                this.m_20185_() - 6.5, deckY - 0.6, this.m_20189_() - 6.5,
                this.m_20185_() + 6.5, deckY + 9.0, this.m_20189_() + 6.5
        );

        // Scans the level's whole player list on every call, and this runs from the tick and from
        // each gated goal check.
        for (Player p : this.m_9236_().m_6907_()) {
            if (p.m_6084_() && !p.m_20159_()) {
                if (platformArea.m_82381_(p.m_20191_())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // With a player on the deck and nobody steering, freeze the Titanback in place
        if (this.hasPlatform() && this.hasPlayerOnPlatform() && this.m_6688_() == null) {
            // m_26573_ cancels the current path; horizontal velocity is zeroed and vertical
            // velocity clamped to zero or below, so it can still fall but cannot rise.
            this.m_21573_().m_26573_();
            this.m_20334_(0.0, Math.min(0.0, this.m_20184_().f_82480_), 0.0);

            // Keep the previous rotation to prevent turning
            this.f_20883_ = this.f_20884_;
            // Copies each previous-tick angle back over the current one, so anything that turned
            // it this tick is undone.
            this.m_146922_(this.f_19859_);
            this.f_20885_ = this.f_20886_;
        }

        // The collision pass and the furnace run on every tick while a harness is fitted, whether
        // or not anyone is aboard.
        if (this.hasPlatform()) {
            handlePlatformCollisions();
            tickFurnace();
        }

        // Under STAY, a tamed pet below maximum health regains 1 health every 40 ticks on the side
        // where f_46443_ is clear; the particle shows on every second heal, at multiples of 80.
        if (!this.m_9236_().f_46443_ && this.isTamed() && this.getCurrentCommand() == PetCommand.STAY) {
            if (this.f_19797_ % 40 == 0) {
                if (this.m_21223_() < this.m_21233_()) {
                    this.m_5634_(1.0f);
                    if (this.f_19797_ % 80 == 0 && this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123750_,
                                this.m_20185_(), this.m_20186_() + 3.0, this.m_20189_(),
                                1, 0.8, 0.8, 0.8, 0.02);
                    }
                }
            }
        }
    }

    /**
     * Keeps living entities on the deck and out of placed deck blocks, using boxes rebuilt from
     * platformData every tick.
     */
    private void handlePlatformCollisions() {
        double deckY = this.m_20186_() + PLATEAU_DECK_HEIGHT;
        // The search box is 14 wide and reaches from 1 below the deck to 8.6 above it (5.6 plus
        // 3.0), a little larger than the hasPlayerOnPlatform box.
        AABB searchArea = new AABB(
                this.m_20185_() - 7.0, deckY - 1.0, this.m_20189_() - 7.0,
                this.m_20185_() + 7.0, deckY + 5.6f + 3.0, this.m_20189_() + 7.0
        );

        // Mounted entities and the Titanback itself are left out, so riders are never pushed.
        List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, searchArea, e -> e.m_6084_() && !e.m_20159_() && e != this);
        if (entities.isEmpty()) return;

        // Uses body yaw f_20883_, the value the riding method copies from the rider, so the block
        // boxes turn with the shell.
        float yawRad = this.f_20883_ * ((float)Math.PI / 180F);
        double cos = Mth.m_14089_(yawRad);
        double sin = Mth.m_14031_(yawRad);

        // Half of PLATFORM_GRID_SCALE, so the boxes of neighbouring cells just touch.
        double halfBlock = 0.35f;
        List<AABB> blockBoxes = new ArrayList<>();

        for (var entry : platformData.getPlacedBlocks().entrySet()) {
            // Cells that pass m_60795_ are treated as empty and get no box.
            if (entry.getValue().m_60795_()) continue;
            BlockPos pos = entry.getKey();
            double lx = pos.m_123341_() * PLATFORM_GRID_SCALE;
            double ly = pos.m_123342_() * PLATFORM_GRID_SCALE;
            double lz = pos.m_123343_() * PLATFORM_GRID_SCALE;

            // Rotates the scaled local offset by yaw; cell (1, 0, 0) at 90 degrees has cos 0 and
            // sin 1, giving world offset x +0, z +0.7. Only the centre is rotated, so each box
            // stays axis-aligned.
            double worldX = this.m_20185_() + (lx * cos - lz * sin);
            double worldY = deckY + ly;
            double worldZ = this.m_20189_() + (lx * sin + lz * cos);

            blockBoxes.add(new AABB(
                    worldX - halfBlock, worldY, worldZ - halfBlock,
                    worldX + halfBlock, worldY + PLATFORM_GRID_SCALE, worldZ + halfBlock
            ));
        }

        for (LivingEntity entity : entities) {
            AABB eBox = entity.m_20191_();
            // Deck contact uses the grid footprint from PlatformBlockRules instead of the wider
            // search box.
            BlockPos grid = worldToPlatformGrid(entity.m_20182_());

            // Snap to deckY if the entity is within the footprint and falling or standing near deck height
            if (Math.abs(grid.m_123341_()) <= PlatformBlockRules.PLATFORM_WIDTH_RADIUS && Math.abs(grid.m_123343_()) <= PlatformBlockRules.PLATFORM_LENGTH_RADIUS) {
                double footY = entity.m_20186_();
                // Snaps only feet within 0.45 below to 0.35 above the deck that are not moving up
                // faster than 0.05; downward speed is cleared, m_6853_(true) is set and f_19789_
                // reset, and eBox is refreshed because the position changed.
                if (footY >= deckY - 0.45 && footY <= deckY + 0.35 && entity.m_20184_().f_82480_ <= 0.05) {
                    entity.m_6034_(entity.m_20185_(), deckY, entity.m_20189_());
                    entity.m_20334_(entity.m_20184_().f_82479_, Math.max(0.0, entity.m_20184_().f_82480_), entity.m_20184_().f_82481_);
                    entity.m_6853_(true);
                    entity.f_19789_ = 0.0F;
                    eBox = entity.m_20191_();
                }
            }

            // Boxes are resolved one at a time in map order, and each resolution refreshes eBox,
            // so later blocks test the corrected position.
            for (AABB bBox : blockBoxes) {
                if (eBox.m_82381_(bBox)) {
                    // For each axis, the penetration is the smaller of the two overlap depths,
                    // which is the shortest way out along that axis.
                    double overlapMinX = eBox.f_82291_ - bBox.f_82288_;
                    double overlapMaxX = bBox.f_82291_ - eBox.f_82288_;
                    double overlapX = Math.min(overlapMinX, overlapMaxX);

                    double overlapMinY = eBox.f_82292_ - bBox.f_82289_;
                    double overlapMaxY = bBox.f_82292_ - eBox.f_82289_;
                    double overlapY = Math.min(overlapMinY, overlapMaxY);

                    double overlapMinZ = eBox.f_82293_ - bBox.f_82290_;
                    double overlapMaxZ = bBox.f_82293_ - eBox.f_82290_;
                    double overlapZ = Math.min(overlapMinZ, overlapMaxZ);

                    // Landing takes priority: feet within 0.4 below the block top while not rising
                    // fast put the entity on top of that block.
                    if (entity.m_20186_() >= bBox.f_82292_ - 0.4 && entity.m_20184_().f_82480_ <= 0.05) {
                        entity.m_6034_(entity.m_20185_(), bBox.f_82292_, entity.m_20189_());
                        entity.m_20334_(entity.m_20184_().f_82479_, Math.max(0.0, entity.m_20184_().f_82480_), entity.m_20184_().f_82481_);
                        entity.m_6853_(true);
                        entity.f_19789_ = 0.0F;
                        eBox = entity.m_20191_();
                        continue;
                    }

                    // Head bump: a box reaching into the block from below whose vertical overlap
                    // is the smallest of the three is moved down under the block, and upward speed
                    // is removed.
                    if (eBox.f_82292_ > bBox.f_82289_ && entity.m_20186_() < bBox.f_82289_) {
                        if (overlapY < overlapX && overlapY < overlapZ) {
                            entity.m_6034_(entity.m_20185_(), bBox.f_82289_ - (eBox.f_82292_ - eBox.f_82289_), entity.m_20189_());
                            entity.m_20334_(entity.m_20184_().f_82479_, Math.min(0.0, entity.m_20184_().f_82480_), entity.m_20184_().f_82481_);
                            eBox = entity.m_20191_();
                            continue;
                        }
                    }

                    // Otherwise the entity is pushed sideways along x or z, whichever overlaps
                    // less; with eBox.maxX - bBox.minX = 0.1 and bBox.maxX - eBox.minX = 1.2, it
                    // moves 0.1 in negative x, and the velocity on that axis is zeroed.
                    if (overlapX < overlapZ) {
                        if (overlapMinX < overlapMaxX) entity.m_6034_(entity.m_20185_() - overlapMinX, entity.m_20186_(), entity.m_20189_());
                        else entity.m_6034_(entity.m_20185_() + overlapMaxX, entity.m_20186_(), entity.m_20189_());
                        entity.m_20334_(0.0, entity.m_20184_().f_82480_, entity.m_20184_().f_82481_);
                    } else {
                        if (overlapMinZ < overlapMaxZ) entity.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_() - overlapMinZ);
                        else entity.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_() + overlapMaxZ);
                        entity.m_20334_(entity.m_20184_().f_82479_, entity.m_20184_().f_82480_, 0.0);
                    }
                    eBox = entity.m_20191_();
                }
            }
        }
    }

    /**
     * Returns the live container itself, the same one the menu and the furnace change.
     */
    public SimpleContainer getCargoInventory() {
        return cargoInventory;
    }

    private void tickFurnace() {
        // On the f_46443_ side the smelter only shows effects: while lit, each tick has a
        // one-in-four chance of smoke and flame at local (-2.8, 0.5, -2.8) on the deck, turned by
        // yaw.
        if (this.m_9236_().f_46443_) {
            if (this.f_19804_.m_135370_(FURNACE_LIT) && this.f_19796_.m_188503_(4) == 0) {
                float yawRad = this.f_20883_ * ((float)Math.PI / 180F);
                double cos = Mth.m_14089_(yawRad);
                double sin = Mth.m_14031_(yawRad);

                double lx = -2.8f;
                double ly = 0.5;
                double lz = -2.8f;

                double wx = this.m_20185_() + (lx * cos - lz * sin);
                double wy = this.m_20186_() + PLATEAU_DECK_HEIGHT + ly;
                double wz = this.m_20189_() + (lx * sin + lz * cos);

                this.m_9236_().m_7106_(ParticleTypes.f_123777_, wx, wy, wz, 0.0, 0.05, 0.0);
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, wx, wy, wz, 0.0, 0.01, 0.0);
            }
            return;
        }

        ItemStack input = cargoInventory.m_8020_(51);
        ItemStack fuel = cargoInventory.m_8020_(52);
        ItemStack output = cargoInventory.m_8020_(53);

        boolean burning = furnaceBurnTime > 0;
        // Burn time drops every tick before anything is checked, so fuel burns away even when
        // nothing can be smelted.
        if (burning) {
            furnaceBurnTime--;
        }

        boolean canSmelt = false;
        ItemStack result = null;
        if (!input.m_41619_()) {
            // The recipe is looked up with a one-slot container holding the input stack.
            SimpleContainer tempContainer = new SimpleContainer(input);
            Optional<SmeltingRecipe> recipeOpt = this.m_9236_().m_7465_().m_44015_(RecipeType.f_44108_, tempContainer, this.m_9236_());
            if (recipeOpt.isPresent()) {
                result = recipeOpt.get().m_8043_(this.m_9236_().m_9598_());
                // The output has to be empty, or match the result per m_150942_ with room left: 60
                // in the slot plus a result of 1 is 61, which fits a limit of 64.
                if (output.m_41619_() || (ItemStack.m_150942_(output, result) && output.m_41613_() + result.m_41613_() <= output.m_41741_())) {
                    canSmelt = true;
                }
            }
        }

        if (canSmelt) {
            // New fuel is taken only once the previous fuel has run out.
            if (furnaceBurnTime <= 0 && !fuel.m_41619_()) {
                int burnVal = ForgeHooks.getBurnTime(fuel, RecipeType.f_44108_);
                if (burnVal > 0) {
                    furnaceBurnTime = burnVal;
                    // A used-up fuel leaves its remainder (a lava bucket its bucket) in the slot.
                    ItemStack remainder = fuel.getCraftingRemainingItem();
                    fuel.m_41774_(1);
                    if (fuel.m_41619_()) cargoInventory.m_6836_(52, remainder);
                }
            }

            if (furnaceBurnTime > 0) {
                furnaceCookTime++;
                // 200 burning ticks finish one item: one input is used, and the result is copied
                // into an empty output or its count added to the existing stack.
                if (furnaceCookTime >= 200) {
                    furnaceCookTime = 0;
                    input.m_41774_(1);
                    if (output.m_41619_()) {
                        cargoInventory.m_6836_(53, result.m_41777_());
                    } else {
                        output.m_41769_(result.m_41613_());
                    }
                }
            } else {
                // Without fuel, progress falls by 2 per tick down to 0, so 150 ticks of progress
                // are lost in 75 ticks.
                furnaceCookTime = Math.max(0, furnaceCookTime - 2);
            }
        } else {
            // When nothing can be smelted, progress resets to 0 at once.
            furnaceCookTime = 0;
        }
        // Written every tick, including when it is unchanged.
        this.f_19804_.m_135381_(FURNACE_LIT, furnaceBurnTime > 0);
    }

    public void openNomadCargoMenu(Player player) {
        // Only a ServerPlayer can open it, and only where f_46443_ is clear; the menu gets this
        // entity's own cargo container, not a copy.
        if (!this.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_5893_(new SimpleMenuProvider(
                    (id, playerInv, p) -> new TitanbackCargoMenu(id, playerInv, cargoInventory, this),
                    Component.m_237113_("Titanback Nomad Rig (Bed: Sleep | 52-54: Smelter)")
            ));
        }
    }

    public void handleNomadCampSleep(Player player) {
        // Refused while m_46461_ is true; otherwise it needs a ServerLevel and makes no check on
        // health, danger or other players.
        if (this.m_9236_().f_46443_) return;
        Level level = this.m_9236_();
        if (level.m_46461_()) {
            player.m_5661_(Component.m_237113_("§eYou can only rest and sleep on Titanback at night or during thunderstorms."), true);
            return;
        }
        if (level instanceof ServerLevel serverLevel) {
            long currentTime = serverLevel.m_46468_();
            // Advances to the next multiple of 24000; from 30500, integer division gives 1, so the
            // time becomes 48000.
            long nextDayTime = (currentTime / 24000L + 1L) * 24000L;
            serverLevel.m_8615_(nextDayTime);
            if (serverLevel.m_46471_()) {
                // When m_46471_ is true, m_8606_ is called with 6000 and 0 and both flags false.
                serverLevel.m_8606_(6000, 0, false, false);
            }
            if (player instanceof ServerPlayer serverPlayer) {
                BlockPos spawnPos = BlockPos.m_274561_(this.m_20185_(), this.m_20186_() + PLATEAU_DECK_HEIGHT + 1.0, this.m_20189_());
                // Respawn point is the block 1 above deck height over the entity's centre, with
                // the entity's yaw and the forced flag set.
                serverPlayer.m_9158_(level.m_46472_(), spawnPos, this.m_146908_(), true, false);
            }
            // Health is set straight to its maximum, however much was missing.
            this.m_21153_(this.m_21233_());
            serverLevel.m_8767_(ParticleTypes.f_123750_,
                    this.m_20185_(), this.m_20186_() + PLATEAU_DECK_HEIGHT + 1.0, this.m_20189_(),
                    20, 2.0, 0.5, 2.0, 0.08);
            player.m_213846_(Component.m_237113_("§a[Titanback Nomad Camp] You and your Titanback rested through the night! Titanback is fully revitalized."));
            player.m_5661_(Component.m_237113_("§aRested safely! Respawn position updated & Titanback fully healed."), true);
            this.m_5496_(SoundEvents.f_12275_, 1.0f, 1.2f);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage from a ServerPlayer who does not own a tamed pet is ignored unless the server's
        // m_129799_ is true; all other sources, and any damage to an untamed pet, go to super.
        if (this.isTamed() && source.m_7639_() instanceof ServerPlayer attacker) {
            if (!this.isOwnedBy(attacker) && !attacker.f_8924_.m_129799_()) {
                return false;
            }
        }
        return super.m_6469_(source, amount);
    }

    @Override
    @Nullable
    public LivingEntity m_6688_() {
        // Only the first passenger is checked, and it controls only if it is the owner and a
        // harness is fitted, so any other rider counts as having no controller and the deck freeze
        // in m_8119_ can still apply.
        Entity passenger = this.m_146895_();
        if (passenger instanceof Player player) {
            if (this.isOwnedBy(player) && this.hasPlatform()) {
                return player;
            }
        }
        return null;
    }

    @Override
    public double m_6048_() {
        // 0.2 above PLATEAU_DECK_HEIGHT.
        return 5.65;
    }

    @Override
    protected void m_274498_(Player player, Vec3 travelVector) {
        // After the base movement, the yaw is taken from the rider and the pitch halved, then
        // copied into head, body and previous yaw, so collision boxes built from f_20883_ follow
        // the rider's heading.
        super.m_274498_(player, travelVector);
        this.m_19915_(player.m_146908_(), player.m_146909_() * 0.5f);
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
        this.f_19859_ = this.m_146908_();
    }

    @Override
    protected Vec3 m_274312_(Player player, Vec3 travelVector) {
        // Strafe is halved, and backward input (forward at or below zero) is cut to a quarter, so
        // -1 becomes -0.25; vertical input is always 0.
        float strafe = player.f_20900_ * 0.5f;
        float forward = player.f_20902_;
        if (forward <= 0.0f) {
            forward *= 0.25f;
        }
        return new Vec3(strafe, 0.0, forward);
    }

    @Override
    protected float m_245547_(Player player) {
        // Reads the current f_22279_ value; with the 0.18 from createAttributes and no modifiers,
        // that gives 0.198.
        return (float) m_21133_(Attributes.f_22279_) * 1.1f;
    }

    @Override
    public void m_7888_(int jumpPower) {
    }

    /**
     * Returns false, paired with the empty jump handlers around it.
     */
    @Override
    public boolean m_7132_() {
        return false;
    }

    @Override
    public void m_7199_(int jumpPower) {
    }

    @Override
    public void m_8012_() {
    }

    public void performMountedAttack() {
        // Only swings the main hand and plays the attack sound; no target is passed, so any damage
        // has to come from elsewhere.
        this.m_21011_(InteractionHand.MAIN_HAND, true);
        this.m_5496_(ModSounds.TITANBACK_ATTACK.get(), 1.2f, 0.7f);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The sound plays before super runs, whether or not the hit lands.
        this.m_5496_(ModSounds.TITANBACK_ATTACK.get(), 1.2f, 0.7f);
        return super.m_7327_(target);
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.TITANBACK_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.TITANBACK_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.TITANBACK_DEATH.get();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        // UUIDs are written only when present, the command as its ordinal, and the cargo as the
        // list from m_7927_; FURNACE_LIT is not saved and is rebuilt on the next furnace tick.
        super.m_7380_(compound);
        if (this.m_21805_() != null) {
            compound.m_128362_("Owner", this.m_21805_());
        }
        if (this.getTamingInitiator() != null) {
            compound.m_128362_("TamingInitiator", this.getTamingInitiator());
        }
        compound.m_128405_("TamingProgress", this.getTamingProgress());
        compound.m_128379_("HasPlatform", this.hasPlatform());
        compound.m_128405_("PetCommand", this.f_19804_.m_135370_(COMMAND));

        compound.m_128365_("PlatformData", platformData.save());
        compound.m_128365_("CargoInventory", cargoInventory.m_7927_());
        compound.m_128405_("FurnaceBurnTime", furnaceBurnTime);
        compound.m_128405_("FurnaceCookTime", furnaceCookTime);
    }

    public TitanbackPlatformData getPlatformData() {
        return platformData;
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Every key is optional, so a missing tag keeps the default set in m_8097_.
        if (compound.m_128403_("Owner")) {
            this.setOwnerUUID(compound.m_128342_("Owner"));
        }
        if (compound.m_128403_("TamingInitiator")) {
            this.setTamingInitiator(compound.m_128342_("TamingInitiator"));
        }
        if (compound.m_128441_("TamingProgress")) {
            this.setTamingProgress(compound.m_128451_("TamingProgress"));
        }
        if (compound.m_128441_("HasPlatform")) {
            this.setHasPlatform(compound.m_128471_("HasPlatform"));
        }
        if (compound.m_128441_("PetCommand")) {
            // Indexes values() directly, without the clamp used by getCurrentCommand.
            this.setCommand(PetCommand.values()[compound.m_128451_("PetCommand")]);
        }
        if (compound.m_128441_("PlatformData")) {
            platformData.load(compound.m_128469_("PlatformData"));
            // After loading, the deck is pushed into the synced tag so the f_46443_ side receives
            // it.
            this.syncPlatformData();
        }
        if (compound.m_128441_("CargoInventory")) {
            // 10 is the compound tag type, so only compound entries in the list are read.
            cargoInventory.m_7797_(compound.m_128437_("CargoInventory", 10));
        }
        if (compound.m_128441_("FurnaceBurnTime")) {
            furnaceBurnTime = compound.m_128451_("FurnaceBurnTime");
        }
        if (compound.m_128441_("FurnaceCookTime")) {
            furnaceCookTime = compound.m_128451_("FurnaceCookTime");
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Movement controller with a transition of 8: walk while moving, otherwise idle.
        controllers.add(new AnimationController<>(this, "movement", 8, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));

        // Attack controller with a transition of 4: plays stomp while f_20911_ is set; otherwise
        // it resets and stops, so the next swing starts the stomp from the beginning.
        controllers.add(new AnimationController<>(this, "attack", 4, state -> {
            if (this.f_20911_) {
                return state.setAndContinue(STOMP_ANIM);
            }
            state.getController().forceAnimationReset();
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the cache created when the field was initialized.
        return cache;
    }
}
