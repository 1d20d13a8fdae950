// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {

    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public StructureSettings settings() {
        return settings;
    }

    /** Where in this chunk the structure starts, or empty when the chunk does not suit it. */
    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    /** The settings fields every structure JSON holds: biomes (a "#namespace:path" biome tag), step, terrain_adaptation. */
    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        MapCodec<StructureSettings> map = object -> {
            String biomes = Codec.STRING.fieldOf("biomes").decode(object);
            if (!biomes.startsWith("#")) throw new IllegalArgumentException("biomes must name a tag: " + biomes);
            String step = Codec.STRING.fieldOf("step").decode(object);
            if (!STEPS.contains(step)) throw new IllegalArgumentException("Unknown step " + step);
            String adaptation = object.has("terrain_adaptation") ? Codec.STRING.fieldOf("terrain_adaptation").decode(object) : "none";
            if (!ADAPTATIONS.contains(adaptation)) throw new IllegalArgumentException("Unknown terrain_adaptation " + adaptation);
            return new StructureSettings(biomes.substring(1));
        };
        return map.forGetter(Structure::settings);
    }

    static final List<String> STEPS = List.of("raw_generation", "lakes", "local_modifications", "underground_structures",
            "surface_structures", "strongholds", "underground_ores", "underground_decoration", "fluid_springs",
            "vegetal_decoration", "top_layer_modification");
    static final List<String> ADAPTATIONS = List.of("none", "bury", "beard_thin", "beard_box");

    /** Biomes the structure may start in (a biome tag id); the step and terrain adaptation are checked, not kept. */
    public record StructureSettings(String biomeTag) {
        public TagKey<Biome> biomes() {
            return TagKey.m_203882_(Registries.BIOME, new ResourceLocation(biomeTag));
        }
    }

    /** What findGenerationPoint may look at: the chunk generator, the random state, the chunk and the world's heights. */
    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, ChunkPos f_226628_,
            LevelHeightAccessor f_226629_) {
    }

    /** A found start: its position and how to build its pieces. */
    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        public List<StructurePiece> pieces() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return new ArrayList<>(builder.pieces());
        }
    }
}
