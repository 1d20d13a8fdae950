/*
 * Exercises the rock drake nests through the test world's StructureManager. Every nest id must
 * decode to a RockDrakeNestStructure whose first piece saves its nest type, and placement is
 * refused for unsuitable biomes or surface heights. Other tests generate a Cinderling nest and a
 * colony, then check the carved blocks, the drakes spawned near the centre, and the saved piece
 * tag after a save and reload through a new MinecraftServer. The colony tests also check the
 * generated and defeated records kept by RockDrakeWorldData. The helpers set single blocks to give
 * a column its surface height and count blocks in boxes around a centre.
 */
package com.brivania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivania.entity.CinderlingEntity;
import com.brivania.entity.QueenRockDrakeEntity;
import com.brivania.init.ModBlocks;
import com.brivania.worldgen.RockDrakeWorldData;
import com.brivania.worldgen.structure.RockDrakeNestStructure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.StandInLauncher;

/** Nest structures from the data files, nest pieces and the colony world data. */
class NestTest {

    private static final String CINDER = "brivania:cinderling_nest";

    /**
     * Despite its name, this fills the single block at (x, top, z), which is enough to give that
     * column its surface at top. Callers pass 69, so a start lands at Y 70.
     */
    private static void column(ServerLevel level, int x, int z, int top, Block block) {
        level.fill(new BlockPos(x, top, z), new BlockPos(x, top, z), block.m_49966_());
    }

    /**
     * The biome is set before every attempt, so the result depends only on the biome, its tags and
     * the columns already placed.
     */
    private static boolean starts(StructureManager sm, String biome, int chunkX, int chunkZ, String... tags) {
        sm.setBiome(StructureManager.biome(biome, tags));
        return sm.tryStart(CINDER, new ChunkPos(chunkX, chunkZ)).isPresent();
    }

    private static <T extends net.minecraft.world.entity.Entity> List<T> near(ServerLevel level, Class<T> type, BlockPos c) {
        // The box reaches 60 blocks each way horizontally and spans Y -64 to 320, with no filter
        // on the entities found.
        return level.m_6443_(type, new AABB(c.m_123341_() - 60, -64, c.m_123343_() - 60, c.m_123341_() + 60, 320, c.m_123343_() + 60), e -> true);
    }

