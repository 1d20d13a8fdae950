// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client.model.geom.builders;

/** How much a cube grows on each side; nothing is drawn, so it is not kept. */
public class CubeDeformation {
    public CubeDeformation(float grow) {
    }
}
