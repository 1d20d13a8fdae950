// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// A dropped stack: falls, slides to a stop, and is picked up by a touching player once its pickup
// delay has run out.
public class ItemEntity extends Entity {
    // The type of dropped stacks (0.25 x 0.25).
    public static final EntityType<ItemEntity> TYPE = EntityType.Builder.<ItemEntity>m_20704_(ItemEntity::new,
            net.minecraft.world.entity.MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20712_("item");

    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(TYPE, level);
        this.m_6034_(x, y, z);
        this.item = stack;
        this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
    }

    @Override
    protected void m_8097_() {
    }

    public ItemStack m_32055_() {
        return this.item;
    }

    // The usual 10-tick delay before the stack can be picked up.
    public void m_32060_() {
        this.pickupDelay = 10;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.pickupDelay > 0) {
            this.pickupDelay--;
        }
        Vec3 m = this.m_20184_();
        this.m_20334_(m.f_82479_, m.f_82480_ - 0.04, m.f_82481_);
        this.m_6478_(this.m_20184_());
        double friction = this.m_20096_() ? 0.588 : 0.98;
        Vec3 after = this.m_20184_();
        this.m_20334_(after.f_82479_ * friction, after.f_82480_ * 0.98, after.f_82481_ * friction);
        if (this.item.m_41619_()) {
            this.m_146870_();
        }
    }

    // A player touching the stack takes what fits into the inventory.
    public void m_6123_(Player player) {
        if (this.pickupDelay == 0 && !this.m_213877_() && player.m_150109_().m_36054_(this.item) && this.item.m_41619_()) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", this.item.save(new CompoundTag()));
        tag.m_128405_("PickupDelay", this.pickupDelay);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.item = ItemStack.of(tag.m_128469_("Item"));
        this.pickupDelay = tag.m_128451_("PickupDelay");
    }
}
