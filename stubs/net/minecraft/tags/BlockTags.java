// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.tags;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Block tags. A tag's members are the game's built-in entries (added by Blocks) plus every
 * data/&lt;namespace&gt;/tags/blocks/&lt;path&gt;.json found on the classpath ("values": block ids, or
 * "#tag" for another tag's members).
 */
public class BlockTags {
    private static final Map<String, Set<String>> BUILT_IN = new HashMap<>();
    private static final Map<ResourceLocation, Set<String>> RESOLVED = new HashMap<>();

    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");
    public static final TagKey<Block> f_144283_ = create("mineable/shovel");
    public static final TagKey<Block> f_144280_ = create("mineable/axe");
    public static final TagKey<Block> f_13035_ = create("leaves");

    private static TagKey<Block> create(String path) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", path));
    }

    /** Host: the game's own membership, "minecraft:tag" gets "minecraft:block". */
    public static synchronized void addBuiltIn(String tag, String blockId) {
        BUILT_IN.computeIfAbsent(tag, k -> new HashSet<>()).add(blockId);
        RESOLVED.clear();
    }

    /** Host: whether the block's registry id is a member of the tag. */
    public static boolean contains(TagKey<Block> tag, Block block) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
        return id != null && members(tag.location()).contains(id.toString());
    }

    /** Host: the block ids in a tag, nested tags resolved. */
    public static synchronized Set<String> members(ResourceLocation tag) {
        Set<String> cached = RESOLVED.get(tag);
        if (cached != null) return cached;
        Set<String> out = new HashSet<>();
        RESOLVED.put(tag, out); // guards against a tag that includes itself
        out.addAll(BUILT_IN.getOrDefault(tag.toString(), Set.of()));
        String file = "data/" + tag.m_135827_() + "/tags/blocks/" + tag.m_135815_() + ".json";
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = BlockTags.class.getClassLoader();
            Enumeration<URL> urls = loader.getResources(file);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (!json.has("values")) continue;
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (entry.startsWith("#")) {
                            out.addAll(members(new ResourceLocation(entry.substring(1))));
                        } else {
                            out.add(new ResourceLocation(entry).toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read block tag " + file, e);
        }
        return out;
    }
}
