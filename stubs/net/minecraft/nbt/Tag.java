// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.nbt;

/** A piece of NBT data; its type id is what CompoundTag.m_128425_ and m_128437_ check. */
public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_STRING = 8,
            TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_ANY_NUMERIC = 99;

    /** The type id. */
    byte m_7060_();

    /** A deep copy. */
    Tag m_6426_();

    /** The value as text. */
    String m_7916_();
}
