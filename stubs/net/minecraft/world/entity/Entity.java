// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public abstract class Entity {
    // The last id handed out; a new entity takes the next one.
    public static final AtomicInteger f_19843_ = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private int id = f_19843_.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;

    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    // Position and rotation at the start of the tick (xo/yo/zo, yRotO) and the "old" position.
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    public float f_19859_;

    private EntityDimensions dimensions;
    private float eyeHeight;
    private AABB bb;
    private float maxUpStep;
    private boolean onGround;
    // Whether the last move was stopped sideways by a block.
    public boolean horizontalCollision;
    // Fall distance, tick count, "was pushed" (impulse) and "blocks building" flags.
    public float f_19789_;
    public int f_19797_;
    public boolean f_19812_;
    public boolean f_19850_;
    private boolean shiftKeyDown;

    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private String team;
    @Nullable
    private Component customName;
    @Nullable
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.eyeHeight = this.dimensions.f_20378_ * 0.85F;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
    }

    // ---- identity ----

    public int m_19879_() {
        return this.id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public Level m_9236_() {
        return this.level;
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    // Is this the same entity as the given one (a part counts as its parent in PartEntity).
    public boolean m_7306_(Entity entity) {
        return this == entity;
    }

    // Allies are team mates: entities in the same scoreboard team (by name; null for none).
    public boolean m_7307_(Entity other) {
        return this.team != null && this.team.equals(other.team);
    }

    public void setTeam(@Nullable String team) {
        this.team = team;
    }

    // Forge: multipart entities expose their parts.
    public boolean isMultipartEntity() {
        return false;
    }

    @Nullable
    public PartEntity<?>[] getParts() {
        return null;
    }

    // ---- position, rotation, size ----

    public double m_20185_() {
        return this.position.f_82479_;
    }

    public double m_20186_() {
        return this.position.f_82480_;
    }

    public double m_20189_() {
        return this.position.f_82481_;
    }

    public Vec3 m_20182_() {
        return this.position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = this.dimensions.m_20384_(x, y, z);
    }

    // Places the entity and makes it its previous position and rotation as well.
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        this.m_6034_(x, y, z);
        this.f_19854_ = this.f_19790_ = x;
        this.f_19855_ = this.f_19791_ = y;
        this.f_19856_ = this.f_19792_ = z;
        this.m_146922_(yaw);
        this.m_146926_(pitch);
        // Only the previous yaw is copied; the game's Entity also records the previous pitch at
        // this point, and the stub has no field for it.
        this.f_19859_ = this.yRot;
    }

    public float m_146908_() {
        return this.yRot;
    }

    public void m_146922_(float yaw) {
        this.yRot = yaw;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public void m_146926_(float pitch) {
        this.xRot = Math.max(-90.0F, Math.min(90.0F, pitch));
    }

    protected void m_19915_(float yaw, float pitch) {
        this.m_146922_(yaw % 360.0F);
        this.m_146926_(pitch % 360.0F);
    }

    public void m_5616_(float headYaw) {
    }

    // The unit vector the entity looks along: yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces down.
    public Vec3 m_20154_() {
        double yawRad = this.toRadians(this.yRot);
        double pitchRad = this.toRadians(this.xRot);
        double cosPitch = Math.cos(pitchRad);
        return new Vec3(-Math.sin(yawRad) * cosPitch, -Math.sin(pitchRad), Math.cos(yawRad) * cosPitch);
    }

    private double toRadians(float degrees) {
        return degrees * Math.PI / 180.0;
    }

    public float m_20192_() {
        return this.eyeHeight;
    }

    public Vec3 m_146892_() {
        return new Vec3(this.m_20185_(), this.m_20186_() + this.eyeHeight, this.m_20189_());
    }

    public AABB m_20191_() {
        return this.bb;
    }

    public float m_20205_() {
        return this.dimensions.f_20377_;
    }

    public float m_20206_() {
        return this.dimensions.f_20378_;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return this.type.m_20680_();
    }

    // Takes the size m_6972_ gives now and rebuilds the box around the current position.
    public void m_6210_() {
        // Always uses the standing pose, whereas the game's Entity passes its current pose, so a
        // size that depends on pose never changes here.
        this.dimensions = this.m_6972_(Pose.STANDING);
        this.eyeHeight = this.dimensions.f_20378_ * 0.85F;
        this.bb = this.dimensions.m_20384_(this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    public double m_20280_(Entity other) {
        return this.m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.m_20185_() - x;
        double dy = this.m_20186_() - y;
        double dz = this.m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion ----

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public void m_274367_(float step) {
        this.maxUpStep = step;
    }

    public boolean m_6144_() {
        return this.shiftKeyDown;
    }

    public void m_20260_(boolean sneaking) {
        this.shiftKeyDown = sneaking;
    }

    // Host: moves by the motion, stopped by the collision shapes of blocks, stepping up ledges no
    // higher than the max step while on the ground. Sets the on-ground flag, counts the fall distance
    // and calls the fall hook on landing.
    public void m_6478_(Vec3 motion) {
        AABB start = this.bb;
        double dy = this.clip(start, 1, motion.f_82480_);
        AABB box = shift(start, 0, dy, 0);
        double dx = this.clip(box, 0, motion.f_82479_);
        box = shift(box, dx, 0, 0);
        double dz = this.clip(box, 2, motion.f_82481_);
        box = shift(box, 0, 0, dz);
        boolean blockedSide = dx != motion.f_82479_ || dz != motion.f_82481_;
        boolean landed = motion.f_82480_ < 0 && dy != motion.f_82480_;
        if (blockedSide && this.maxUpStep > 0 && (this.onGround || landed)) {
            double up = this.clip(start, 1, this.maxUpStep);
            AABB stepBox = shift(start, 0, up, 0);
            double sx = this.clip(stepBox, 0, motion.f_82479_);
            stepBox = shift(stepBox, sx, 0, 0);
            double sz = this.clip(stepBox, 2, motion.f_82481_);
            stepBox = shift(stepBox, 0, 0, sz);
            double drop = -up + Math.min(0.0, motion.f_82480_);
            double down = this.clip(stepBox, 1, drop);
            stepBox = shift(stepBox, 0, down, 0);
            if (sx * sx + sz * sz > dx * dx + dz * dz) {
                box = stepBox;
                dx = sx;
                dz = sz;
                dy = up + down;
                landed = down != drop;
            }
        }
        this.position = new Vec3((box.f_82288_ + box.f_82291_) / 2.0, box.f_82289_, (box.f_82290_ + box.f_82293_) / 2.0);
        this.bb = box;
        this.horizontalCollision = dx != motion.f_82479_ || dz != motion.f_82481_;
        boolean wasFalling = !this.onGround;
        this.onGround = landed;
        if (this.onGround) {
            if (wasFalling && this.f_19789_ > 0.0F) {
                this.m_142535_(this.f_19789_, 1.0F, this.level.m_269111_().m_268989_());
            }
            this.f_19789_ = 0.0F;
        } else if (dy < 0.0) {
            this.f_19789_ -= (float) dy;
        }
        Vec3 m = this.deltaMovement;
        this.deltaMovement = new Vec3(dx != motion.f_82479_ ? 0.0 : m.f_82479_,
                dy != motion.f_82480_ ? 0.0 : m.f_82480_, dz != motion.f_82481_ ? 0.0 : m.f_82481_);
    }

    // How far the box may move along one axis (0 x, 1 y, 2 z) before touching a block's collision shape.
    private double clip(AABB box, int axis, double d) {
        if (d == 0.0) {
            return 0.0;
        }
        final double eps = 1.0E-7;
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] lo = min.clone();
        double[] hi = max.clone();
        lo[axis] += Math.min(d, 0.0);
        hi[axis] += Math.max(d, 0.0);
        for (int x = (int) Math.floor(lo[0] + eps); x <= (int) Math.floor(hi[0] - eps); x++) {
            for (int y = (int) Math.floor(lo[1] + eps) - 1; y <= (int) Math.floor(hi[1] - eps); y++) {
                for (int z = (int) Math.floor(lo[2] + eps); z <= (int) Math.floor(hi[2] - eps); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB shape : this.level.m_8055_(pos).getCollisionShape(this.level, pos).toAabbs(pos)) {
                        double[] smin = {shape.f_82288_, shape.f_82289_, shape.f_82290_};
                        double[] smax = {shape.f_82291_, shape.f_82292_, shape.f_82293_};
                        boolean overlaps = true;
                        for (int a = 0; a < 3; a++) {
                            if (a != axis && (smin[a] >= max[a] - eps || smax[a] <= min[a] + eps)) {
                                overlaps = false;
                            }
                        }
                        if (!overlaps) {
                            continue;
                        }
                        if (d > 0 && smin[axis] >= max[axis] - eps) {
                            d = Math.min(d, smin[axis] - max[axis]);
                        } else if (d < 0 && smax[axis] <= min[axis] + eps) {
                            d = Math.max(d, smax[axis] - min[axis]);
                        }
                    }
                }
            }
        }
        return d;
    }

    private static AABB shift(AABB b, double dx, double dy, double dz) {
        return new AABB(b.f_82288_ + dx, b.f_82289_ + dy, b.f_82290_ + dz, b.f_82291_ + dx, b.f_82292_ + dy, b.f_82293_ + dz);
    }

    // Fall hook on landing; only living entities take fall damage.
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    // ---- ticking ----

    public void m_8119_() {
        // Only records the start-of-tick position and yaw and counts the tick; the game's tick
        // also runs the base tick, which handles fire, water and portals.
        this.f_19854_ = this.f_19790_ = this.m_20185_();
        this.f_19855_ = this.f_19791_ = this.m_20186_();
        this.f_19856_ = this.f_19792_ = this.m_20189_();
        this.f_19859_ = this.yRot;
        this.f_19797_++;
    }

    // ---- synched data ----

    protected abstract void m_8097_();

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    /** Host: this client copy receives the server entity's synched values (as the entity data packet brings them). */
    public void receiveEntityData(Entity server) {
        this.f_19804_.assignValues(server.f_19804_);
    }

    // ---- removal ----

    public boolean m_6084_() {
        return !this.m_213877_();
    }

    public boolean m_213877_() {
        return this.removalReason != null;
    }

    public void m_142687_(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        this.m_20153_();
        this.m_8127_();
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }

    // Whether the level keeps this entity in its saved data.
    public boolean m_142391_() {
        return this.removalReason == null && !this.m_20159_();
    }

    // ---- damage and interaction ----

    public boolean m_6673_(DamageSource source) {
        // Only removal makes this entity invulnerable here. The game's Entity also honours its
        // invulnerable flag, unless the source bypasses invulnerability or comes from a creative
        // player.
        return this.m_213877_();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    @Nullable
    public ItemStack m_142340_() {
        return null;
    }

    public boolean m_5833_() {
        return false;
    }

    // The stand-in runs client and server in one process and sends no entity spawn packets.
    public Packet<ClientGamePacketListener> m_5654_() {
        throw new UnsupportedOperationException("the stand-in has no entity spawn packets");
    }

    // ---- names and sounds ----

    public boolean m_8077_() {
        return this.customName != null;
    }

    @Nullable
    public Component m_7770_() {
        return this.customName;
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Plays even for a silent entity, while the game's Entity skips the sound when the entity
        // is silent.
        this.level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, this.m_5720_(), volume, pitch);
    }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        // The stub spawns the drop on whichever side runs it, while the game's version returns
        // null on the client and spawns only on the server.
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.level, this.m_20185_(), this.m_20186_(), this.m_20189_(), stack);
        item.m_32060_();
        this.level.m_7967_(item);
        return item;
    }

    // ---- riding ----

    public boolean m_20329_(Entity vehicle) {
        // Only refuses riding itself, the current vehicle, or a vehicle that rides this entity
        // directly. The game's Entity walks the whole vehicle chain and also checks canRide and
        // canAddPassenger before it mounts.
        if (vehicle == this || this.vehicle == vehicle || vehicle.vehicle == this) {
            return false;
        }
        this.m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.m_7332_(this);
        return true;
    }

    public void m_8127_() {
        // The game's Entity only clears the link here, but the stub also moves the rider in +x by
        // half the vehicle's width plus its own width. For example, a vehicle 1.4 wide at x 10 and
        // a rider 0.6 wide put the rider at x 11.3.
        if (this.vehicle != null) {
            Entity old = this.vehicle;
            this.vehicle = null;
            old.passengers.remove(this);
            // Set down beside the vehicle, clear of its box.
            this.m_6034_(old.m_20185_() + old.m_20205_() / 2.0 + this.m_20205_(), old.m_20186_(), old.m_20189_());
        }
    }

    public void m_20153_() {
        for (Entity passenger : new ArrayList<>(this.passengers)) {
            passenger.m_8127_();
        }
    }

    public boolean m_20159_() {
        return this.vehicle != null;
    }

    public boolean m_20160_() {
        return !this.passengers.isEmpty();
    }

    @Nullable
    public Entity m_20202_() {
        return this.vehicle;
    }

    public List<Entity> m_20197_() {
        return List.copyOf(this.passengers);
    }

    @Nullable
    public Entity m_146895_() {
        return this.passengers.isEmpty() ? null : this.passengers.get(0);
    }

    public boolean m_20363_(Entity entity) {
        return this.passengers.contains(entity);
    }

    @Nullable
    public LivingEntity m_6688_() {
        return null;
    }

    // Height of the seat above this entity's feet.
    public double m_6048_() {
        return this.m_20206_() * 0.75;
    }

    // How far a rider sits below the seat.
    public double m_6049_() {
        return 0.0;
    }

    public void m_7332_(Entity passenger) {
        this.m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction callback) {
        if (this.m_20363_(passenger)) {
            callback.m_20372_(passenger, this.m_20185_(), this.m_20186_() + this.m_6048_() + passenger.m_6049_(), this.m_20189_());
        }
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    // ---- saving ----

    // Forge: extra data any mod may keep on the entity; saved with it under "ForgeData".
    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    // Writes the "id" of the type and the entity; false when the entity is not to be saved.
    public boolean m_20223_(CompoundTag tag) {
        if (!this.m_142391_()) {
            return false;
        }
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this.type);
        if (id == null) {
            return false;
        }
        tag.m_128359_("id", id.toString());
        this.m_20240_(tag);
        return true;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Separate PosX, MotionX, Yaw and Pitch keys are the stub's own layout. The game writes
        // "Pos", "Motion" and "Rotation" lists and many other keys, so saved tags do not carry
        // over between the two.
        tag.putDouble("PosX", this.m_20185_());
        tag.putDouble("PosY", this.m_20186_());
        tag.putDouble("PosZ", this.m_20189_());
        tag.putDouble("MotionX", this.deltaMovement.f_82479_);
        tag.putDouble("MotionY", this.deltaMovement.f_82480_);
        tag.putDouble("MotionZ", this.deltaMovement.f_82481_);
        tag.m_128350_("Yaw", this.yRot);
        tag.m_128350_("Pitch", this.xRot);
        tag.m_128350_("FallDistance", this.f_19789_);
        tag.m_128379_("OnGround", this.onGround);
        tag.m_128362_("UUID", this.uuid);
        if (this.customName != null) {
            tag.m_128359_("CustomName", Component.Serializer.m_130703_(this.customName));
        }
        if (this.persistentData != null) {
            tag.m_128365_("ForgeData", this.persistentData.m_6426_());
        }
        this.m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        this.m_7678_(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        this.m_5616_(this.yRot);
        this.deltaMovement = new Vec3(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        this.f_19789_ = tag.m_128457_("FallDistance");
        this.onGround = tag.m_128471_("OnGround");
        if (tag.m_128403_("UUID")) {
            this.uuid = tag.m_128342_("UUID");
        }
        this.customName = tag.m_128441_("CustomName") ? Component.Serializer.fromJson(tag.m_128461_("CustomName")) : null;
        this.persistentData = tag.m_128441_("ForgeData") ? tag.m_128469_("ForgeData").m_6426_() : null;
        this.m_7378_(tag);
    }

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);
}
