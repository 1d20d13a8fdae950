// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) {
        return rotation(degrees * ((float) Math.PI / 180F));
    }
}
