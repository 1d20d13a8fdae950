/*
 * Builds one underground nest as a single structure piece whose layout depends on a NestType: a
 * surface funnel, an ellipsoid chamber with a sunken bowl floor, a winding tunnel between them,
 * and the resident mobs. The generation entry point runs those four steps in that order on every
 * call. Every block write is gated on the box argument, so a call changes only the part of the
 * nest inside its box. nestType, centerPos and surfaceY are fixed at construction or read back
 * from the saved tag. A saved populated flag keeps non-colony nests from spawning twice, while
 * colony nests record their state in RockDrakeWorldData instead.
 */
package com.brivania.worldgen.structure;

import com.brivania.block.DrakeFangsBlock;
import com.brivania.entity.QueenRockDrakeEntity;
import com.brivania.init.ModBlocks;
import com.brivania.init.ModEntities;
import com.brivania.worldgen.RockDrakeWorldData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * The core structure piece that builds a complete Rock Drake nest dungeon.
 *
 * Generation phases:
 * 1. Surface entrance shaft — a rocky funnel with drake bone/fang accents
 * 2. Boss chamber — hollowed cavern with custom blocks + vanilla ores
 * 3. Descent tunnel — winding road with walls + floor
 * 4. Entity population — boss + minions spawned once
 */
public class RockDrakeNestPiece extends StructurePiece {

    /**
     * A method reference to the (context, tag) constructor, so a saved piece of this type is
     * rebuilt through that constructor; both constructors also hand this same value to super.
     */
    public static final StructurePieceType PIECE_TYPE = RockDrakeNestPiece::new;

    /**
     * Selects the surface style, the chamber builder, the tunnel materials and which mobs spawn,
     * and supplies every radius and height the builders use.
     */
    private final NestType nestType;
    /**
     * Only the X and Z of centerPos matter: chamber builders add (chamberY - centerPos Y) to each
     * Y offset, which cancels centerPos's own Y, so the chamber always sits at the nest type's
     * target Y.
     */
    private final BlockPos centerPos;
    /**
     * Anchor height for the entrance and the tunnel's first layer; the real ground is re-measured
     * per column by findTopSolidY, which uses this only as the centre of its scan window.
     */
    private final int surfaceY;

    // Track if entities have been populated
    private boolean populated = false;

    // ── Construction ──────────────────────────────────────────────────────

    public RockDrakeNestPiece(NestType nestType, BlockPos centerPos, int surfaceY) {
        // Depth 0 and a box computed from the same three arguments before any field is set, which
        // is why createBoundingBox is static and takes them as parameters.
        super(PIECE_TYPE, 0, createBoundingBox(centerPos, surfaceY, nestType));
        this.nestType    = nestType;
        this.centerPos   = centerPos;
        this.surfaceY    = surfaceY;
    }

