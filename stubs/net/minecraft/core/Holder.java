// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.tags.TagKey;

/** A value together with the tags it belongs to. */
public interface Holder<T> {
    /** The value held. */
    T m_203334_();

    /** Whether the value is in the tag. */
    boolean m_203656_(TagKey<T> tag);

    /** Host: a holder of value that belongs to exactly the given tags. */
    record Direct<T>(T value, Set<TagKey<T>> tags) implements Holder<T> {
        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return tags.contains(tag);
        }
    }
}
