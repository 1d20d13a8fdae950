// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/** One part of a structure: a box, and the blocks it places into the part of that box a chunk holds. */
public abstract class StructurePiece {

    protected final StructurePieceType type;
    protected int genDepth;
    protected BoundingBox boundingBox;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.type = type;
        this.genDepth = genDepth;
        this.boundingBox = boundingBox;
    }

    /** Rebuilds the common part of a saved piece; the subclass reads its own keys. */
    public StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.m_128451_("GD"), readBox(tag.m_128469_("BB")));
    }

    private static BoundingBox readBox(CompoundTag bb) {
        return new BoundingBox(bb.m_128451_("MinX"), bb.m_128451_("MinY"), bb.m_128451_("MinZ"),
                bb.m_128451_("MaxX"), bb.m_128451_("MaxY"), bb.m_128451_("MaxZ"));
    }

    /** Writes the piece's own fields. */
    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    /** Places the piece's blocks (and whatever else it adds) inside box, the part of one chunk. */
    public abstract void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot);

    public StructurePieceType type() {
        return type;
    }

    public BoundingBox m_73547_() {
        return boundingBox;
    }

    /** The saved form: the type's id, depth, box, then the piece's own fields. */
    public CompoundTag save(StructurePieceSerializationContext context, String typeId) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", typeId);
        tag.m_128405_("GD", genDepth);
        CompoundTag bb = new CompoundTag();
        bb.m_128405_("MinX", boundingBox.minX());
        bb.m_128405_("MinY", boundingBox.minY());
        bb.m_128405_("MinZ", boundingBox.minZ());
        bb.m_128405_("MaxX", boundingBox.maxX());
        bb.m_128405_("MaxY", boundingBox.maxY());
        bb.m_128405_("MaxZ", boundingBox.maxZ());
        tag.m_128365_("BB", bb);
        m_183620_(context, tag);
        return tag;
    }
}
