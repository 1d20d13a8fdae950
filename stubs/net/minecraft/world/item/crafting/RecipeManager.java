// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** The level's recipes; it starts with the game's smelting recipes for raw meats and the stand-in's ores. */
public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    public RecipeManager() {
        // raw meat -> cooked meat (the mod lists them in matching order: raw f_42579_, f_42485_,
        // f_42658_, f_42581_; cooked f_42580_, f_42486_, f_42659_, f_42582_)
        smelt(Items.f_42579_, Items.f_42580_);
        smelt(Items.f_42485_, Items.f_42486_);
        smelt(Items.f_42658_, Items.f_42659_);
        smelt(Items.f_42581_, Items.f_42582_);
        // the stand-in's ores
        smelt(Items.COAL_ORE, Items.COAL);
        smelt(Items.IRON_ORE, Items.IRON_INGOT);
        smelt(Items.GOLD_ORE, Items.GOLD_INGOT);
    }

    private void smelt(Item input, Item output) {
        recipes.add(new SmeltingRecipe(Ingredient.m_43929_(input), new ItemStack(output)));
    }

    /** getRecipeFor: the first recipe of the type that matches the container. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes) {
            if (recipe.m_6671_() == type && ((T) recipe).m_5818_(container, level)) return Optional.of((T) recipe);
        }
        return Optional.empty();
    }
}
