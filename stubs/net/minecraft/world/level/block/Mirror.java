// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    /** No mirroring. */
    NONE,
    /** Mirrors across the X axis: north and south swap. */
    LEFT_RIGHT,
    /** Mirrors across the Z axis: east and west swap. */
    FRONT_BACK;

    /** The rotation that mirrors the given direction: a half turn for directions on the flipped axis. */
    public Rotation m_54846_(Direction d) {
        Direction.Axis flipped = this == LEFT_RIGHT ? Direction.Axis.Z : this == FRONT_BACK ? Direction.Axis.X : null;
        return d.getAxis() == flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
