// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** Collects the boxes of one part; each box takes the texture offset and mirror flag set before it. */
public class CubeListBuilder {
    public record Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth,
                       CubeDeformation grow, boolean mirror) {
    }

    private final List<Cube> cubes = new ArrayList<>();
    private int texU;
    private int texV;
    private boolean mirror;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) {
        this.texU = u;
        this.texV = v;
        return this;
    }

    public CubeListBuilder m_171480_() {
        this.mirror = true;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, new CubeDeformation(0.0F));
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        cubes.add(new Cube(texU, texV, x, y, z, width, height, depth, grow, mirror));
        return this;
    }

    public List<Cube> getCubes() {
        return cubes;
    }
}
