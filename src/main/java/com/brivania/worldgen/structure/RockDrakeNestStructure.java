/*
 * Decides, chunk by chunk, whether a rock drake nest may start there, and if so returns a stub
 * that later adds a single RockDrakeNestPiece built from the configured NestType. CODEC reads the
 * common structure settings plus a nest_type string. m_214086_ applies its checks in a fixed
 * order, each returning empty on failure: distance from the origin, biome tags at Y 64, water
 * cover, then surface height. An accepted nest is centered on the generated surface at the chunk's
 * block coordinates.
 */
package com.brivania.worldgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.brivania.init.ModStructures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public class RockDrakeNestStructure extends Structure {

    public static final Codec<RockDrakeNestStructure> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Structure.m_226567_(instance),
                    Codec.STRING.fieldOf("nest_type").forGetter(s -> s.nestType.name())
            ).apply(instance, (settings, typeName) ->
                    new RockDrakeNestStructure(settings, NestType.valueOf(typeName))
            )
    );

    private final NestType nestType;

    public RockDrakeNestStructure(StructureSettings settings, NestType nestType) {
        super(settings);
        this.nestType = nestType;
    }

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        ChunkPos chunkPos = context.f_226628_();

        int blockX = chunkPos.m_151390_();
        int blockZ = chunkPos.m_151393_();

        // Squaring as doubles avoids int overflow at far coordinates. Example: blockX 64 and
        // blockZ 64 give about 90.5, so the chunk is rejected; blockX 80 and blockZ 64 give about
        // 102.4 and pass.
        double distFromOrigin = Math.sqrt((double) blockX * blockX + (double) blockZ * blockZ);

        if (distFromOrigin < 100) {
            return Optional.empty();
        }

        int sampleY = 64;
        // The biome is sampled at a fixed Y of 64, converted to quart coordinates like X and Z, so
        // the result does not depend on terrain height.
        Holder<Biome> biomeHolder = context.f_226622_().m_62218_().m_203407_(
                QuartPos.m_175400_(blockX),
                QuartPos.m_175400_(sampleY),
                QuartPos.m_175400_(blockZ),
                context.f_226624_().m_224579_()
        );

        // A match on any one of the four tags skips the chunk.
        if (biomeHolder.m_203656_(BiomeTags.f_207603_) ||
                biomeHolder.m_203656_(BiomeTags.f_207602_) ||
                biomeHolder.m_203656_(BiomeTags.f_207605_) ||
                biomeHolder.m_203656_(BiomeTags.f_207604_)) {
            return Optional.empty();
        }

        int surfaceY = context.f_226622_().m_223235_(
                blockX, blockZ,
                Heightmap.Types.WORLD_SURFACE_WG,
                context.f_226629_(),
                context.f_226624_()
        );

        int oceanFloorY = context.f_226622_().m_223235_(
                blockX, blockZ,
                Heightmap.Types.OCEAN_FLOOR_WG,
                context.f_226629_(),
                context.f_226624_()
        );

        // Surface above the ocean floor means the column is covered by water
        if (surfaceY > oceanFloorY) {
            return Optional.empty();
        }

        // Accepted surface heights are 60 through 200 inclusive, so a surface at 59 or 201 gives
        // no nest.
        if (surfaceY < 60 || surfaceY > 200) {
            return Optional.empty();
        }

        BlockPos center = new BlockPos(blockX, surfaceY, blockZ);

        // Piece creation is deferred to this lambda, which reuses the center and surfaceY found
        // here instead of sampling them again.
        return Optional.of(new GenerationStub(center, piecesBuilder -> {
            generatePieces(piecesBuilder, context, center, surfaceY);
        }));
    }

    private void generatePieces(StructurePiecesBuilder builder,
                                GenerationContext context,
                                BlockPos center,
                                int surfaceY) {
        RockDrakeNestPiece mainPiece = new RockDrakeNestPiece(
                nestType,
                center,
                surfaceY
        );
        builder.m_142679_(mainPiece);
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.ROCK_DRAKE_NEST.get();
    }
}
