// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.storage.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

/**
 * Block loot tables, data/&lt;namespace&gt;/loot_tables/blocks/&lt;path&gt;.json on the classpath, read as
 * plain one-item pools: each pool gives its item "rolls" times (its survives_explosion condition
 * holds, as nothing here explodes). The stand-in's own blocks ship no tables; they drop their item.
 */
public final class LootTable {
    private LootTable() {
    }

    /** Host: what the block drops when it is destroyed with its drops. */
    public static List<ItemStack> blockDrops(Block block) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
        String file = "data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json";
        List<ItemStack> out = new ArrayList<>();
        try (InputStream in = LootTable.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                Item item = Item.byBlock(block);
                if (item != Items.AIR) out.add(new ItemStack(item));
                return out;
            }
            for (JsonElement p : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                String item = pool.getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString();
                out.add(new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(item)), pool.get("rolls").getAsInt()));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return out;
    }
}
