// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.material;

/** Colour a block shows on maps; the stand-in has no maps, so a colour holds nothing. */
public final class MapColor {
    public static final MapColor f_283748_ = new MapColor();
    public static final MapColor f_283761_ = new MapColor();
    public static final MapColor f_283762_ = new MapColor();
    public static final MapColor f_283774_ = new MapColor();
    public static final MapColor f_283818_ = new MapColor();
    public static final MapColor f_283913_ = new MapColor();

    private MapColor() {
    }
}