    /**
     * Rebuilds a piece from the tag written by the save method below; every key read here must
     * match a key written there, and the context argument is not read.
     */
    public RockDrakeNestPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(PIECE_TYPE, tag);
        // valueOf throws IllegalArgumentException when the stored name matches no NestType
        // constant, so renaming a constant breaks loading of pieces saved under the old name.
        this.nestType  = NestType.valueOf(tag.m_128461_("NestType"));
        // The center travels as one packed long, the same packed value populateEntities uses as
        // the colony key.
        this.centerPos = BlockPos.m_122022_(tag.m_128454_("CenterPos"));
        this.surfaceY  = tag.m_128451_("SurfaceY");
        // Restoring this flag is what stops a reloaded CINDERLING, DREADCLAW or TITANBACK nest
        // from spawning its mobs a second time.
        this.populated = tag.m_128471_("Populated");
    }

    public NestType getNestType() {
        return nestType;
    }

    /**
     * Example: chamber radius 20 gives r = 38, so X and Z run from center-38 to center+38, 77
     * blocks. The +18 margin alone already exceeds the widest entrance ring (radius 14, COLONY).
     * Vertically the box reaches 8 below the chamber's lowest point and 16 above surfaceY. That
     * top matters because findTopSolidY can report ground up to 8 above surfaceY and the colony
     * pillars rise 8 more.
     */
    private static BoundingBox createBoundingBox(BlockPos center, int surfaceY, NestType type) {
        int r = type.getChamberRadius() + 18;   // extra margin for all 4 phases
        return new BoundingBox(
            center.m_123341_() - r, type.getTargetChamberY() - type.getChamberHeight() - 8, center.m_123343_() - r,
            center.m_123341_() + r, surfaceY + 16,                                           center.m_123343_() + r
        );
    }

    /**
     * Writes the four values the tag constructor reads back, with matching key names and types
     * (string, long, int, boolean); adding a field means changing both places.
     */
    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128359_("NestType",   nestType.name());
        tag.m_128356_("CenterPos",  centerPos.m_121878_());
        tag.m_128405_("SurfaceY",   surfaceY);
        tag.m_128379_("Populated",  populated);
    }

    // ── Main generation ───────────────────────────────────────────────────

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager,
            ChunkGenerator generator, RandomSource random,
            BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {

        // Order matters: the chamber is carved after the entrance, and the tunnel comes after the
        // chamber so its inChamber checks protect the carved hall from shell and floor blocks.
        // Mobs come last so spawnMob's floor search sees finished blocks.
        int chamberY = nestType.getTargetChamberY();
        int chamberR = nestType.getChamberRadius();
        int chamberH = nestType.getChamberHeight();

        // Phase 1: Surface entrance shaft
        generateSurfaceEntrance(level, random, box, surfaceY);

        // Phase 2: Boss chamber (organic hollowed cavern)
        switch (nestType) {
            case CINDERLING -> generateCinderlingNest(level, random, box, chamberY, chamberR, chamberH);
            case DREADCLAW  -> generateDreadclawNest(level, random, box, chamberY, chamberR, chamberH);
            case TITANBACK  -> generateTitanbackNest(level, random, box, chamberY, chamberR, chamberH);
            case COLONY     -> generateColonyNest(level, random, box, chamberY, chamberR, chamberH);
        }

        // Phase 3: Descent tunnel
        generateDescentTunnel(level, random, box, chamberY, chamberH);

        // Phase 4: Spawn entities (once)
        populateEntities(level, random, box, chamberY, chamberR, chamberH);
    }

    // ── Surface Entrance ──────────────────────────────────────────────────

    /**
     * Finds the terrain surface Y at a given XZ position by scanning down from
     * startY + 8 to startY - 9 (not limited to the bounding box).
     * Falls back to startY when no solid block is found.
     */
    private int findTopSolidY(WorldGenLevel level, int x, int z, int startY) {
        // Tests positions from startY + 8 down while Y stays above startY - 10, which is 18
        // positions; for startY 64 that is Y 72 down to 55. The first block passing the three-part
        // solid test wins, so the result is bounded to that window.
        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(x, startY + 8, z);
        while (mpos.m_123342_() > startY - 10) {
            BlockState s = level.m_8055_(mpos);
            if (!s.m_60795_() && !s.m_278721_() && s.m_280296_()) return mpos.m_123342_();
            mpos.m_122173_(Direction.DOWN);
        }
        // Reached when every position in the window failed the test, e.g. a column over open water
        // or a cave, so callers always get a usable Y.
        return startY;
    }

    private void generateSurfaceEntrance(WorldGenLevel level, RandomSource random, BoundingBox box, int surfaceY) {
        // Surface features built relative to this point (arch, pillars, cornice) add groundY -
        // surfaceY to their Y offsets, so they sit on measured ground rather than on surfaceY.
        BlockPos entranceCenter = new BlockPos(centerPos.m_123341_(), surfaceY, centerPos.m_123343_());

        BlockState air          = Blocks.f_50016_.m_49966_();

        // Per-biome surface blocks
        switch (nestType) {

            case CINDERLING -> {
                // Ashen Cinder Wastes: scorched rock, nest soil, basalt, blackstone, magma rivets
                BlockState scorched  = ModBlocks.SCORCHED_DRAKE_ROCK.get().m_49966_();
                BlockState soil      = ModBlocks.DRAKE_NEST_SOIL.get().m_49966_();
                BlockState magma     = Blocks.f_50450_.m_49966_();
                BlockState basalt    = Blocks.f_50137_.m_49966_();
                BlockState smoothBas = Blocks.f_152597_.m_49966_();
                BlockState blackstone= Blocks.f_50730_.m_49966_();
                BlockState bone      = ModBlocks.DRAKE_BONE_BLOCK.get().m_49966_();
                BlockState fangs     = ModBlocks.DRAKE_FANGS.get().m_49966_()
                                           .m_61124_(DrakeFangsBlock.FACING, Direction.UP);
                // Three zones per column: distSq up to 9 is cleared, 9 < distSq ≤ 49 is refilled
                // with mixed stone, and anything beyond 49 is left alone. Each column uses its own
                // measured topY, so the funnel follows uneven ground.
                int outerR = 7;
                int innerR = 3;
                for (int dx = -outerR; dx <= outerR; dx++) {
                    for (int dz = -outerR; dz <= outerR; dz++) {
                        int distSq = dx * dx + dz * dz;
                        if (distSq > outerR * outerR) continue;
                        int wx = entranceCenter.m_123341_() + dx, wz = entranceCenter.m_123343_() + dz;
                        // findTopSolidY reads only this column, so blocks written into
                        // neighbouring columns earlier in the loop never shift this column's
                        // measurement.
                        int topY = findTopSolidY(level, wx, wz, surfaceY);
                        // Inside the core every position from topY + 3 down to surfaceY - 6
                        // becomes air; with surfaceY 70 and topY 72 that is Y 75 to 64, twelve
                        // blocks.
                        if (distSq <= innerR * innerR) {
                            // Clear the funnel
                            for (int y = topY + 3; y >= surfaceY - 6; y--) {
                                BlockPos p = new BlockPos(wx, y, wz);
                                if (box.m_71051_(p)) level.m_7731_(p, air, 2);
                            }
                        } else {
                            // Fill terrain below and build slope surface
                            for (int y = topY; y >= surfaceY - 6; y--) {
                                BlockPos p = new BlockPos(wx, y, wz);
                                if (!box.m_71051_(p)) continue;
                                // The & 7 keeps the low three bits, giving 0–7 even for negative
                                // coordinates, and the random 0–4 term jitters the fixed
                                // coordinate pattern. Example: wx 1, wz 2, y 3, random 0 gives 31
                                // + 34 + 21 = 86, and 86 & 7 = 6, which is blackstone. Mapping: 0
                                // magma, 1–2 basalt, 3–4 scorched, 5 smooth basalt, 6 blackstone,
                                // 7 soil.
                                int roll = (wx * 31 + wz * 17 + y * 7 + random.m_188503_(5)) & 7;
                                BlockState state = roll == 0 ? magma : roll <= 2 ? basalt
                                                 : roll <= 4 ? scorched : roll == 5 ? smoothBas
                                                 : roll == 6 ? blackstone : soil;
                                level.m_7731_(p, state, 2);
                            }
                            // The fill loop stopped at topY, so topY + 1 is untouched; decoration
                            // goes there only into air and on a 1-in-6 roll, with a coin flip
                            // choosing bone or an upward fang.
                            BlockPos surfacePos = new BlockPos(wx, topY + 1, wz);
                            if (box.m_71051_(surfacePos) && level.m_8055_(surfacePos).m_60795_()
                                    && random.m_188503_(6) == 0)
                                level.m_7731_(surfacePos, random.m_188499_() ? bone : fangs, 2);
                        }
                    }
                }
            }

            case DREADCLAW -> {
                // Drakeback Ridges: layered rock, stone arch, bone spines, fangs
                BlockState layered       = ModBlocks.LAYERED_DRAKE_ROCK.get().m_49966_();
                BlockState stone         = ModBlocks.DRAKEWORN_STONE.get().m_49966_();
                BlockState cobble        = ModBlocks.DRAKEWORN_COBBLESTONE.get().m_49966_();
                BlockState deepslate     = Blocks.f_152551_.m_49966_();
                BlockState tuff          = Blocks.f_152496_.m_49966_();
                BlockState bone          = ModBlocks.DRAKE_BONE_BLOCK.get().m_49966_();
                BlockState fangsUp       = ModBlocks.DRAKE_FANGS.get().m_49966_()
                                               .m_61124_(DrakeFangsBlock.FACING, Direction.UP);
                BlockState fangsDown     = ModBlocks.DRAKE_FANGS.get().m_49966_()
                                               .m_61124_(DrakeFangsBlock.FACING, Direction.DOWN);
                // Larger ring than CINDERLING: core radius 4 cleared up to topY + 4, refilled band
                // out to radius 9.
                int outerR = 9;
                int innerR = 4;
                for (int dx = -outerR; dx <= outerR; dx++) {
                    for (int dz = -outerR; dz <= outerR; dz++) {
                        int distSq = dx * dx + dz * dz;
                        if (distSq > outerR * outerR) continue;
                        int wx = entranceCenter.m_123341_() + dx, wz = entranceCenter.m_123343_() + dz;
                        int topY = findTopSolidY(level, wx, wz, surfaceY);
                        if (distSq <= innerR * innerR) {
                            for (int y = topY + 4; y >= surfaceY - 6; y--) {
                                BlockPos p = new BlockPos(wx, y, wz);
                                if (box.m_71051_(p)) level.m_7731_(p, air, 2);
                            }
                        } else {
                            for (int y = topY; y >= surfaceY - 6; y--) {
                                BlockPos p = new BlockPos(wx, y, wz);
                                if (!box.m_71051_(p)) continue;
                                // Mapping of the three-bit roll: 0–2 layered, 3–4 drakeworn stone,
                                // 5–6 cobble, 7 deepslate. In the band with distSq 49 to 81,
                                // within two blocks of the rim, a 7 becomes tuff instead.
                                int roll = (wx * 19 + wz * 23 + y * 11 + random.m_188503_(4)) & 7;
                                BlockState state = roll <= 2 ? layered : roll <= 4 ? stone
                                                 : roll <= 6 ? cobble : deepslate;
                                if (distSq >= (outerR-2)*(outerR-2) && roll == 7) state = tuff;
                                level.m_7731_(p, state, 2);
                            }
                            BlockPos surfacePos = new BlockPos(wx, topY + 1, wz);
                            // Same top-of-column decoration as CINDERLING but on a 1-in-5 roll.
                            if (box.m_71051_(surfacePos) && level.m_8055_(surfacePos).m_60795_()
                                    && random.m_188503_(5) == 0)
                                level.m_7731_(surfacePos, random.m_188499_() ? bone : fangsUp, 2);
                        }
                    }
                }
                // Stone arch bridge over entrance — ground Y measured at the entrance center
                int groundCenterY = findTopSolidY(level, entranceCenter.m_123341_(), entranceCenter.m_123343_(), surfaceY);
                // Three parallel arches at Z offsets -2, 0 and 2. archH is 5 for x 0 and ±1, 4 for
                // ±2 and ±3, and 3 for ±4. Blocks go only where |x| = 4 (bone legs, heights 1–3)
                // or at the cap h == archH (layered rock). The result is a stepped arch about 9
                // wide.
                for (int arcZ = -2; arcZ <= 2; arcZ += 2) {
                    for (int x = -4; x <= 4; x++) {
                        int archH = 5 - Math.abs(x) / 2;
                        for (int h = 1; h <= archH; h++) {
                            if (Math.abs(x) == 4 || h == archH) {
                                // Example: ground at the center 3 above surfaceY and h 5 gives a Y
                                // offset of 8 from entranceCenter, i.e. 5 above the measured
                                // ground.
                                BlockPos ap = entranceCenter.m_7918_(x, groundCenterY - surfaceY + h, arcZ);
                                if (box.m_71051_(ap)) {
                                    level.m_7731_(ap, Math.abs(x) == 4 ? bone : layered, 2);
                                    // Fang on arch center bottom
                                    if (h == archH && Math.abs(x) <= 2) {
                                        // A downward fang hangs under each cap block with |x| ≤ 2,
                                        // only into air, so each arch gets up to five fangs.
                                        BlockPos hangP = ap.m_7495_();
                                        if (box.m_71051_(hangP) && level.m_8055_(hangP).m_60795_())
                                            level.m_7731_(hangP, fangsDown, 2);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            case TITANBACK -> {
                // Bellowmire Basin: moss blocks, mud, calcite, azalea, amethyst, spore blossoms
                BlockState moss          = Blocks.f_152544_.m_49966_();
                BlockState mossCarpet    = Blocks.f_152543_.m_49966_();
                BlockState azalea        = Blocks.f_152542_.m_49966_();
                BlockState azaleaLeaves  = Blocks.f_152470_.m_49966_();
                BlockState amethyst      = Blocks.f_152490_.m_49966_();
                BlockState calcite       = Blocks.f_152497_.m_49966_();
                BlockState packedMud     = Blocks.f_220843_.m_49966_();
                BlockState mudBricks     = Blocks.f_220844_.m_49966_();
                BlockState dripstone     = Blocks.f_152537_.m_49966_();
                BlockState spore         = Blocks.f_152540_.m_49966_();
                // Widest single-ring style before COLONY: core radius 5 cleared up to topY + 4,
                // refilled band out to radius 11.
                int outerR = 11;
                int innerR = 5;
                for (int dx = -outerR; dx <= outerR; dx++) {
                    for (int dz = -outerR; dz <= outerR; dz++) {
                        int distSq = dx * dx + dz * dz;
                        if (distSq > outerR * outerR) continue;
                        int wx = entranceCenter.m_123341_() + dx, wz = entranceCenter.m_123343_() + dz;
                        int topY = findTopSolidY(level, wx, wz, surfaceY);
                        if (distSq <= innerR * innerR) {
                            for (int y = topY + 4; y >= surfaceY - 6; y--) {
                                BlockPos p = new BlockPos(wx, y, wz);
                                if (box.m_71051_(p)) level.m_7731_(p, air, 2);
                            }
                        } else {
                            for (int y = topY; y >= surfaceY - 6; y--) {
                                BlockPos p = new BlockPos(wx, y, wz);
                                if (!box.m_71051_(p)) continue;
                                // Mapping: 0–2 moss, 3–4 packed mud, 5 mud bricks, 6 calcite, and
                                // 7 is split by a coin flip between amethyst and dripstone.
                                int roll = (wx * 13 + wz * 29 + y * 17 + random.m_188503_(4)) & 7;
                                BlockState state = roll <= 2 ? moss : roll <= 4 ? packedMud
                                                 : roll == 5 ? mudBricks : roll == 6 ? calcite
                                                 : random.m_188499_() ? amethyst : dripstone;
                                level.m_7731_(p, state, 2);
                            }
                            // Surface foliage on terrain surface
                            BlockPos surfacePos = new BlockPos(wx, topY + 1, wz);
                            // Chained rolls give azalea 1/4, moss carpet 3/4 × 1/3 = 1/4, azalea
                            // leaves 1/2 × 1/5 = 1/10, and the remaining 2/5 of eligible air spots
                            // stay empty.
                            if (box.m_71051_(surfacePos) && level.m_8055_(surfacePos).m_60795_()) {
                                if (random.m_188503_(4) == 0)
                                    level.m_7731_(surfacePos, azalea, 2);
                                else if (random.m_188503_(3) == 0)
                                    level.m_7731_(surfacePos, mossCarpet, 2);
                                else if (random.m_188503_(5) == 0)
                                    level.m_7731_(surfacePos, azaleaLeaves, 2);
                            }
                        }
                    }
                }
                // Spore blossoms hanging at edges
                for (int i = 0; i < 6; i++) {
                    // Six points 60° apart at radius innerR + 1 = 6, just outside the cleared
                    // core. For i = 1 the cos and sin terms are 3.0 and 5.196, which truncate
                    // toward zero to (3, 5).
                    double angle = i * (Math.PI / 3);
                    int sx = (int)(Math.cos(angle) * (innerR + 1)), sz = (int)(Math.sin(angle) * (innerR + 1));
                    int sy = findTopSolidY(level, entranceCenter.m_123341_() + sx, entranceCenter.m_123343_() + sz, surfaceY);
                    // Placed one below the measured top so it hangs from that block; the check on
                    // the block above re-tests solidity at the moment of placement.
                    BlockPos spPos = new BlockPos(entranceCenter.m_123341_() + sx, sy - 1, entranceCenter.m_123343_() + sz);
                    if (box.m_71051_(spPos) && level.m_8055_(spPos.m_7494_()).m_280296_())
                        level.m_7731_(spPos, spore, 2);
                }
            }

            case COLONY -> {
                // Tyrant Hoard Summit: blackstone gateway, gilded blackstone, crying obsidian
                BlockState blackstoneBricks = Blocks.f_50735_.m_49966_();
                BlockState chiseledBlackstone= Blocks.f_50737_.m_49966_();
                BlockState gilded        = Blocks.f_50706_.m_49966_();
                BlockState gold          = Blocks.f_50074_.m_49966_();
                BlockState layered       = ModBlocks.LAYERED_DRAKE_ROCK.get().m_49966_();
                BlockState scale         = ModBlocks.DRAKE_SCALE_BLOCK.get().m_49966_();
                BlockState scorched      = ModBlocks.SCORCHED_DRAKE_ROCK.get().m_49966_();
                BlockState cryingObsidian= Blocks.f_50723_.m_49966_();
                BlockState soulLantern   = Blocks.f_50682_.m_49966_();
                // Largest ring: core radius 7 cleared up to topY + 5, band out to 14, and unlike
                // the other styles no loose decoration on the band's surface.
                int outerR = 14;
                int innerR = 7;
                for (int dx = -outerR; dx <= outerR; dx++) {
                    for (int dz = -outerR; dz <= outerR; dz++) {
                        int distSq = dx * dx + dz * dz;
                        if (distSq > outerR * outerR) continue;
                        int wx = entranceCenter.m_123341_() + dx, wz = entranceCenter.m_123343_() + dz;
                        int topY = findTopSolidY(level, wx, wz, surfaceY);
                        if (distSq <= innerR * innerR) {
                            // Grand funnel entrance — clear air and let terrain show at edges
                            for (int y = topY + 5; y >= surfaceY - 6; y--) {
                                BlockPos p = new BlockPos(wx, y, wz);
                                if (box.m_71051_(p)) level.m_7731_(p, air, 2);
                            }
                        } else {
                            // Organic stone approach walls below terrain
                            for (int y = topY; y >= surfaceY - 6; y--) {
                                BlockPos p = new BlockPos(wx, y, wz);
                                if (!box.m_71051_(p)) continue;
                                // Mapping: 0–2 blackstone bricks, 3–4 layered, 5 scale, 6
                                // scorched, and 7 splits by coin flip into gilded blackstone or
                                // crying obsidian.
                                int roll = (wx * 7 + wz * 31 + y * 13 + random.m_188503_(4)) & 7;
                                BlockState state = roll <= 2 ? blackstoneBricks : roll <= 4 ? layered
                                                 : roll == 5 ? scale : roll == 6 ? scorched
                                                 : random.m_188499_() ? gilded : cryingObsidian;
                                level.m_7731_(p, state, 2);
                            }
                        }
                    }
                }
                // 4 decorative gateway pillars with chandeliers, centered at funnel
                int topCenterY = findTopSolidY(level, entranceCenter.m_123341_(), entranceCenter.m_123343_(), surfaceY);
                // Pillar centres at (±7, ±7), distance about 9.9 from the axis, so they stand in
                // the refilled band, not the cleared core. All four share one base height taken
                // from the ground at the entrance center, not at each pillar.
                int[][] colCoords = {{-7,-7},{-7,7},{7,-7},{7,7}};
                for (int[] cc : colCoords) {
                    for (int py = 1; py <= 8; py++) {
                        for (int px = -1; px <= 1; px++) {
                            for (int pz = -1; pz <= 1; pz++) {
                                BlockPos pillarPos = entranceCenter.m_7918_(cc[0]+px, topCenterY - surfaceY + py, cc[1]+pz);
                                if (box.m_71051_(pillarPos)) {
                                    // Layer 1 is gilded and layer 8 chiseled, with bricks between.
                                    // At layer 7 the five blocks of the plus shape (px or pz zero)
                                    // become gold, leaving the four corners as bricks.
                                    BlockState st = py == 8 ? chiseledBlackstone : py == 1 ? gilded : blackstoneBricks;
                                    if (py == 7 && (px == 0 || pz == 0)) st = gold; // chandelier mount
                                    level.m_7731_(pillarPos, st, 2);
                                }
                            }
                        }
                    }
                    // Soul lantern hanging
                    BlockPos lanternPos = entranceCenter.m_7918_(cc[0], topCenterY - surfaceY + 7, cc[1] + (cc[1] > 0 ? -2 : 2));
                    if (box.m_71051_(lanternPos) && level.m_8055_(lanternPos).m_60795_())
                        level.m_7731_(lanternPos, soulLantern, 2);
                }
                // Cornice ring at pillar tops
                for (int step = -7; step <= 7; step++) {
                    // Four 15-block lines at layer 8 join the pillar centres into a square.
                    // Because this runs after the pillars, the chiseled top blocks lying on those
                    // lines are replaced by bricks.
                    BlockPos b1 = entranceCenter.m_7918_(step, topCenterY - surfaceY + 8, -7);
                    BlockPos b2 = entranceCenter.m_7918_(step, topCenterY - surfaceY + 8,  7);
                    BlockPos b3 = entranceCenter.m_7918_(-7, topCenterY - surfaceY + 8, step);
                    BlockPos b4 = entranceCenter.m_7918_( 7, topCenterY - surfaceY + 8, step);
                    if (box.m_71051_(b1)) level.m_7731_(b1, blackstoneBricks, 2);
                    if (box.m_71051_(b2)) level.m_7731_(b2, blackstoneBricks, 2);
                    if (box.m_71051_(b3)) level.m_7731_(b3, blackstoneBricks, 2);
                    if (box.m_71051_(b4)) level.m_7731_(b4, blackstoneBricks, 2);
                }
            }
        }
    }

    // ── Descent Tunnel ────────────────────────────────────────────────────

    /**
     * Winding tunnel carved one block lower per step from the surface down
     * toward the upper part of the chamber. Uses the entrance radius for the
     * first 8 steps and half the tunnel width after that.
     */
    private void generateDescentTunnel(WorldGenLevel level, RandomSource random,
            BoundingBox box, int chamberY, int chamberH) {

        BlockState air = Blocks.f_50016_.m_49966_();
        // Only used after the first 8 steps, where the tunnel radius becomes half of this (integer
        // division).
        int tunnelWidth = nestType.getTunnelWidth();

        // Y at which the arrival cap lands (70% of chamber height — upper part)
        int arrivalY  = chamberY + (int)(chamberH * 0.7);
        // Carve from surface down to arrival with gentle winding
        int steps = Math.max(1, surfaceY - arrivalY);

        // Example: surfaceY 70, chamberY 20, chamberH 12 give arrivalY 20 + 8 = 28 and steps 42,
        // so 43 layers are cut from Y 70 down to 28. steps is at least 1, so progress never
        // divides by zero; if surfaceY is at or below arrivalY, two layers going down from
        // surfaceY are still cut.
        for (int i = 0; i <= steps; i++) {
            double progress = (double) i / steps;       // 0 at surface, 1 at arrival
            int    curY     = surfaceY - i;
            // Gentle S-curve winding using sine
            double windingFactor = Math.sin(progress * Math.PI);
            // windingFactor is 0 at both ends, so the path starts and ends on the center axis. At
            // progress 0.25 the factor is about 0.707, giving offsetX = (int)(1 × 0.707 × 8) = 5
            // and offsetZ = (int)(0.383 × 0.707 × 6) = 1. At 0.5 offsetX is 0 and offsetZ =
            // (int)(-0.707 × 6) = -4.
            int    offsetX = (int)(Math.sin(progress * Math.PI * 2.0) * windingFactor * 8.0);
            int    offsetZ = (int)(Math.cos(progress * Math.PI * 1.5) * windingFactor * 6.0);

            BlockPos stepCenter = new BlockPos(
                centerPos.m_123341_() + offsetX,
                curY,
                centerPos.m_123343_() + offsetZ
            );

            // Entrance radius near the top, half the tunnel width further down
            int curR = i < 8 ? nestType.getEntranceRadius() : tunnelWidth / 2;
            // The floor of 2 keeps the core at least 13 columns across and the floor loop below
            // non-empty, even for a small entrance radius or a tunnel width under 4.
            if (curR < 2) curR = 2;

            // A three-block ring around the core where wall blocks may be laid.
            int outerShellR = curR + 3;

            // Carve the air core and line the shell with wall blocks where the terrain isn't solid,
            // outside the chamber
            for (int dx = -outerShellR; dx <= outerShellR; dx++) {
                for (int dz = -outerShellR; dz <= outerShellR; dz++) {
                    int distSq = dx * dx + dz * dz;
                    // Each step touches dy -1 to 2, four layers; the next step is one block lower,
                    // so consecutive steps overlap by three layers and the carved space stays
                    // continuous as it descends.
                    for (int dy = -1; dy <= 2; dy++) {
                        BlockPos tp = stepCenter.m_7918_(dx, dy, dz);
                        if (!box.m_71051_(tp)) continue;
                        if (distSq <= curR * curR) {
                            level.m_7731_(tp, air, 2);
                        } else if (distSq <= outerShellR * outerShellR && !inChamber(tp, chamberY, chamberH)) {
                            // Wall blocks go only where the current state fails findTopSolidY's
                            // acceptance test, so solid rock around the tunnel is kept and only
                            // open or loose spots are sealed. The inChamber guard keeps the ring
                            // out of the carved hall.
                            BlockState curState = level.m_8055_(tp);
                            if (curState.m_60795_() || curState.m_278721_() || !curState.m_280296_()) {
                                BlockState wallState = getTunnelWallBlock(nestType, curY, random);
                                level.m_7731_(tp, wallState, 2);
                            }
                        }
                    }
                }
            }

            // Floor: lay natural floor blocks at dy = -1
            for (int fdx = -(curR - 1); fdx <= (curR - 1); fdx++) {
                // The floor is a square of half-width curR - 1, not a disk; for curR 3 it is 5×5
                // at dy -1, and it skips positions inside the chamber so the tunnel opens onto the
                // chamber floor.
                for (int fdz = -(curR - 1); fdz <= (curR - 1); fdz++) {
                    BlockPos floorPos = stepCenter.m_7918_(fdx, -1, fdz);
                    if (box.m_71051_(floorPos) && !inChamber(floorPos, chamberY, chamberH)) {
                        BlockState floorState = getTunnelFloorBlock(nestType, curY, random);
                        level.m_7731_(floorPos, floorState, 2);
                    }
                }
            }
        }
    }

    /**
     * Whether pos lies in the chamber's interior (normalised distance up to 0.88 for the
     * colony, 0.86 for the others). The tunnel's shell and floor stay out of it, so the tunnel
     * opens into the chamber instead of ending in a closed cup.
     */
    private boolean inChamber(BlockPos pos, int chamberY, int chamberH) {
        // Example: chamberR 20, chamberH 10 and a point 10 blocks out horizontally and 5 above
        // chamberY give 100/400 + 25/100 = 0.5, inside. The thresholds equal those the chamber
        // builders use when carving air.
        int chamberR = nestType.getChamberRadius();
        int x = pos.m_123341_() - centerPos.m_123341_(), y = pos.m_123342_() - chamberY, z = pos.m_123343_() - centerPos.m_123343_();
        double normDist = (double)(x * x + z * z) / (chamberR * chamberR) + (double)(y * y) / (chamberH * chamberH);
        return normDist <= (nestType == NestType.COLONY ? 0.88 : 0.86);
    }

    /** Per-biome tunnel wall block */
    private BlockState getTunnelWallBlock(NestType type, int y, RandomSource random) {
        // Each case draws one roll of 0–4, so each of its five blocks is picked with chance 1 in
        // 5.
        return switch (type) {
            case CINDERLING -> {
                int r = random.m_188503_(5);
                yield r == 0 ? Blocks.f_50137_.m_49966_()
                    : r == 1 ? ModBlocks.SCORCHED_DRAKE_ROCK.get().m_49966_()
                    : r == 2 ? Blocks.f_50730_.m_49966_()
                    : r == 3 ? Blocks.f_50450_.m_49966_()
                    : ModBlocks.DRAKEWORN_STONE.get().m_49966_();
            }
            case DREADCLAW -> {
                int r = random.m_188503_(5);
                yield r == 0 ? ModBlocks.LAYERED_DRAKE_ROCK.get().m_49966_()
                    : r == 1 ? ModBlocks.DRAKEWORN_COBBLESTONE.get().m_49966_()
                    : r == 2 ? Blocks.f_152551_.m_49966_()
                    : r == 3 ? Blocks.f_152496_.m_49966_()
                    : ModBlocks.DRAKEWORN_STONE.get().m_49966_();
            }
            case TITANBACK -> {
                int r = random.m_188503_(5);
                yield r == 0 ? Blocks.f_152544_.m_49966_()
                    : r == 1 ? Blocks.f_220843_.m_49966_()
                    : r == 2 ? Blocks.f_152537_.m_49966_()
                    : r == 3 ? Blocks.f_152497_.m_49966_()
                    : ModBlocks.DRAKEWORN_STONE.get().m_49966_();
            }
            case COLONY -> {
                int r = random.m_188503_(5);
                yield r == 0 ? Blocks.f_50735_.m_49966_()
                    : r == 1 ? ModBlocks.LAYERED_DRAKE_ROCK.get().m_49966_()
                    : r == 2 ? ModBlocks.SCORCHED_DRAKE_ROCK.get().m_49966_()
                    : r == 3 ? Blocks.f_152589_.m_49966_()
                    : ModBlocks.DRAKE_SCALE_BLOCK.get().m_49966_();
            }
        };
    }

    /** Per-biome tunnel floor block */
    private BlockState getTunnelFloorBlock(NestType type, int y, RandomSource random) {
        // A single coin flip per floor block chooses between two materials per nest type.
        return switch (type) {
            case CINDERLING -> random.m_188499_() ? ModBlocks.DRAKE_NEST_SOIL.get().m_49966_() :
                               Blocks.f_152597_.m_49966_();
            case DREADCLAW  -> random.m_188499_() ? ModBlocks.DRAKEWORN_COBBLESTONE.get().m_49966_() :
                               ModBlocks.LAYERED_DRAKE_ROCK.get().m_49966_();
            case TITANBACK  -> random.m_188499_() ? Blocks.f_152544_.m_49966_() :
                               Blocks.f_220844_.m_49966_();
            case COLONY     -> random.m_188499_() ? Blocks.f_50735_.m_49966_() :
                               ModBlocks.DRAKE_SCALE_BLOCK.get().m_49966_();
        };
    }

    // ── CINDERLING: Ashen Cinder Wastes ──────────────────────────────────
    // Magma-flecked bowl with scorched rock and basalt walls

    private void generateCinderlingNest(WorldGenLevel level, RandomSource random,
            BoundingBox box, int chamberY, int chamberR, int chamberH) {

        BlockState air        = Blocks.f_50016_.m_49966_();
        BlockState soil       = ModBlocks.DRAKE_NEST_SOIL.get().m_49966_();
        BlockState scorched   = ModBlocks.SCORCHED_DRAKE_ROCK.get().m_49966_();
        BlockState wallStone  = ModBlocks.DRAKEWORN_STONE.get().m_49966_();
        BlockState magma      = Blocks.f_50450_.m_49966_();
        BlockState basalt     = Blocks.f_50137_.m_49966_();
        BlockState bone       = ModBlocks.DRAKE_BONE_BLOCK.get().m_49966_();
        // Coal ore and raw gold — plentiful in cinder caverns
        BlockState coal       = Blocks.f_50353_.m_49966_();
        BlockState rawGold    = Blocks.f_152600_.m_49966_();
        BlockState goldBlock  = Blocks.f_50074_.m_49966_();

        // Truncates toward zero: chamberH 12 gives (int)(-4.8) = -4. Interior positions below this
        // level keep their existing blocks, so only the upper part of the ellipsoid becomes open
        // air.
        int floorLevelY = (int)(-chamberH * 0.4);

        // Scans the whole box around the ellipsoid; because the loops stop at ±chamberR and
        // ±chamberH, the shell band out to 1.25 exists only off the axes, e.g. none above the very
        // top point.
        for (int x = -chamberR; x <= chamberR; x++) {
            for (int z = -chamberR; z <= chamberR; z++) {
                for (int y = -chamberH; y <= chamberH; y++) {
                    // The Y term cancels centerPos's own Y, so the absolute Y is chamberY + y.
                    BlockPos p = centerPos.m_7918_(x, y + (chamberY - centerPos.m_123342_()), z);
                    if (!box.m_71051_(p)) continue;
                    // Ellipsoid distance: 1.0 is the surface of an ellipsoid with horizontal
                    // radius chamberR and vertical radius chamberH; a point at x = chamberR/2 and
                    // y = chamberH/2 gives 0.25 + 0.25 = 0.5.
                    double normDist = (double)(x * x + z * z) / (chamberR * chamberR)
                                   +  (double)(y * y)          / (chamberH * chamberH);
                    if (normDist <= 0.86) {
                        if (y >= floorLevelY) level.m_7731_(p, air, 2);
                    } else if (normDist <= 1.25) {
                        BlockState cur = level.m_8055_(p);
                        // Only spots failing the solid test are replaced; the chained rolls give
                        // scorched 1/3, basalt 2/3 × 1/3 = 2/9 and drakeworn stone 4/9.
                        if (cur.m_60795_() || cur.m_278721_() || !cur.m_280296_()) {
                            level.m_7731_(p, random.m_188503_(3) == 0 ? scorched :
                                random.m_188503_(3) == 0 ? basalt : wallStone, 2);
                        }
                    }
                }
                // Bowl floor of magma, nest soil and scorched rock
                double horizDist = Math.sqrt(x * x + z * z) / chamberR;
                // Columns within 0.9 of the radius get a bowl whose top is 2 below floorLevelY at
                // the center. At horizDist 0.6 it is (int)0.8 = 0 below, i.e. at floorLevelY. Each
                // bowl is nine blocks deep.
                if (horizDist <= 0.90) {
                    int bowlY = floorLevelY - (int)((1.0 - horizDist) * 2.0);
                    for (int by = bowlY; by >= bowlY - 8; by--) {
                        BlockPos bp = centerPos.m_7918_(x, by + (chamberY - centerPos.m_123342_()), z);
                        if (!box.m_71051_(bp)) continue;
                        BlockState st;
                        if (by == bowlY) {
                            // Top layer odds: magma 1/6, nest soil 2/6, scorched rock 3/6; every
                            // lower layer is an even coin flip.
                            int r = random.m_188503_(6);
                            st = r == 0 ? magma : r <= 2 ? soil : scorched;
                        } else {
                            st = random.m_188499_() ? scorched : wallStone;
                        }
                        level.m_7731_(bp, st, 2);
                    }
                    // Scattered ore and bone on the bowl floor
                    BlockPos surfaceP = centerPos.m_7918_(x, bowlY + 1 + (chamberY - centerPos.m_123342_()), z);
                    // Only into air directly above the bowl top, on a 1-in-14 roll; then raw gold
                    // 1/4, and bone and coal 3/8 each.
                    if (box.m_71051_(surfaceP) && level.m_8055_(surfaceP).m_60795_()
                            && random.m_188503_(14) == 0) {
                        BlockState tr = random.m_188503_(4) == 0 ? rawGold
                            : random.m_188499_() ? bone : coal;
                        level.m_7731_(surfaceP, tr, 2);
                    }
                }
            }
        }
        // 14 attempts, each able to add one floor fang and one ceiling fang.
        addFangs(level, random, box, chamberY, chamberR, chamberH, 14);
    }

    // ── DREADCLAW: Drakeback Ridges ───────────────────────────────────────
    // Deep stone hall with bone ribs and gold/iron ore

    private void generateDreadclawNest(WorldGenLevel level, RandomSource random,
            BoundingBox box, int chamberY, int chamberR, int chamberH) {

        BlockState air          = Blocks.f_50016_.m_49966_();
        BlockState wallStone    = ModBlocks.DRAKEWORN_STONE.get().m_49966_();
        BlockState cobble       = ModBlocks.DRAKEWORN_COBBLESTONE.get().m_49966_();
        BlockState scorched     = ModBlocks.SCORCHED_DRAKE_ROCK.get().m_49966_();
        BlockState layered      = ModBlocks.LAYERED_DRAKE_ROCK.get().m_49966_();
        BlockState scaleBlock   = ModBlocks.DRAKE_SCALE_BLOCK.get().m_49966_();
        BlockState soil         = ModBlocks.DRAKE_NEST_SOIL.get().m_49966_();
        BlockState bone         = ModBlocks.DRAKE_BONE_BLOCK.get().m_49966_();
        // Gold & iron ore — dreadclaw nests are rich in metal
        BlockState goldOre      = Blocks.f_152467_.m_49966_();
        BlockState rawGold      = Blocks.f_152600_.m_49966_();
        BlockState ironOre      = Blocks.f_152468_.m_49966_();

        // Slightly deeper floor than CINDERLING: chamberH 12 gives (int)(-5.4) = -5.
        int floorLevelY = (int)(-chamberH * 0.45);

        for (int x = -chamberR; x <= chamberR; x++) {
            for (int z = -chamberR; z <= chamberR; z++) {
                for (int y = -chamberH; y <= chamberH; y++) {
                    BlockPos p = centerPos.m_7918_(x, y + (chamberY - centerPos.m_123342_()), z);
                    if (!box.m_71051_(p)) continue;
                    double normDist = (double)(x * x + z * z) / (chamberR * chamberR)
                                   +  (double)(y * y)          / (chamberH * chamberH);
                    if (normDist <= 0.86) {
                        if (y >= floorLevelY) level.m_7731_(p, air, 2);
                    } else if (normDist <= 1.25) {
                        BlockState cur = level.m_8055_(p);
                        if (cur.m_60795_() || cur.m_278721_() || !cur.m_280296_()) {
                            // Same rule as the other walls: layered 1/3, scorched 2/9, drakeworn
                            // stone 4/9, only into spots failing the solid test.
                            level.m_7731_(p, random.m_188503_(3) == 0 ? layered :
                                random.m_188503_(3) == 0 ? scorched : wallStone, 2);
                        }
                    }
                }
                double horizDist = Math.sqrt(x * x + z * z) / chamberR;
                // Bowl reaches 0.92 of the radius and dips up to 3 below floorLevelY at the
                // center, eleven layers deep.
                if (horizDist <= 0.92) {
                    int bowlY = floorLevelY - (int)((1.0 - horizDist) * 3.0);
                    for (int by = bowlY; by >= bowlY - 10; by--) {
                        BlockPos bp = centerPos.m_7918_(x, by + (chamberY - centerPos.m_123342_()), z);
                        if (!box.m_71051_(bp)) continue;
                        BlockState st;
                        if (by == bowlY) {
                            int r = random.m_188503_(6);
                            // Top layer odds: scale 1/6, layered 2/6, cobble 2/6, nest soil 1/6.
                            st = r == 0 ? scaleBlock : r <= 2 ? layered : r <= 4 ? cobble : soil;
                        } else {
                            st = random.m_188499_() ? layered : wallStone;
                        }
                        level.m_7731_(bp, st, 2);
                    }
                    // Ore and bone scattered on the bowl floor
                    BlockPos surfaceP = centerPos.m_7918_(x, bowlY + 1 + (chamberY - centerPos.m_123342_()), z);
                    if (box.m_71051_(surfaceP) && level.m_8055_(surfaceP).m_60795_()
                            && random.m_188503_(10) == 0) {
                        // The chain gives raw gold 1/4, gold ore 3/4 × 1/3 = 1/4, and iron ore and
                        // bone 1/4 each.
                        BlockState tr = random.m_188503_(4) == 0 ? rawGold
                            : random.m_188503_(3) == 0 ? goldOre
                            : random.m_188499_() ? ironOre : bone;
                        level.m_7731_(surfaceP, tr, 2);
                        // Sometimes topped with a bone block
                        if (random.m_188503_(4) == 0) {
                            // On a further 1-in-4 roll a bone block is stacked on the item, again
                            // only into air.
                            BlockPos aboveP = surfaceP.m_7494_();
                            if (box.m_71051_(aboveP) && level.m_8055_(aboveP).m_60795_())
                                level.m_7731_(aboveP, bone, 2);
                        }
                    }
                }
            }
        }
        // Bone rib arches along long axis
        for (int ribZ = -8; ribZ <= 8; ribZ += 8) {
            // Three lines at Z -8, 0 and 8, one bone block per X, dropping one block for every 3
            // blocks from the axis. With chamberH 14, rx 0 is at 11 and rx ±9 at 8. The loop is
            // empty unless chamberR is at least 6.
            for (int rx = -chamberR + 6; rx <= chamberR - 6; rx++) {
                int archH = chamberH - 3 - (Math.abs(rx) / 3);
                BlockPos ribPos = centerPos.m_7918_(rx, archH + (chamberY - centerPos.m_123342_()), ribZ);
                if (box.m_71051_(ribPos)) level.m_7731_(ribPos, bone, 2);
            }
        }
        // 22 attempts, more than CINDERLING's 14.
        addFangs(level, random, box, chamberY, chamberR, chamberH, 22);
    }

    // ── TITANBACK: Bellowmire Basin ───────────────────────────────────────
    // Mud-and-moss lush cave with a water pool and spore blossoms

    private void generateTitanbackNest(WorldGenLevel level, RandomSource random,
            BoundingBox box, int chamberY, int chamberR, int chamberH) {

        BlockState air         = Blocks.f_50016_.m_49966_();
        BlockState water       = Blocks.f_49990_.m_49966_();
        BlockState moss        = Blocks.f_152544_.m_49966_();
        BlockState mossCarpet  = Blocks.f_152543_.m_49966_();
        BlockState clay        = Blocks.f_50129_.m_49966_();
        BlockState wallStone   = ModBlocks.DRAKEWORN_STONE.get().m_49966_();
        BlockState deepslate   = Blocks.f_152550_.m_49966_();
        BlockState packedMud   = Blocks.f_220843_.m_49966_();
        BlockState mudBricks   = Blocks.f_220844_.m_49966_();
        BlockState calcite     = Blocks.f_152497_.m_49966_();
        BlockState amethyst    = Blocks.f_152490_.m_49966_();
        BlockState sporeBlossom= Blocks.f_152540_.m_49966_();
        BlockState floweringAzalea = Blocks.f_152542_.m_49966_();

        // chamberH 12 gives (int)(-5.04) = -5.
        int floorLevelY = (int)(-chamberH * 0.42);

        for (int x = -chamberR; x <= chamberR; x++) {
            for (int z = -chamberR; z <= chamberR; z++) {
                for (int y = -chamberH; y <= chamberH; y++) {
                    BlockPos p = centerPos.m_7918_(x, y + (chamberY - centerPos.m_123342_()), z);
                    if (!box.m_71051_(p)) continue;
                    double normDist = (double)(x * x + z * z) / (chamberR * chamberR)
                                   +  (double)(y * y)          / (chamberH * chamberH);
                    if (normDist <= 0.86) {
                        if (y >= floorLevelY) level.m_7731_(p, air, 2);
                    } else if (normDist <= 1.25) {
                        BlockState cur = level.m_8055_(p);
                        if (cur.m_60795_() || cur.m_278721_() || !cur.m_280296_()) {
                            // Wall odds: packed mud 1/3, deepslate 2/9, drakeworn stone 4/9, only
                            // into spots failing the solid test.
                            level.m_7731_(p, random.m_188503_(3) == 0 ? packedMud :
                                random.m_188503_(3) == 0 ? deepslate : wallStone, 2);
                        }
                    }
                }
                double horizDist = Math.sqrt(x * x + z * z) / chamberR;
                // Columns past 0.94 skip the bowl via continue rather than an if block; at the
                // center the dip is (int)3.5 = 3.
                if (horizDist > 0.94) continue;
                int bowlY = floorLevelY - (int)((1.0 - horizDist) * 3.5);
                for (int by = bowlY; by >= bowlY - 10; by--) {
                    BlockPos bp = centerPos.m_7918_(x, by + (chamberY - centerPos.m_123342_()), z);
                    if (!box.m_71051_(bp)) continue;
                    BlockState st;
                    if (by == bowlY) {
                        // Top layer odds: moss 3/5, mud bricks 1/5, packed mud 1/5.
                        int r = random.m_188503_(5);
                        st = r <= 2 ? moss : r == 3 ? mudBricks : packedMud;
                    } else {
                        st = random.m_188499_() ? deepslate : wallStone;
                    }
                    level.m_7731_(bp, st, 2);
                }
                BlockPos surfaceP = centerPos.m_7918_(x, bowlY + 1 + (chamberY - centerPos.m_123342_()), z);
                // 1-in-8 chance of flowering azalea or moss carpet on each air spot above the
                // bowl.
                if (box.m_71051_(surfaceP) && level.m_8055_(surfaceP).m_60795_()
                        && random.m_188503_(8) == 0) {
                    level.m_7731_(surfaceP, random.m_188499_() ? floweringAzalea : mossCarpet, 2);
                }
            }
        }
        // Water pool over a clay and packed mud bed
        int poolR = 8;
        // Pool centred 6 blocks toward -X and 4 toward -Z from the axis at the floor level; a
        // radius-8 disk (distSq ≤ 64) of water with clay one below and packed mud two below.
        BlockPos poolCenter = new BlockPos(centerPos.m_123341_() - 6, chamberY + floorLevelY, centerPos.m_123343_() - 4);
        for (int px = -poolR; px <= poolR; px++) {
            for (int pz = -poolR; pz <= poolR; pz++) {
                if (px * px + pz * pz > poolR * poolR) continue;
                BlockPos wPos = poolCenter.m_7918_(px, 0, pz);
                if (box.m_71051_(wPos)) {
                    level.m_7731_(wPos, water, 2);
                    level.m_7731_(wPos.m_7495_(), clay, 2);
                    level.m_7731_(wPos.m_6625_(2), packedMud, 2);
                }
            }
        }
        // Spore blossoms hanging from ceiling
        for (int i = 0; i < 14; i++) {
            // The horizontal offset is an integer in [-chamberR/2, chamberR - 1 - chamberR/2]; for
            // chamberR 20 that is -10 to 9.
            int cx = random.m_188503_(chamberR) - chamberR / 2;
            int cz = random.m_188503_(chamberR) - chamberR / 2;
            BlockPos ceilPos = new BlockPos(
                centerPos.m_123341_() + cx,
                chamberY + chamberH - 3,
                centerPos.m_123343_() + cz
            );
            // Placed only where the block above passes the solid test and this spot is air, at a
            // fixed 3 below the ellipsoid's top height.
            if (box.m_71051_(ceilPos) && level.m_8055_(ceilPos.m_7494_()).m_280296_()
                    && level.m_8055_(ceilPos).m_60795_()) {
                level.m_7731_(ceilPos, sporeBlossom, 2);
            }
        }
    }

    // ── COLONY: Tyrant's Hoard Summit ────────────────────────────────────
    // Blackstone great hall with a gold hoard floor, bone arches, pillars and lava channels

    private void generateColonyNest(WorldGenLevel level, RandomSource random,
            BoundingBox box, int chamberY, int chamberR, int chamberH) {

        BlockState air               = Blocks.f_50016_.m_49966_();
        BlockState wallStone         = ModBlocks.DRAKEWORN_STONE.get().m_49966_();
        BlockState scorched          = ModBlocks.SCORCHED_DRAKE_ROCK.get().m_49966_();
        BlockState layered           = ModBlocks.LAYERED_DRAKE_ROCK.get().m_49966_();
        BlockState soil              = ModBlocks.DRAKE_NEST_SOIL.get().m_49966_();
        BlockState scaleBlock        = ModBlocks.DRAKE_SCALE_BLOCK.get().m_49966_();
        BlockState boneBlock         = ModBlocks.DRAKE_BONE_BLOCK.get().m_49966_();
        BlockState blackstoneBricks  = Blocks.f_50735_.m_49966_();
        BlockState chiseledBlackstone= Blocks.f_50737_.m_49966_();
        BlockState gilded            = Blocks.f_50706_.m_49966_();
        BlockState gold              = Blocks.f_50074_.m_49966_();
        BlockState rawGold           = Blocks.f_152600_.m_49966_();
        BlockState goldOre           = Blocks.f_152467_.m_49966_();
        BlockState diamondOre        = Blocks.f_152474_.m_49966_();
        BlockState emeraldOre        = Blocks.f_152479_.m_49966_();
        BlockState lava              = Blocks.f_49991_.m_49966_();
        BlockState cryingObsidian    = Blocks.f_50723_.m_49966_();
        BlockState magma             = Blocks.f_50450_.m_49966_();

        // chamberH 12 gives (int)(-4.8) = -4, the same value populateEntities computes.
        int floorLevelY = (int)(-chamberH * 0.40);

        for (int x = -chamberR; x <= chamberR; x++) {
            for (int z = -chamberR; z <= chamberR; z++) {
                for (int y = -chamberH; y <= chamberH; y++) {
                    BlockPos p = centerPos.m_7918_(x, y + (chamberY - centerPos.m_123342_()), z);
                    if (!box.m_71051_(p)) continue;
                    double normDist = (double)(x * x + z * z) / (chamberR * chamberR)
                                   +  (double)(y * y)          / (chamberH * chamberH);
                    // 0.88 matches inChamber's COLONY threshold, giving a slightly larger open
                    // hall than the other types.
                    if (normDist <= 0.88) {
                        if (y >= floorLevelY) level.m_7731_(p, air, 2);
                    } else if (normDist <= 1.25) {
                        BlockState cur = level.m_8055_(p);
                        if (cur.m_60795_() || cur.m_278721_() || !cur.m_280296_()) {
                            // Blackstone & gold-veined walls
                            int wallRoll = random.m_188503_(6);
                            // Wall odds: gilded, crying obsidian, blackstone bricks and layered
                            // 1/6 each, scorched 2/6.
                            BlockState w = wallRoll == 0 ? gilded : wallRoll == 1 ? cryingObsidian
                                         : wallRoll == 2 ? blackstoneBricks : wallRoll == 3 ? layered : scorched;
                            level.m_7731_(p, w, 2);
                        }
                    }
                }
                double horizDist = Math.sqrt(x * x + z * z) / chamberR;
                // Bowl to 0.94 of the radius, up to 3 below floorLevelY at the center, thirteen
                // layers deep.
                if (horizDist <= 0.94) {
                    int bowlY = floorLevelY - (int)((1.0 - horizDist) * 3.5);
                    for (int by = bowlY; by >= bowlY - 12; by--) {
                        BlockPos bp = centerPos.m_7918_(x, by + (chamberY - centerPos.m_123342_()), z);
                        if (!box.m_71051_(bp)) continue;
                        BlockState st;
                        if (by == bowlY) {
                            // Gold-rich center, magma in the middle ring, plain stone near edges
                            if (horizDist <= 0.35) {
                                // Inner zone, horizDist ≤ 0.35: gold 1/8, gilded 2/8, scale 2/8,
                                // chiseled 1/8, crying obsidian 2/8.
                                int r = random.m_188503_(8);
                                st = r == 0 ? gold : r <= 2 ? gilded : r <= 4 ? scaleBlock
                                   : r == 5 ? chiseledBlackstone : cryingObsidian;
                            } else if (horizDist <= 0.70) {
                                // Middle ring up to 0.70: scale 1/8, bricks 2/8, layered 2/8,
                                // scorched, magma and crying obsidian 1/8 each.
                                int r = random.m_188503_(8);
                                st = r == 0 ? scaleBlock : r <= 2 ? blackstoneBricks
                                   : r <= 4 ? layered : r == 5 ? scorched : r == 6 ? magma : cryingObsidian;
                            } else {
                                // Outer ring: bricks 1/6, layered 2/6, scorched 2/6, nest soil
                                // 1/6.
                                int r = random.m_188503_(6);
                                st = r == 0 ? blackstoneBricks : r <= 2 ? layered : r <= 4 ? scorched : soil;
                            }
                        } else {
                            st = random.m_188499_() ? blackstoneBricks : layered;
                        }
                        level.m_7731_(bp, st, 2);
                    }
                    // Gold, gem ore and bone scattered on the floor
                    BlockPos surfaceP = centerPos.m_7918_(x, bowlY + 1 + (chamberY - centerPos.m_123342_()), z);
                    // 1-in-6 chance per air spot. Then out of 12: gold 1, raw gold 2, gold ore 2,
                    // diamond ore 1, emerald ore 1, bone 2, scale 3.
                    if (box.m_71051_(surfaceP) && level.m_8055_(surfaceP).m_60795_()
                            && random.m_188503_(6) == 0) {
                        int trRoll = random.m_188503_(12);
                        BlockState tr = trRoll == 0 ? gold
                                      : trRoll <= 2 ? rawGold
                                      : trRoll <= 4 ? goldOre
                                      : trRoll == 5 ? diamondOre
                                      : trRoll == 6 ? emeraldOre
                                      : trRoll <= 8 ? boneBlock
                                      : scaleBlock;
                        level.m_7731_(surfaceP, tr, 2);
                        // On a 1-in-3 roll a raw gold or bone block (coin flip) is stacked on top,
                        // only into air.
                        if (random.m_188503_(3) == 0) {
                            BlockPos aboveP = surfaceP.m_7494_();
                            if (box.m_71051_(aboveP) && level.m_8055_(aboveP).m_60795_())
                                level.m_7731_(aboveP, random.m_188499_() ? rawGold : boneBlock, 2);
                        }
                    }
                }
            }
        }
        // Curved bone ribs at 6 points around the hall
        int[][] archPositions = {{-16, -10}, {16, -10}, {-18, 12}, {18, 12}, {0, 20}, {0, -22}};
        // Six fixed offsets, not scaled with chamberR. Each rib rises 7 blocks from the floor
        // level and bends toward X = 0 by (int)(sin(h/6·π)·2.5): 0, 1, 2, 2, 2, 1, 0 for h = 0..6.
        // An offset with ax = 0 counts as non-negative and bends toward -X.
        for (int[] ap : archPositions) {
            int ax = ap[0], az = ap[1];
            for (int h = 0; h <= 6; h++) {
                int curvature = (int)(Math.sin(h / 6.0 * Math.PI) * 2.5);
                int sx = ax >= 0 ? ax - curvature : ax + curvature;
                BlockPos ribPos = centerPos.m_7918_(sx, floorLevelY + h + (chamberY - centerPos.m_123342_()), az);
                if (box.m_71051_(ribPos)) level.m_7731_(ribPos, boneBlock, 2);
            }
        }
        // Blackstone pillars with gilded and crying obsidian specks
        int[][] pillarPositions = {{-24, -24}, {24, -24}, {-24, 24}, {24, 24}};
        // Fixed 3×3 pillars at (±24, ±24), from floorLevelY up to chamberH - 2 relative to
        // chamberY; parts outside the box are skipped.
        for (int[] pp : pillarPositions) {
            int px = pp[0], pz = pp[1];
            for (int py = floorLevelY; py <= chamberH - 2; py++) {
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos pilPos = centerPos.m_7918_(px + dx, py + (chamberY - centerPos.m_123342_()), pz + dz);
                        if (box.m_71051_(pilPos)) {
                            // Chained odds: gilded 1/5, crying obsidian 4/5 × 1/4 = 1/5, then
                            // bricks and chiseled blackstone 3/10 each.
                            BlockState pst = random.m_188503_(5) == 0 ? gilded
                                : random.m_188503_(4) == 0 ? cryingObsidian
                                : random.m_188499_() ? blackstoneBricks : chiseledBlackstone;
                            level.m_7731_(pilPos, pst, 2);
                        }
                    }
                }
            }
        }
        // Lava channels along walls
        for (int lx : new int[]{-28, 28}) {
            // Two single-block vertical columns at X ±28, Z -18, from the floor level to chamberH
            // - 4, with crying obsidian at the bottom and lava above.
            for (int ly = floorLevelY; ly <= chamberH - 4; ly++) {
                BlockPos lp = centerPos.m_7918_(lx, ly + (chamberY - centerPos.m_123342_()), -18);
                if (box.m_71051_(lp)) level.m_7731_(lp, ly == floorLevelY ? cryingObsidian : lava, 2);
            }
        }
        // 36 attempts, the most of any nest type.
        addFangs(level, random, box, chamberY, chamberR, chamberH, 36);
    }

    // ── Drake Fangs ───────────────────────────────────────────────────────

    private void addFangs(WorldGenLevel level, RandomSource random, BoundingBox box,
            int chamberY, int chamberR, int chamberH, int count) {
        // Example: chamberH 12 gives (int)4.2 = 4, so fang floors are tried at chamberY - 4.
        BlockPos chamberFloor = new BlockPos(
            centerPos.m_123341_(), chamberY - (int)(chamberH * 0.35), centerPos.m_123343_());
        for (int i = 0; i < count; i++) {
            // Offsets run from -chamberR to chamberR - 1, a square that can land outside the
            // carved ellipsoid, where the air checks usually reject it.
            int rx = random.m_188503_(chamberR * 2) - chamberR;
            int rz = random.m_188503_(chamberR * 2) - chamberR;
            BlockPos floorPos = chamberFloor.m_7918_(rx, 0, rz);
            // A floor fang needs an air spot with a solid block below it.
            if (box.m_71051_(floorPos)
                    && level.m_8055_(floorPos).m_60795_()
                    && level.m_8055_(floorPos.m_7495_()).m_280296_()) {
                level.m_7731_(floorPos,
                    ModBlocks.DRAKE_FANGS.get().m_49966_()
                        .m_61124_(DrakeFangsBlock.FACING, Direction.UP), 2);
            }
            // chamberH + 4 above the fang floor; with chamberH 12 that is chamberY + 12, the
            // ellipsoid's top height. The fang needs air with a solid block above.
            BlockPos ceilingPos = chamberFloor.m_7918_(rx, chamberH + 4, rz);
            if (box.m_71051_(ceilingPos)
                    && level.m_8055_(ceilingPos).m_60795_()
                    && level.m_8055_(ceilingPos.m_7494_()).m_280296_()) {
                level.m_7731_(ceilingPos,
                    ModBlocks.DRAKE_FANGS.get().m_49966_()
                        .m_61124_(DrakeFangsBlock.FACING, Direction.DOWN), 2);
            }
        }
    }

    // ── Entity Population ─────────────────────────────────────────────────

    private void populateEntities(WorldGenLevel level, RandomSource random,
            BoundingBox box, int chamberY, int chamberR, int chamberH) {

        // Spawn only once: the colony is tracked in world data, the other nests by the populated flag
        ServerLevel serverLevel = level.m_6018_();
        // Packed center position, identical to the long saved under CenterPos, so one nest maps to
        // one world-data entry.
        long colonyKey = centerPos.m_121878_();
        // Uses the 0.4 factor for every type. DREADCLAW's carved floor differs (-5 vs -4 for
        // chamberH 12), and spawnMob's search from 4 above to 4 below covers that gap.
        int floorLevelY = (int)(-chamberH * 0.4);

        if (nestType == NestType.COLONY) {
            RockDrakeWorldData worldData = RockDrakeWorldData.get(serverLevel);

            BlockPos queenSpawn = new BlockPos(
                centerPos.m_123341_(), chamberY + floorLevelY + 1, centerPos.m_123343_());

            // Only the call whose box contains the queen's spot can spawn, and world data must
            // show this colony neither generated nor defeated.
            if (box.m_71051_(queenSpawn)
                    && !worldData.isColonyGenerated(colonyKey)
                    && !worldData.isColonyDefeated(colonyKey)) {
                // Marked before any entity is created, so a later call reaching this check sees
                // the colony as generated even if entity creation returned null.
                worldData.markColonyGenerated(colonyKey);

                QueenRockDrakeEntity queen = ModEntities.QUEEN_ROCK_DRAKE.get().m_20615_(serverLevel);
                if (queen != null) {
                    // Block center in X and Z, yaw and pitch 0; the queen skips spawnMob's floor
                    // search and uses this position directly.
                    queen.m_7678_(queenSpawn.m_123341_() + 0.5, queenSpawn.m_123342_(),
                                 queenSpawn.m_123343_() + 0.5, 0, 0);
                    queen.m_21530_();
                    // Anchor the queen to its nest
                    queen.setNestOrigin(centerPos);
                    queen.m_6518_(level, level.m_6436_(queenSpawn),
                        MobSpawnType.STRUCTURE, null, null);
                    level.m_47205_(queen);
                }

                // 8 cinderlings guarding the hoard perimeter
                for (int k = 0; k < 8; k++) {
                    // Eight guards 45° apart on a radius-12 ring; k = 1 truncates 8.49 to (8, 8),
                    // k = 2 gives (0, 12).
                    double angle   = k * 45.0 * (Math.PI / 180.0);
                    double dist    = 12.0;
                    int    cx      = (int)(Math.cos(angle) * dist);
                    int    cz      = (int)(Math.sin(angle) * dist);
                    BlockPos spawnPos = new BlockPos(
                        centerPos.m_123341_() + cx, chamberY + floorLevelY + 1, centerPos.m_123343_() + cz);
                    spawnMob(ModEntities.CINDERLING.get(), level, spawnPos);
                }
            }

        } else if (nestType == NestType.TITANBACK) {
            BlockPos titanPos = new BlockPos(
                centerPos.m_123341_() + 4, chamberY + floorLevelY + 1, centerPos.m_123343_() + 4);
            // The flag is set before spawning, and it is saved with the piece.
            if (box.m_71051_(titanPos) && !populated) {
                populated = true;
                spawnMob(ModEntities.TITANBACK.get(), level, titanPos);
            }
        } else if (nestType == NestType.DREADCLAW) {
            BlockPos dreadPos = new BlockPos(
                centerPos.m_123341_(), chamberY + floorLevelY + 1, centerPos.m_123343_());
            if (box.m_71051_(dreadPos) && !populated) {
                populated = true;
                spawnMob(ModEntities.DREADCLAW.get(), level, dreadPos);
            }
        } else if (nestType == NestType.CINDERLING) {
            BlockPos centerCinder = new BlockPos(
                centerPos.m_123341_(), chamberY + floorLevelY + 1, centerPos.m_123343_());
            if (box.m_71051_(centerCinder) && !populated) {
                populated = true;
                // Eight fixed offsets, all within 4 blocks of the axis, with one at the center.
                int[][] cinderPos = {{0,0},{3,2},{-3,-2},{2,-3},{-2,3},{4,1},{-4,-1},{1,4}};
                for (int[] cp : cinderPos) {
                    BlockPos spawnPos = new BlockPos(
                        centerPos.m_123341_() + cp[0], chamberY + floorLevelY + 1, centerPos.m_123343_() + cp[1]);
                    spawnMob(ModEntities.CINDERLING.get(), level, spawnPos);
                }
            }
        }
    }

    /**
     * Spawns a persistent mob near the given position, searching from 4 blocks
     * above to 4 blocks below for an air block on a solid floor.
     */
    private void spawnMob(EntityType<? extends Mob> type, WorldGenLevel level, BlockPos pos) {
        ServerLevel serverLevel = level.m_6018_();
        BlockPos.MutableBlockPos mpos = pos.m_122032_();

        // Scan down to find a floor — prevents mob spawning inside a wall
        boolean foundFloor = false;
        // Tests from 4 above down to 4 below, and the highest air block whose lower neighbour
        // passes the solid test wins; for pos Y 30 that is 34 down to 26.
        for (int dy = 4; dy >= -4; dy--) {
            mpos.m_122178_(pos.m_123341_(), pos.m_123342_() + dy, pos.m_123343_());
            if (level.m_8055_(mpos).m_60795_() && level.m_8055_(mpos.m_7495_()).m_280296_()) {
                foundFloor = true;
                break;
            }
        }
        // If no floor found, fall back to original position
        if (!foundFloor) mpos.m_122178_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());

        // Reached with mpos reset to pos when no spot matched, so the mob may still be placed
        // inside blocks.
        Mob mob = type.m_20615_(serverLevel);
        if (mob != null) {
            // Block center in X and Z, with a random yaw between 0 and 360 degrees so spawned mobs
            // face different ways.
            mob.m_7678_(mpos.m_123341_() + 0.5, mpos.m_123342_(), mpos.m_123343_() + 0.5,
                       level.m_213780_().m_188501_() * 360f, 0);
            mob.m_21530_();
            mob.m_6518_(level, level.m_6436_(mpos),
                MobSpawnType.STRUCTURE, null, null);
            level.m_47205_(mob);
        }
    }
}
