// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/** Generator over the stand-in's flat world: its terrain is the level's blocks, its biomes come from one source. */
public class ChunkGenerator {

    private final WorldGenLevel level;
    private final BiomeSource biomeSource;

    public ChunkGenerator(WorldGenLevel level, BiomeSource biomeSource) {
        this.level = level;
        this.biomeSource = biomeSource;
    }

    public BiomeSource m_62218_() {
        return biomeSource;
    }

    /** One above the highest block in the column that counts for the heightmap type (the bottom when none does). */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor heights, RandomState randomState) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, heights.maxY(), z);
        for (int y = heights.maxY(); y >= heights.minY(); y--) {
            pos.m_122178_(x, y, z);
            if (type.counts(level.m_8055_(pos))) return y + 1;
        }
        return heights.minY();
    }
}
