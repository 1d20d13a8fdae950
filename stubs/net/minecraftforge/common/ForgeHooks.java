// Stand-in for Forge 1.20.1 (mod loader): not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraftforge.common;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

public class ForgeHooks {
    private static final Map<Item, Integer> FUELS = Map.of(Items.COAL, 1600, Items.CHARCOAL, 1600, Items.STICK, 100, Items.LAVA_BUCKET, 20000);

    /** Ticks one item of the stack burns in a furnace: the fuel table, 300 for logs and planks, else 0. */
    public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        if (stack.m_41619_()) return 0;
        Integer ticks = FUELS.get(stack.m_41720_());
        if (ticks != null) return ticks;
        if (stack.m_41720_() instanceof BlockItem blockItem) {
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(blockItem.m_40614_());
            if (id != null && (id.m_135815_().endsWith("_log") || id.m_135815_().endsWith("_planks"))) return 300;
        }
        return 0;
    }
}
