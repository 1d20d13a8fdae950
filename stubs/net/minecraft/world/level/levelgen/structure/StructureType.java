// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

/** A kind of structure; data files name it in their "type" field and are read with its codec. */
public interface StructureType<S extends net.minecraft.world.level.levelgen.structure.Structure> {
    Codec<S> codec();
}
