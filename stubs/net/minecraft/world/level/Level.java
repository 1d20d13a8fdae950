// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;

/**
 * A world: blocks kept per position (air where nothing is set), the entities in it, time and
 * weather. A client-side view (Level(Level)) shares all of these with the level it views.
 */
public abstract class Level implements net.minecraft.world.level.LevelAccessor {
    private static final int MAX_RECORDED = 1024;

    /** A particle spawned in this level. */
    public record Particle(ParticleOptions type) { }

    /** A sound played in this level. */
    public record Sound(SoundEvent sound) { }

    /** The world state a level and its client view share. */
    protected static class World {
        public final Map<Long, BlockState> blocks = new HashMap<>();
        public final Map<Long, BlockEntity> blockEntities = new HashMap<>();
        public final List<Entity> entities = new ArrayList<>();
        public long dayTime;
        public long gameTime;
        public boolean raining;
        public int clearWeatherTime;
        public int rainTime;
        public RecipeManager recipeManager = new RecipeManager();
    }

    public final boolean f_46443_;
    protected final World world;
    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.m_216327_();
    private final DamageSources damageSources = new DamageSources();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.world = new World();
    }

    /** A view of another level's world (the client side's copy). */
    protected Level(Level viewed, boolean clientSide) {
        this.dimension = viewed.dimension;
        this.f_46443_ = clientSide;
        this.world = viewed.world;
    }

    public boolean m_5776_() { return f_46443_; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    @Override
    public RandomSource m_213780_() { return random; }

    public DamageSources m_269111_() { return damageSources; }

    public RecipeManager m_7465_() { return world.recipeManager; }

    public RegistryAccess m_9598_() { return RegistryAccess.EMPTY; }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    // ---- blocks ----
    // The packed position, spread over the bits so that hashed keys rarely collide.
    private static long key(BlockPos pos) {
        return pos.m_121878_() * 0x9E3779B97F4A7C15L;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = world.blocks.get(key(pos));
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return world.blockEntities.get(key(pos));
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 0);
    }

    private boolean setBlock(BlockPos pos, BlockState state, int flags, int depth) {
        BlockPos at = pos.immutable();
        long key = key(at);
        BlockState old = m_8055_(at);
        if (old == state) return false;
        if (state.m_60795_()) world.blocks.remove(key); else world.blocks.put(key, state);
        world.blockEntities.remove(key);
        if (state.m_60734_() instanceof EntityBlock eb) world.blockEntities.put(key, eb.newBlockEntity(at, state));
        if ((flags & 16) == 0 && depth < 512) {
            for (Direction d : Direction.values()) {
                BlockPos np = at.m_121945_(d);
                BlockState neighbor = m_8055_(np);
                BlockState updated = neighbor.updateShape(d.m_122424_(), state, this, np, at);
                if (updated == neighbor) continue;
                // A block that can no longer survive is destroyed with its drops.
                if (updated.m_60795_() && !neighbor.m_60795_()) m_46953_(np, true, null);
                else setBlock(np, updated, flags & ~1, depth + 1);
            }
        }
        return true;
    }

    /** Host: fills the box between two corners with one state, without neighbour updates (world setup). */
    public void fill(BlockPos from, BlockPos to, BlockState state) {
        for (int x = Math.min(from.m_123341_(), to.m_123341_()); x <= Math.max(from.m_123341_(), to.m_123341_()); x++) {
            for (int y = Math.min(from.m_123342_(), to.m_123342_()); y <= Math.max(from.m_123342_(), to.m_123342_()); y++) {
                for (int z = Math.min(from.m_123343_(), to.m_123343_()); z <= Math.max(from.m_123343_(), to.m_123343_()); z++) {
                    m_7731_(new BlockPos(x, y, z), state, 16);
                }
            }
        }
    }

    /** Replaces the block with air; with drop, what its loot table names falls out as item entities. */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && !f_46443_ && !state.m_278721_()) {
            for (ItemStack stack : LootTable.blockDrops(state.m_60734_())) {
                m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
            }
        }
        playSound(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, state.m_60827_().m_56775_(), SoundSource.BLOCKS);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // ---- entities ----

    /** addFreshEntity: adds the entity to this level's world. */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        if (!world.entities.contains(entity)) world.entities.add(entity);
        return true;
    }

    /** Host: every entity in the world (parts not included), in the order they were added. */
    public List<Entity> getAllEntities() {
        return List.copyOf(world.entities);
    }

    /** The entity (or part of a multipart entity) with this id, or null. */
    public Entity m_6815_(int id) {
        for (Entity e : world.entities) {
            if (e.m_213877_()) continue;
            if (e.m_19879_() == id) return e;
            if (e.isMultipartEntity()) {
                for (Entity part : e.getParts()) {
                    if (part.m_19879_() == id) return part;
                }
            }
        }
        return null;
    }

    /** Entities (parts included) of the class whose box touches area and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(world.entities)) {
            collect(type, e, area, filter, out);
            if (e.isMultipartEntity()) {
                for (Entity part : e.getParts()) collect(type, part, area, filter, out);
            }
        }
        return out;
    }

    private static <T extends Entity> void collect(Class<T> type, Entity e, AABB area, Predicate<? super T> filter, List<T> out) {
        if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(area) && filter.test(type.cast(e))) out.add(type.cast(e));
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> true);
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : world.entities) {
            if (e instanceof Player p && !p.m_213877_()) players.add(p);
        }
        return players;
    }

    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) {
            if (p.m_20148_().equals(uuid)) return p;
        }
        return null;
    }

    /** The nearest living player within distance of the entity (any distance when negative), or null. */
    public Player m_45930_(Entity entity, double distance) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : m_6907_()) {
            double sq = p.m_20280_(entity);
            if (p.m_6084_() && sq < bestSq) {
                best = p;
                bestSq = sq;
            }
        }
        return best;
    }

    /**
     * Host: ticks every entity that rides nothing, then each of its passengers followed by the
     * vehicle placing it; removed entities leave the world afterwards.
     */
    public void tickEntities() {
        for (Entity e : List.copyOf(world.entities)) {
            if (!e.m_213877_() && e.m_20202_() == null) {
                e.m_8119_();
                tickPassengers(e);
            }
        }
        world.entities.removeIf(Entity::m_213877_);
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity passenger : List.copyOf(vehicle.m_20197_())) {
            if (passenger.m_213877_() || passenger.m_20202_() != vehicle) continue;
            passenger.m_8119_();
            if (passenger.m_20202_() == vehicle) vehicle.m_7332_(passenger);
            tickPassengers(passenger);
        }
    }

    // ---- time and weather ----

    public long m_46468_() { return world.dayTime; }

    /** getGameTime: ticks the world has run, unlike day time never set back. */
    public long m_46467_() { return world.gameTime; }

    /** Day while the time of day is before dusk (13000 of each 24000-tick day). */
    public boolean m_46461_() { return Math.floorMod(world.dayTime, 24000L) < 13000L; }

    public boolean m_46471_() { return world.raining; }

    /** Host: advances game and day time by one tick and counts the weather down; then ticks entities. */
    public void tick() {
        world.gameTime++;
        world.dayTime++;
        if (world.clearWeatherTime > 0) {
            world.clearWeatherTime--;
        } else if (world.rainTime > 0 && --world.rainTime == 0) {
            world.raining = false;
        }
        tickEntities();
    }

    // ---- particles and sounds (recorded, newest last) ----

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        record(particles, new Particle(type));
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record(sounds, new Sound(sound));
    }

    protected void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source) {
        m_6263_(except, x, y, z, sound, source, 1.0F, 1.0F);
    }

    protected static <T> void record(List<T> list, T item) {
        list.add(item);
        if (list.size() > MAX_RECORDED) list.remove(0);
    }
}
