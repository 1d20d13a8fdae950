// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.storage.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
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
 * Block loot tables, read from data/&lt;namespace&gt;/loot_tables/blocks/&lt;path&gt;.json on the classpath:
 * each pool is one "minecraft:item" entry, given "rolls" times. Only the survives_explosion
 * condition is known, and it holds (nothing here explodes). The stand-in's own blocks ship no
 * tables; they drop their item.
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
            JsonObject table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement p : table.getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                if (pool.has("conditions")) {
                    for (JsonElement c : pool.getAsJsonArray("conditions")) {
                        String condition = c.getAsJsonObject().get("condition").getAsString();
                        if (!condition.equals("minecraft:survives_explosion")) throw new IllegalStateException("Unknown condition " + condition + " in " + file);
                    }
                }
                JsonObject entry = pool.getAsJsonArray("entries").get(0).getAsJsonObject();
                if (pool.getAsJsonArray("entries").size() != 1 || !entry.get("type").getAsString().equals("minecraft:item"))
                    throw new IllegalStateException("Only one-item pools are known, in " + file);
                out.add(new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(entry.get("name").getAsString())), pool.get("rolls").getAsInt()));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return out;
    }
}
