// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The structures of one level: the data-file structures and structure sets, the flat world's
 * generator and biome, every generated structure start, and which chunks of each start are built.
 */
public class StructureManager {

    /** The overworld's build height, -64 to 319. */
    public static final LevelHeightAccessor HEIGHTS = new LevelHeightAccessor() {
        public int minY() { return -64; }
        public int maxY() { return 319; }
    };
    /** How many chunks a start's pieces may reach away from its chunk; starts this far out are decided before a chunk is built. */
    static final int START_RANGE = 8;

    private final ServerLevel level;
    private final long seed;
    private final BiomeSource biomeSource = new BiomeSource(biome("minecraft:plains"));
    private final ChunkGenerator generator;
    private final RandomState randomState;
    private Map<String, Structure> structures;
    private List<StructureSet> sets;
    private final List<StructureStart> starts = new ArrayList<>();
    private final Set<ChunkPos> startsDecided = new HashSet<>();
    private final Saved saved;

    /** The starts as the level's saved data "structure_starts", so they are written and reloaded with the level. */
    static final class Saved extends SavedData {
        final CompoundTag loaded;
        StructureManager manager;

        Saved(CompoundTag loaded) {
            this.loaded = loaded;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            return manager.save();
        }
    }

    public StructureManager(ServerLevel level, long seed) {
        this.level = level;
        this.seed = seed;
        this.generator = new ChunkGenerator(level, biomeSource);
        this.randomState = new RandomState(seed);
        this.saved = level.m_8895_().m_164861_(Saved::new, () -> new Saved(new CompoundTag()), "structure_starts");
        this.saved.manager = this;
        load(saved.loaded);
    }

    // ── Data files ────────────────────────────────────────────────────────

