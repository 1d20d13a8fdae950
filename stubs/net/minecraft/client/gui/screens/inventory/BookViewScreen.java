// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client.gui.screens.inventory;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/** A read-only book view, starting on the first page. */
public class BookViewScreen extends net.minecraft.client.gui.screens.Screen {
    public interface BookAccess {
        int getPageCount();

        /** The page's text (a JSON text component read back to its plain text). */
        String getPageText(int page);
    }

    /** Reads the "pages" list of a written book's tag: one JSON text component per page. */
    public static class WrittenBookAccess implements BookAccess {
        private final ItemStack stack;

        public WrittenBookAccess(ItemStack stack) {
            this.stack = stack;
        }

        /** The book read (its tag holds the title and author). */
        public ItemStack getBook() {
            return stack;
        }

        private ListTag pages() {
            CompoundTag tag = stack.m_41783_();
            return tag == null ? new ListTag() : tag.m_128437_("pages", 8);
        }

        @Override
        public int getPageCount() {
            return pages().size();
        }

        @Override
        public String getPageText(int page) {
            String raw = pages().m_128778_(page);
            try {
                return plainText(JsonParser.parseString(raw));
            } catch (RuntimeException notJson) {
                return raw;
            }
        }

        private static String plainText(JsonElement json) {
            if (json.isJsonPrimitive()) return json.getAsString();
            StringBuilder text = new StringBuilder();
            if (json.isJsonArray()) {
                json.getAsJsonArray().forEach(part -> text.append(plainText(part)));
            } else if (json.isJsonObject()) {
                if (json.getAsJsonObject().has("text")) text.append(json.getAsJsonObject().get("text").getAsString());
                if (json.getAsJsonObject().has("extra")) text.append(plainText(json.getAsJsonObject().get("extra")));
            }
            return text.toString();
        }
    }

    private final BookAccess bookAccess;

    public BookViewScreen(BookAccess bookAccess) {
        this.bookAccess = bookAccess;
    }

    public BookAccess getBookAccess() {
        return bookAccess;
    }
}
