// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** Turns a horizontal direction by this rotation (seen from above); UP and DOWN stay. */
    public Direction m_55954_(Direction d) {
        if (d.getAxis() == Direction.Axis.Y) return d;
        return switch (this) {
            case NONE -> d;
            case CLOCKWISE_90 -> d.clockWise();
            case CLOCKWISE_180 -> d.clockWise().clockWise();
            case COUNTERCLOCKWISE_90 -> d.clockWise().clockWise().clockWise();
        };
    }
}
