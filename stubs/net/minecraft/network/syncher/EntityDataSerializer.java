// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.network.syncher;

// How a synched value is copied when it is stored or handed out (mutable values are copied).
public interface EntityDataSerializer<T> {
    T m_7020_(T value);
}
