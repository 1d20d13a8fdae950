package com.brivania.entity.part;

import com.brivania.item.DrakeHornItem;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.entity.PartEntity;

/**
 * Base class of a drake's body hitboxes.
 * Attached to a parent LivingEntity; damage and interaction are handed to the parent.
 */
public class DrakePartEntity<T extends LivingEntity> extends PartEntity<T> {

    /**
     * Name given at construction; the code here only stores it and never reads it.
     */
    public final String partName;
    private final EntityDimensions size;
    private final float damageMultiplier;

    /**
     * A hitbox for part of a parent body. Damage and interaction are passed to the parent, scaled
     * by damageMultiplier for damage.
     */
    public DrakePartEntity(T parent, String partName,
                           float width, float height, float damageMultiplier) {
        super(parent);
        // Must be assigned before m_6210_ below, because m_6972_ returns this field and it is null
        // until this line runs.
        this.size = EntityDimensions.m_20395_(width, height);
        this.m_6210_(); // Sets the initial size
        this.partName = partName;
        this.damageMultiplier = damageMultiplier;
        this.f_19850_ = true;
    }

    public float getDamageMultiplier() {
        return this.damageMultiplier;
    }

    /**
     * Update world position based on parent's position, yaw, and offset vector.
     */
    public void updatePosition(double parentX, double parentY, double parentZ,
                              float parentYaw,
                              double forwardOffset, double sideOffset, double heightOffset) {
        // parentYaw is in degrees and is converted to radians for Mth.
        float yawRad = parentYaw * (float)(Math.PI / 180);
        double sin = Mth.m_14031_(yawRad);
        double cos = Mth.m_14089_(yawRad);

        // Rotates the local offset by yaw. At yaw 0 (sin 0, cos 1) X gains sideOffset and Z gains
        // forwardOffset. At yaw 90 (sin 1, cos 0) X loses forwardOffset and Z gains sideOffset.
        double worldX = parentX - (sin * forwardOffset) + (cos * sideOffset);
        double worldY = parentY + heightOffset;
        double worldZ = parentZ + (cos * forwardOffset) + (sin * sideOffset);

        // Both sets of previous-position fields take the position from before this move, so the
        // old and new locations differ only by this update.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        this.f_19790_ = this.f_19854_;
        this.f_19791_ = this.f_19855_;
        this.f_19792_ = this.f_19856_;

        this.m_6034_(worldX, worldY, worldZ);
    }

    /** A part rides on its parent and needs no synced data of its own. */
    @Override
    protected void m_8097_() {
    }

    /** Reads nothing: a part keeps no saved data of its own. */
    @Override
    protected void m_7378_(CompoundTag tag) {
        // no-op
    }

    /** Writes nothing: a part keeps no saved data of its own. */
    @Override
    protected void m_7380_(CompoundTag tag) {
        // no-op
    }

    /**
     * Follows the parent's m_6084_ state, so the part changes together with its parent.
     */
    @Override
    public boolean m_6087_() {
        return this.getParent().m_6084_();
    }

    @Override
    @Nullable
    public ItemStack m_142340_() {
        return this.getParent().m_142340_();
    }

    /**
     * A source this part reports through m_6673_ is rejected and never reaches the parent.
     * Otherwise the parent takes the scaled amount, e.g. 10 at multiplier 1.5 becomes 15.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        return this.getParent().m_6469_(source, amount * this.damageMultiplier);
    }

    /**
     * A horn is handled with the parent as target, so it works on whichever part is clicked. Every
     * other item goes to the parent's own interaction.
     */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        ItemStack heldItem = player.m_21120_(hand);

        if (heldItem.m_41720_() instanceof DrakeHornItem) {
            return DrakeHornItem.handleEntityInteract(heldItem, player, this.getParent(), hand);
        }

        return this.getParent().m_6096_(player, hand);
    }

    /**
     * Counts the part and its parent as the same entity.
     */
    @Override
    public boolean m_7306_(Entity entity) {
        return this == entity || this.getParent() == entity;
    }

    /**
     * A part is synced as part of its parent and never builds a spawn packet of its own.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        throw new UnsupportedOperationException(
            "DrakePartEntity is synced as part of its parent entity");
    }

    /**
     * Fixed size that ignores pose.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return this.size;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }
}
