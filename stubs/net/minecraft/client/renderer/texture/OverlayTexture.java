// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** Overlay coordinates packed as u | v << 16: no hurt tint (u 0), no white flash (v 10). */
    public static final int f_118083_ = pack(0, 10);

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
