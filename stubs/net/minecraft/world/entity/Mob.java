// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A living entity run by goals. Each server tick (from aiStep) it updates which goal flags are
 * free, runs the target selector and the goal selector, then navigation, movement and look.
 */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private final PathNavigation navigation;
    private final MoveControl moveControl;
    private final LookControl lookControl;
    @Nullable
    private LivingEntity target;
    private boolean aggressive;
    private boolean persistenceRequired;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this);
        this.moveControl = new MoveControl(this);
        this.lookControl = new LookControl(this);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    // registerGoals
    protected void m_8099_() {
    }

    // createMobAttributes
    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_).add(Attributes.f_22278_).m_22268_(Attributes.f_22279_, 0.1)
                .add(Attributes.f_22284_).m_22268_(Attributes.f_22277_, 16.0);
    }

    // getNavigation
    public PathNavigation m_21573_() {
        return this.navigation;
    }

    // getLookControl
    public LookControl m_21563_() {
        return this.lookControl;
    }

    public MoveControl getMoveControl() {
        return this.moveControl;
    }

    // getMaxHeadXRot
    public int m_8132_() {
        return 40;
    }

    // getTarget
    @Nullable
    public LivingEntity m_5448_() {
        return this.target;
    }

    // setTarget
    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    // isAggressive
    public boolean m_5912_() {
        return this.aggressive;
    }

    // setAggressive
    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    // setPersistenceRequired
    public void m_21530_() {
        this.persistenceRequired = true;
    }

    // getMeleeAttackRangeSqr: squared distance within which a bite lands.
    public double m_142593_(LivingEntity target) {
        double reach = this.m_20205_() * 2.0;
        return reach * reach + target.m_20205_();
    }

    // doHurtTarget: deals the attack-damage attribute as a mob attack.
    public boolean m_7327_(Entity target) {
        float damage = (float)this.m_21133_(Attributes.f_22281_);
        return target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), damage);
    }

    // finalizeSpawn: nothing to prepare for a plain mob; the group data passes through.
    @Nullable
    public SpawnGroupData m_6518_(WorldGenLevel level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        return spawnData;
    }

    // mobInteract
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // interact: a living mob's own handling (m_6071_).
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return this.m_6084_() ? this.m_6071_(player, hand) : InteractionResult.PASS;
    }

    // getAmbientSound
    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    public boolean hasLineOfSight(Entity other) {
        if (other.m_9236_() != this.m_9236_()) {
            return false;
        }
        Vec3 from = this.m_146892_();
        Vec3 to = other.m_146892_();
        return this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // serverAiStep
    @Override
    protected void m_6140_() {
        this.checkDespawn();
        if (this.m_213877_()) {
            return;
        }
        if (this.target != null && !this.target.m_6084_()) {
            this.target = null;
        }
        // A rider that is not a mob steers: goals that move or look wait meanwhile.
        boolean selfControlled = !(this.m_6688_() instanceof Player);
        this.f_21345_.setControlFlag(Goal.Flag.MOVE, selfControlled);
        this.f_21345_.setControlFlag(Goal.Flag.JUMP, selfControlled);
        this.f_21345_.setControlFlag(Goal.Flag.LOOK, selfControlled);
        this.f_21346_.tick();
        this.f_21345_.tick();
        this.navigation.tick();
        this.moveControl.tick();
        this.lookControl.tick();
        if (this.m_6084_() && this.f_19796_.m_188503_(1000) < this.ambientSoundTime++) {
            this.ambientSoundTime = -80;
            SoundEvent sound = this.m_7515_();
            if (sound != null) {
                this.m_5496_(sound, 1.0F, 1.0F);
            }
        }
    }

    // A mob that need not persist (not marked, no custom name) is removed once every player is
    // more than 128 blocks away.
    private void checkDespawn() {
        if (this.persistenceRequired || this.m_8077_() || this.m_20160_() || this.m_9236_().m_6907_().isEmpty()) {
            return;
        }
        double nearest = Double.MAX_VALUE;
        for (Player player : this.m_9236_().m_6907_()) {
            nearest = Math.min(nearest, player.m_20280_(this));
        }
        if (nearest > 128.0 * 128.0) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", this.persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
