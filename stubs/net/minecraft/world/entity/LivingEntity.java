// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final int SWING_DURATION = 6;
    private static final int DEATH_DURATION = 20;
    private static final TagKey<Block> CLIMBABLE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", "climbable"));

    private final AttributeSupplier attributeSupplier;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private int deathTime;
    private int invulnerableTime;
    private float lastHurt;
    private float speed;
    private boolean jumping;

    // Body and head yaw and their values at the start of the tick.
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    // Movement input: sideways (positive = left), up, forward.
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    public boolean f_20911_;
    private int swingTime;

    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributeSupplier = DefaultAttributes.getSupplier(type);
        this.health = this.m_21233_();
    }

    @Override
    protected void m_8097_() {
    }

    // ---- attributes and health ----

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.computeIfAbsent(attribute, this.attributeSupplier::createInstance);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.getDescriptionId());
        }
        return instance.m_22135_();
    }

    public float m_21223_() {
        return this.health;
    }

    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        this.health = Mth.m_14036_(health, 0.0F, this.m_21233_());
    }

    public void m_5634_(float amount) {
        if (this.health > 0.0F) {
            this.m_21153_(this.health + amount);
        }
    }

    public boolean m_21224_() {
        return this.health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !this.m_21224_();
    }

    /** isPickable: the crosshair can land on it while it is alive. */
    @Override
    public boolean m_6087_() {
        return this.m_6084_();
    }

    public float m_6113_() {
        return this.speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void m_6862_(boolean jumping) {
        this.jumping = jumping;
    }

    // ---- damage ----

    // A hit is kept out for half of the 20 ticks after the last one, unless it is stronger (then only
    // the difference lands). The LivingHurtEvent may change or cancel the amount.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source) || this.m_9236_().f_46443_ || this.m_21224_()) {
            return false;
        }
        float applied = amount;
        if (this.invulnerableTime > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            applied = amount - this.lastHurt;
        } else {
            this.invulnerableTime = 20;
        }
        this.lastHurt = amount;
        LivingHurtEvent event = new LivingHurtEvent(this, source, applied);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        applied = event.getAmount();
        if (source.m_7639_() instanceof LivingEntity attacker) {
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTimestamp = this.f_19797_;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
        }
        if (source.m_7640_() != null) {
            this.m_147240_(0.4, source.m_7640_().m_20185_() - this.m_20185_(), source.m_7640_().m_20189_() - this.m_20189_());
        }
        if (applied > 0.0F) {
            this.m_21153_(this.health - applied);
        }
        if (this.m_21224_()) {
            this.m_6667_(source);
        } else {
            this.playSoundIfAny(this.m_7975_(source));
        }
        return true;
    }

    // Pushes away from the direction (x, z), weakened by the knockback resistance.
    public void m_147240_(double strength, double x, double z) {
        AttributeInstance resistance = this.m_21051_(Attributes.f_22278_);
        strength *= 1.0 - (resistance == null ? 0.0 : resistance.m_22135_());
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0.0 || length < 1.0E-5) {
            return;
        }
        this.f_19812_ = true;
        Vec3 old = this.m_20184_();
        double px = x / length * strength;
        double pz = z / length * strength;
        this.m_20334_(old.f_82479_ / 2.0 - px, this.m_20096_() ? Math.min(0.4, old.f_82480_ / 2.0 + strength) : old.f_82480_,
                old.f_82481_ / 2.0 - pz);
    }

    public void m_6667_(DamageSource source) {
        if (this.dead || this.m_213877_()) {
            return;
        }
        this.dead = true;
        this.playSoundIfAny(this.m_5592_());
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    private void playSoundIfAny(@Nullable SoundEvent sound) {
        if (sound != null) {
            this.m_5496_(sound, 1.0F, 1.0F);
        }
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage <= 0) {
            return false;
        }
        this.m_6469_(source, damage);
        return true;
    }

    @Nullable
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    public int m_21213_() {
        return this.lastHurtByMobTimestamp;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return this.lastHurtMob;
    }

    public int m_21215_() {
        return this.lastHurtMobTimestamp;
    }

    // ---- hands and equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21206_() {
        return this.m_21120_(InteractionHand.OFF_HAND);
    }

    public boolean m_6117_() {
        return false;
    }

    // Starts an arm swing (again when forced or when the running one is half done).
    public void m_21011_(InteractionHand hand, boolean force) {
        if (force || !this.f_20911_ || this.swingTime >= SWING_DURATION / 2 || this.swingTime < 0) {
            this.swingTime = -1;
            this.f_20911_ = true;
        }
    }

    public void m_6674_(InteractionHand hand) {
        this.m_21011_(hand, false);
    }

    @Override
    public void m_5616_(float headYaw) {
        this.f_20885_ = headYaw;
    }

    // ---- ticking ----

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        if (this.invulnerableTime > 0) {
            this.invulnerableTime--;
        }
        this.m_8107_();
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        if (dx * dx + dz * dz > 0.0025) {
            this.f_20883_ = this.m_146908_();
        }
        float headOff = Mth.m_14177_(this.f_20885_ - this.f_20883_);
        if (Math.abs(headOff) > 75.0F) {
            this.f_20883_ = this.f_20885_ - Math.signum(headOff) * 75.0F;
        }
        if (this.f_20911_ && ++this.swingTime >= SWING_DURATION) {
            this.swingTime = 0;
            this.f_20911_ = false;
        }
        if (this.m_21224_() && ++this.deathTime >= DEATH_DURATION && !this.m_213877_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    // Server AI step of the tick (a Mob runs its goals, navigation and controls here).
    protected void m_6140_() {
    }

    // Living update: a sneaking rider gets off, the AI runs, then the entity moves by its input, or by
    // its controlling player's input while ridden.
    public void m_8107_() {
        if (this.m_20159_() && this.m_6144_() && !this.m_9236_().f_46443_) {
            this.m_8127_();
            this.m_20260_(false);
        }
        if (this.m_21224_()) {
            this.f_20900_ = this.f_20902_ = this.f_20901_ = 0.0F;
            this.jumping = false;
        } else if (!this.m_9236_().f_46443_) {
            this.m_6140_();
        }
        if (this.jumping && this.m_20096_()) {
            Vec3 m = this.m_20184_();
            this.m_20334_(m.f_82479_, 0.42, m.f_82481_);
            this.f_19812_ = true;
        }
        if (this.m_20159_()) {
            return;
        }
        Vec3 input = new Vec3(this.f_20900_, this.f_20901_, this.f_20902_);
        if (this.m_6688_() instanceof Player rider && this.m_6084_()) {
            Vec3 ridden = this.m_274312_(rider, input);
            this.m_274498_(rider, ridden);
            this.m_7910_(this.m_245547_(rider));
            this.m_7023_(ridden);
        } else {
            this.m_7023_(input);
        }
    }

    // Moves by the input (sideways, up, forward; length capped at 1) turned by the yaw: on the ground
    // the walking speed settles at m_6113_ blocks per tick, in the air it steers at a fifth of that.
    // Then falls with gravity and slows by ground or air friction; on a climbable block the fall is
    // slowed and pushing forward climbs.
    public void m_7023_(Vec3 input) {
        Vec3 dir = input.m_82556_() > 1.0 ? input.m_82541_() : input;
        double yawRad = this.m_146908_() * Math.PI / 180.0;
        double sin = Math.sin(yawRad);
        double cos = Math.cos(yawRad);
        boolean ground = this.m_20096_();
        double friction = ground ? 0.546 : 0.91;
        double accel = this.m_6113_() * (1.0 - friction) * (ground ? 1.0 : 0.2);
        boolean climbing = this.m_6147_();
        Vec3 m = this.m_20184_();
        this.m_20334_(m.f_82479_ + (dir.f_82479_ * cos - dir.f_82481_ * sin) * accel,
                climbing ? Math.max(m.f_82480_, -0.15) : m.f_82480_, m.f_82481_ + (dir.f_82481_ * cos + dir.f_82479_ * sin) * accel);
        this.m_6478_(this.m_20184_());
        Vec3 after = this.m_20184_();
        // Pushing forward or jumping on a climbable block climbs it.
        double y = climbing && (this.f_20902_ != 0.0F || this.jumping) ? 0.2 : after.f_82480_;
        this.m_20334_(after.f_82479_ * friction, (y - 0.08) * 0.98, after.f_82481_ * friction);
    }

    // Whether the block at the feet is in the block tag minecraft:climbable.
    public boolean m_6147_() {
        return !this.m_5833_() && this.m_9236_().m_8055_(this.m_20183_()).m_204336_(CLIMBABLE);
    }

    // Ridden by a controlling player: the vehicle's own update with that input (turning, etc.).
    protected void m_274498_(Player player, Vec3 travelVector) {
    }

    protected Vec3 m_274312_(Player player, Vec3 travelVector) {
        return travelVector;
    }

    protected float m_245547_(Player player) {
        return this.m_6113_();
    }

    // ---- saving ----

    // A loaded living entity's body faces the saved yaw, as its head does.
    @Override
    public void m_20258_(CompoundTag tag) {
        super.m_20258_(tag);
        this.f_20883_ = this.f_20884_ = this.m_146908_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", this.health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            this.m_21153_(tag.m_128457_("Health"));
        }
    }
}
