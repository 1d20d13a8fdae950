// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.material;

/** Colour a block shows on maps; the stand-in keeps only its index. */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor f_283748_ = new MapColor(11);
    public static final MapColor f_283761_ = new MapColor(14);
    public static final MapColor f_283762_ = new MapColor(10);
    public static final MapColor f_283774_ = new MapColor(8);
    public static final MapColor f_283818_ = new MapColor(21);
    public static final MapColor f_283913_ = new MapColor(29);

    public final int id;

    private MapColor(int id) {
        this.id = id;
    }
}
