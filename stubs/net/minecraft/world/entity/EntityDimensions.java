// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height);
    }

    // Host: the box of this size standing with its bottom centre at (x, y, z).
    public AABB m_20384_(double x, double y, double z) {
        double hw = this.f_20377_ / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + this.f_20378_, z + hw);
    }
}
