// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

/** One generated structure: which structure (by data id), the chunk it starts in, its pieces, and the chunks already built. */
public final class StructureStart {

    private final String structureId;
    private final Structure structure;
    private final ChunkPos chunkPos;
    private final BlockPos position;
    private final List<StructurePiece> pieces;
    private final Set<ChunkPos> processedChunks = new HashSet<>();

    public StructureStart(String structureId, Structure structure, ChunkPos chunkPos, BlockPos position, List<StructurePiece> pieces) {
        this.structureId = structureId;
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.position = position;
        this.pieces = new ArrayList<>(pieces);
    }

    public String structureId() { return structureId; }
    public Structure structure() { return structure; }
    public ChunkPos chunkPos() { return chunkPos; }
    public BlockPos position() { return position; }
    public List<StructurePiece> m_73602_() { return pieces; }
    public Set<ChunkPos> processedChunks() { return processedChunks; }

    /** Every chunk some piece's box reaches into. */
    public Set<ChunkPos> chunks() {
        Set<ChunkPos> out = new HashSet<>();
        for (StructurePiece piece : pieces) {
            BoundingBox b = piece.m_73547_();
            for (int cx = b.minX() >> 4; cx <= b.maxX() >> 4; cx++)
                for (int cz = b.minZ() >> 4; cz <= b.maxZ() >> 4; cz++)
                    out.add(new ChunkPos(cx, cz));
        }
        return out;
    }
}