    /**
     * Counts matching blocks in a (2r + 1) square around c, between absolute heights y0 and y1
     * inclusive; with r 0 only the centre column is checked.
     */
    private static int count(ServerLevel level, BlockPos c, int r, int y0, int y1, Block block) {
        int n = 0;
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++)
                for (int y = y0; y <= y1; y++)
                    if (level.m_8055_(new BlockPos(c.m_123341_() + x, y, c.m_123343_() + z)).m_60734_() == block) n++;
        return n;
    }

    private static CompoundTag saved(StructurePiece piece) {
        // Every piece is saved under the same rock_drake_nest id, so tags can be compared field by
        // field.
        return piece.save(new StructurePieceSerializationContext(), "brivania:rock_drake_nest");
    }

    @Test
    void eachNestDecodesFromItsDataFileAndPlacementRulesRefuseBadSpots() {
        ServerLevel level = Drakes.world();
        StructureManager sm = level.m_215010_();
        String hills = "minecraft:windswept_hills", mountain = "minecraft:is_mountain";
        // A stone top at (160, 69, 160), inside chunk (10, 10), puts all four nest types' start at
        // (160, 70, 160).
        column(level, 160, 160, 69, Blocks.STONE);
        sm.setBiome(StructureManager.biome(hills, mountain));
        for (String n : List.of("cinderling", "dreadclaw", "titanback", "colony")) {
            assertInstanceOf(RockDrakeNestStructure.class, sm.structures().get("brivania:" + n + "_nest"));
            StructureStart s = sm.tryStart("brivania:" + n + "_nest", new ChunkPos(10, 10)).orElseThrow();
            assertEquals(new BlockPos(160, 70, 160), s.position());
            // NestType holds the nest name in upper case, for example CINDERLING.
            assertEquals(n.toUpperCase(), saved(s.m_73602_().get(0)).m_128461_("NestType"));
        }
        // Plains with no tags is refused, and so is any biome tagged ocean, deep ocean, river or
        // beach, even when it also carries the mountain tag.
        assertFalse(starts(sm, "minecraft:plains", 10, 10));
        for (String tag : List.of("minecraft:is_ocean", "minecraft:is_deep_ocean", "minecraft:is_river", "minecraft:is_beach"))
            assertFalse(starts(sm, "minecraft:ocean", 10, 10, tag, mountain), tag);
        // Each later column lies in a chunk tried below: x 64 is chunk 4, and z 176 to 240 in
        // steps of 16 are chunks 11 to 15.
        column(level, 64, 64, 69, Blocks.STONE);
        column(level, 160, 176, 69, Blocks.STONE);
        level.fill(new BlockPos(160, 70, 176), new BlockPos(160, 72, 176), Blocks.f_49990_.m_49966_());
        column(level, 160, 192, 58, Blocks.STONE);
        column(level, 160, 208, 59, Blocks.STONE);
        column(level, 160, 224, 199, Blocks.STONE);
        column(level, 160, 240, 200, Blocks.STONE);
        // Chunk (4, 4) is refused although its top is also 69. Water above the top refuses chunk
        // 11, a top of 58 refuses chunk 12, tops of 59 and 199 pass, and a top of 200 is refused.
        assertFalse(starts(sm, hills, 4, 4, mountain));
        assertFalse(starts(sm, hills, 10, 11, mountain));
        assertFalse(starts(sm, hills, 10, 12, mountain));
        assertTrue(starts(sm, hills, 10, 13, mountain));
        assertTrue(starts(sm, hills, 10, 14, mountain));
        assertFalse(starts(sm, hills, 10, 15, mountain));
        // Dripstone caves passes with no tags, using the stone top of chunk (10, 10).
        assertTrue(starts(sm, "minecraft:dripstone_caves", 10, 10));
    }

    @Test
    void cinderlingNestBuildsChamberTunnelFangsAndSpawnsOnceAndItsPieceReloads() {
        ServerLevel level = Drakes.world();
        StructureManager sm = level.m_215010_();
        ChunkPos chunk = new ChunkPos(56, -76); // rock_drake_nests.json's spread pick (seed 0) in region (0, -1)
        BlockPos c = new BlockPos(896, 70, -1216);
        // Stone fills 41 by 41 blocks from Y -40 up to 69, one below the surface, giving the
        // generator rock to carve the chamber and tunnel from.
        level.fill(c.m_7918_(-20, -110, -20), c.m_7918_(20, -1, 20), Blocks.STONE.m_49966_());
        sm.setBiome(StructureManager.biome("minecraft:dripstone_caves"));
        // Generating within 2 chunks of the centre must produce exactly one start, and it must be
        // the Cinderling nest.
        sm.generateAround(c, 2);
        assertEquals(1, sm.starts().size());
        StructureStart start = sm.starts().get(0);
        assertEquals(CINDER, start.structureId());
        // More than 400 f_50016_ cells at Y -20 within 14 blocks form the chamber. Every layer
        // from -5 to 60 needs at least one within 12 blocks, which is the tunnel, and fangs appear
        // between -30 and -5.
        assertTrue(count(level, c, 14, -20, -20, Blocks.f_50016_) > 400);
        for (int y = -5; y <= 60; y++) assertTrue(count(level, c, 12, y, y, Blocks.f_50016_) > 0, "tunnel at " + y);
        assertTrue(count(level, c, 14, -30, -5, ModBlocks.DRAKE_FANGS.get()) > 0);
        // The tunnel's end opens into the chamber: clear down to the chamber floor at Y -24.
        for (int y = -24; y <= -9; y++) assertEquals(1, count(level, c, 0, y, y, Blocks.f_50016_), "open at " + y);
        // Eight Cinderlings spawn, and placing the same piece again over its chunk must not add
        // more.
        assertEquals(8, near(level, CinderlingEntity.class, c).size());
        StructurePiece piece = start.m_73602_().get(0);
        piece.m_213694_(level, sm, sm.generator(), level.m_213780_(), BoundingBox.ofChunk(chunk, -64, 319), chunk, start.position());
        assertEquals(8, near(level, CinderlingEntity.class, c).size());
        // The world is saved and loaded in a new server, and the first piece of its first start
        // must save to a tag equal to the original piece's.
        ServerLevel reloaded = new MinecraftServer(StandInLauncher.server().save()).m_129783_();
        CompoundTag tag = saved(reloaded.m_215010_().starts().get(0).m_73602_().get(0));
        assertEquals(saved(piece), tag);
        assertEquals("CINDERLING", tag.m_128461_("NestType"));
        // CenterPos is the centre packed into a long, and SurfaceY is 70, one above the filled
        // stone.
        assertEquals(c.m_121878_(), tag.m_128454_("CenterPos"));
        assertEquals(70, tag.m_128451_("SurfaceY"));
        assertTrue(tag.m_128471_("Populated"));
    }

    private static StructureStart colony(ServerLevel level) {
        // A stone top at (320, 69, 320) puts the colony in chunk (20, 20). The place call throws
        // through orElseThrow if the colony is refused.
        column(level, 320, 320, 69, Blocks.STONE);
        level.m_215010_().setBiome(StructureManager.biome("minecraft:dripstone_caves"));
        return level.m_215010_().place("brivania:colony_nest", new ChunkPos(20, 20)).orElseThrow();
    }

    @Test
    void colonySpawnsQueenWithNestOriginAndEightGuardsAndIsRecorded() {
        ServerLevel level = Drakes.world();
        BlockPos origin = colony(level).position();
        List<QueenRockDrakeEntity> queens = near(level, QueenRockDrakeEntity.class, origin);
        assertEquals(1, queens.size());
        // The queen's nest origin equals the start position, and the world data records the colony
        // under the origin packed into a long.
        assertEquals(origin, queens.get(0).getNestOrigin());
        assertEquals(8, near(level, CinderlingEntity.class, origin).size());
        assertTrue(RockDrakeWorldData.get(level).isColonyGenerated(origin.m_121878_()));
        // No f_49991_ lies within 68 blocks of the origin from its height up 16 blocks, but some
        // lies lower, within 30 blocks between Y -40 and 10.
        assertEquals(0, count(level, origin, 68, origin.m_123342_(), origin.m_123342_() + 16, Blocks.f_49991_));
        assertTrue(count(level, origin, 30, -40, 10, Blocks.f_49991_) > 0);
        // A corner pillar stands in the hall at the chamber's height.
        assertFalse(level.m_8055_(new BlockPos(origin.m_123341_() - 24, -20, origin.m_123343_() - 24)).m_60795_());
    }

    @Test
    void worldDataKeepsGeneratedAndDefeatedColoniesOverSaveAndReload() {
        ServerLevel level = Drakes.world();
        BlockPos origin = colony(level).position();
        QueenRockDrakeEntity queen = near(level, QueenRockDrakeEntity.class, origin).get(0);
        // The queen takes Float.MAX_VALUE damage from a source built for a joined player. Both
        // flags survive a save and reload, and a position with no colony reports not defeated.
        queen.m_6469_(level.m_269111_().m_269075_(Drakes.join("Slayer")), Float.MAX_VALUE);
        ServerLevel reloaded = new MinecraftServer(StandInLauncher.server().save()).m_129783_();
        RockDrakeWorldData data = RockDrakeWorldData.get(reloaded);
        assertTrue(data.isColonyGenerated(origin.m_121878_()));
        assertTrue(data.isColonyDefeated(origin.m_121878_()));
        assertFalse(data.isColonyDefeated(new BlockPos(0, 70, 0).m_121878_()));
    }
}
