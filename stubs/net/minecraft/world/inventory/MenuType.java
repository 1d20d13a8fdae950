// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.inventory;

/** A kind of menu. */
public class MenuType<T extends AbstractContainerMenu> {
    /** GENERIC_9x6: a six-row chest. */
    public static final MenuType<ChestMenu> f_39962_ = new MenuType<>();

    private MenuType() {
    }
}
