// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    /** SMELTING */
    RecipeType<SmeltingRecipe> f_44108_ = new Named<>("smelting");

    record Named<T extends Recipe<?>>(String name) implements RecipeType<T> {
    }
}