    /** Every JSON file under data/<namespace>/<folder>/ on the classpath, by "namespace:path" (path without .json). */
    public static Map<String, JsonElement> dataFiles(String folder) {
        Map<String, JsonElement> out = new LinkedHashMap<>();
        try {
            Enumeration<URL> roots = StructureManager.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                FileSystem jar = null;
                if (uri.getScheme().equals("jar")) {
                    try {
                        jar = FileSystems.newFileSystem(uri, Map.of());
                    } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                        // already open: Paths.get finds it
                    }
                }
                Path data = Paths.get(uri);
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : (Iterable<Path>) namespaces::iterator) {
                        Path dir = ns.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path f : (Iterable<Path>) files::iterator) {
                                String rel = dir.relativize(f).toString().replace('\\', '/');
                                if (!rel.endsWith(".json")) continue;
                                try (Reader r = Files.newBufferedReader(f)) {
                                    out.put(ns.getFileName().toString().replace("/", "") + ":" + rel.substring(0, rel.length() - 5),
                                            JsonParser.parseReader(r));
                                }
                            }
                        }
                    }
                }
                if (jar != null) jar.close();
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read data files " + folder, e);
        }
        return out;
    }

    /** Reads every structure file through the codec of the structure type its "type" names. */
    public static Map<String, Structure> loadStructures() {
        Map<String, Structure> out = new LinkedHashMap<>();
        dataFiles("worldgen/structure").forEach((id, json) -> out.put(id, decodeStructure(json)));
        return out;
    }

    public static Structure decodeStructure(JsonElement json) {
        String typeId = json.getAsJsonObject().get("type").getAsString();
        StructureType<?> type = BuiltInRegistries.STRUCTURE_TYPE.get(new ResourceLocation(typeId));
        if (type == null) throw new IllegalArgumentException("Unknown structure type " + typeId);
        return type.codec().decode(json);
    }

    /** A structure set placed by random_spread: one candidate chunk per spacing x spacing region, at least separation from the region's far edge. */
    record StructureSet(List<String> structures, List<Integer> weights, int spacing, int separation, int salt) {
        ChunkPos candidate(long seed, int regionX, int regionZ) {
            Random random = new Random(seed ^ (regionX * 0x5DEECE66DL + regionZ) * 0x9E3779B97F4A7C15L ^ salt);
            int range = spacing - separation;
            return new ChunkPos(regionX * spacing + random.nextInt(range), regionZ * spacing + random.nextInt(range));
        }
    }

    static List<StructureSet> loadStructureSets() {
        List<StructureSet> out = new ArrayList<>();
        for (JsonElement json : dataFiles("worldgen/structure_set").values()) {
            JsonObject o = json.getAsJsonObject();
            JsonObject placement = o.getAsJsonObject("placement");
            String type = placement.get("type").getAsString();
            if (!type.equals("minecraft:random_spread") && !type.equals("random_spread"))
                throw new IllegalArgumentException("Unsupported placement " + type);
            List<String> ids = new ArrayList<>();
            List<Integer> weights = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("structures")) {
                ids.add(e.getAsJsonObject().get("structure").getAsString());
                weights.add(e.getAsJsonObject().get("weight").getAsInt());
            }
            int spacing = placement.get("spacing").getAsInt(), separation = placement.get("separation").getAsInt();
            if (separation >= spacing) throw new IllegalArgumentException("separation must be below spacing");
            out.add(new StructureSet(ids, weights, spacing, separation, placement.get("salt").getAsInt()));
        }
        return out;
    }

    /**
     * A biome with the given tags plus every data-file biome tag (data/<ns>/tags/worldgen/biome) that
     * lists its id or one of its tags ("#namespace:path"), repeated until nothing more joins.
     */
    public static Holder<Biome> biome(String id, String... tags) {
        Set<String> names = new HashSet<>(List.of(tags));
        Map<String, JsonElement> files = dataFiles("tags/worldgen/biome");
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Map.Entry<String, JsonElement> f : files.entrySet()) {
                if (names.contains(f.getKey())) continue;
                for (JsonElement v : f.getValue().getAsJsonObject().getAsJsonArray("values")) {
                    String value = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                    if (value.equals(id) || value.startsWith("#") && names.contains(value.substring(1))) {
                        names.add(f.getKey());
                        grew = true;
                        break;
                    }
                }
            }
        }
        Set<TagKey<Biome>> keys = new HashSet<>();
        for (String n : names) keys.add(TagKey.m_203882_(Registries.BIOME, new ResourceLocation(n)));
        return new Holder.Direct<>(new Biome(new ResourceLocation(id)), keys);
    }

    /** Changes the flat world's one biome. */
    public void setBiome(Holder<Biome> biome) {
        biomeSource.set(biome);
    }

    public ChunkGenerator generator() { return generator; }
    /** The data-file structures, read on first use (after the loader has registered the structure types). */
    public Map<String, Structure> structures() {
        if (structures == null) structures = loadStructures();
        return structures;
    }
    public List<StructureStart> starts() { return starts; }

    // ── Generation ────────────────────────────────────────────────────────

    /** Tries to start the structure in the chunk: its findGenerationPoint, then its biomes at the found position, then its pieces. */
    public Optional<StructureStart> tryStart(String structureId, ChunkPos chunk) {
        Structure structure = structures().get(structureId);
        if (structure == null) throw new IllegalArgumentException("Unknown structure " + structureId);
        Optional<Structure.GenerationStub> stub = structure.m_214086_(
                new Structure.GenerationContext(generator, randomState, chunk, HEIGHTS));
        if (stub.isEmpty()) return Optional.empty();
        BlockPos p = stub.get().position();
        if (!biomeSource.m_203407_(QuartPos.m_175400_(p.m_123341_()), QuartPos.m_175400_(p.m_123342_()),
                QuartPos.m_175400_(p.m_123343_()), randomState.m_224579_()).m_203656_(structure.settings().biomes()))
            return Optional.empty();
        List<StructurePiece> pieces = stub.get().pieces();
        if (pieces.isEmpty()) return Optional.empty();
        StructureStart start = new StructureStart(structureId, structure, chunk, p, pieces);
        starts.add(start);
        saved.m_77762_();
        return Optional.of(start);
    }

    /** Like the game's place command: starts the structure in the chunk (ignoring its set's placement) and builds all of it. */
    public Optional<StructureStart> place(String structureId, ChunkPos chunk) {
        Optional<StructureStart> start = tryStart(structureId, chunk);
        start.ifPresent(s -> s.chunks().forEach(c -> build(s, c)));
        return start;
    }

    /** Generates the chunks within radius chunks of pos: decides the structure starts around them, then builds each start's part in each chunk. */
    public void generateAround(BlockPos pos, int radius) {
        ChunkPos center = new ChunkPos(pos);
        for (int cx = center.x - radius - START_RANGE; cx <= center.x + radius + START_RANGE; cx++)
            for (int cz = center.z - radius - START_RANGE; cz <= center.z + radius + START_RANGE; cz++)
                decideStarts(new ChunkPos(cx, cz));
        for (int cx = center.x - radius; cx <= center.x + radius; cx++)
            for (int cz = center.z - radius; cz <= center.z + radius; cz++)
                for (StructureStart s : new ArrayList<>(starts))
                    if (s.chunks().contains(new ChunkPos(cx, cz))) build(s, new ChunkPos(cx, cz));
    }

    private void decideStarts(ChunkPos chunk) {
        if (!startsDecided.add(chunk)) return;
        saved.m_77762_();
        if (sets == null) sets = loadStructureSets();
        for (StructureSet set : sets) {
            if (!set.candidate(seed, Math.floorDiv(chunk.x, set.spacing()), Math.floorDiv(chunk.z, set.spacing())).equals(chunk))
                continue;
            int total = set.weights().stream().mapToInt(Integer::intValue).sum();
            int roll = new Random(seed * 31 + chunk.x * 0x9E3779B9L + chunk.z).nextInt(total);
            for (int i = 0; i < set.structures().size(); i++) {
                roll -= set.weights().get(i);
                if (roll < 0) {
                    tryStart(set.structures().get(i), chunk);
                    break;
                }
            }
        }
    }

    /** Runs postProcess of each piece reaching into the chunk, once per chunk, with that chunk's box. */
    private void build(StructureStart start, ChunkPos chunk) {
        if (!start.processedChunks().add(chunk)) return;
        saved.m_77762_();
        BoundingBox box = BoundingBox.ofChunk(chunk, HEIGHTS.minY(), HEIGHTS.maxY());
        RandomSource random = RandomSource.m_216335_(seed ^ (chunk.x * 341873128712L + chunk.z * 132897987541L));
        for (StructurePiece piece : start.m_73602_())
            if (piece.m_73547_().intersects(box))
                piece.m_213694_(level, this, generator, random, box, chunk, start.position());
    }

    // ── Queries and saving ────────────────────────────────────────────────

    /** startsForStructure: the generated starts some of whose pieces reach into the chunk, of the structures the filter takes. */
    public List<StructureStart> m_220477_(ChunkPos chunk, Predicate<Structure> filter) {
        List<StructureStart> out = new ArrayList<>();
        for (StructureStart s : starts)
            if (filter.test(s.structure()) && s.chunks().contains(chunk)) out.add(s);
        return out;
    }

    /** Every start with its pieces (each saved through its type's id) and built chunks. */
    public CompoundTag save() {
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        ListTag list = new ListTag();
        for (StructureStart s : starts) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("id", s.structureId());
            t.m_128405_("ChunkX", s.chunkPos().x);
            t.m_128405_("ChunkZ", s.chunkPos().z);
            t.m_128356_("Pos", s.position().m_121878_());
            ListTag children = new ListTag();
            for (StructurePiece p : s.m_73602_()) {
                ResourceLocation typeId = BuiltInRegistries.STRUCTURE_PIECE.m_7981_(p.type());
                if (typeId == null) throw new IllegalStateException("Unregistered piece type of " + p);
                children.add(p.save(context, typeId.toString()));
            }
            t.m_128365_("Children", children);
            ListTag done = new ListTag();
            for (ChunkPos c : s.processedChunks()) {
                CompoundTag ct = new CompoundTag();
                ct.m_128405_("X", c.x);
                ct.m_128405_("Z", c.z);
                done.add(ct);
            }
            t.m_128365_("Built", done);
            list.add(t);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Starts", list);
        ListTag decided = new ListTag();
        for (ChunkPos c : startsDecided) {
            CompoundTag ct = new CompoundTag();
            ct.m_128405_("X", c.x);
            ct.m_128405_("Z", c.z);
            decided.add(ct);
        }
        tag.m_128365_("Decided", decided);
        return tag;
    }

    /** Replaces the starts with the saved ones; each piece is rebuilt by the piece type its "id" names. */
    public void load(CompoundTag tag) {
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        starts.clear();
        startsDecided.clear();
        ListTag list = tag.m_128437_("Starts", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            List<StructurePiece> pieces = new ArrayList<>();
            ListTag children = t.m_128437_("Children", 10);
            for (int j = 0; j < children.size(); j++) {
                CompoundTag pt = children.m_128728_(j);
                StructurePieceType type = BuiltInRegistries.STRUCTURE_PIECE.get(new ResourceLocation(pt.m_128461_("id")));
                if (type == null) throw new IllegalStateException("Unknown piece type " + pt.m_128461_("id"));
                pieces.add(type.load(context, pt));
            }
            String id = t.m_128461_("id");
            StructureStart s = new StructureStart(id, structures().get(id), new ChunkPos(t.m_128451_("ChunkX"), t.m_128451_("ChunkZ")),
                    BlockPos.m_122022_(t.m_128454_("Pos")), pieces);
            ListTag done = t.m_128437_("Built", 10);
            for (int j = 0; j < done.size(); j++)
                s.processedChunks().add(new ChunkPos(done.m_128728_(j).m_128451_("X"), done.m_128728_(j).m_128451_("Z")));
            starts.add(s);
        }
        ListTag decided = tag.m_128437_("Decided", 10);
        for (int j = 0; j < decided.size(); j++)
            startsDecided.add(new ChunkPos(decided.m_128728_(j).m_128451_("X"), decided.m_128728_(j).m_128451_("Z")));
    }
}
