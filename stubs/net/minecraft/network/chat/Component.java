// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Chat text: a literal string or a translation key resolved from the lang files. */
public interface Component {
    /** The text as shown (translations resolved). */
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key);
    }

    /** JSON form of components, as stored in item display names, lore and book pages. */
    class Serializer {
        /** toJson */
        public static String m_130703_(Component component) {
            JsonObject json = new JsonObject();
            MutableComponent c = (MutableComponent) component;
            if (c.getKey() != null) json.addProperty("translate", c.getKey());
            else json.addProperty("text", c.getString());
            return json.toString();
        }

        /** Host: reads what m_130703_ wrote. */
        public static MutableComponent fromJson(String text) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            return json.has("translate") ? m_237115_(json.get("translate").getAsString()) : m_237113_(json.get("text").getAsString());
        }
    }
}
