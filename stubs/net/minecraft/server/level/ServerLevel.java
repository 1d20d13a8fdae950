// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The server side of a level: owned by a server, keeps saved data, sends particles. */
public class ServerLevel extends net.minecraft.world.level.Level implements net.minecraft.world.level.WorldGenLevel {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    /** savedData: what an earlier save of this level's data storage wrote (empty for a new world). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, CompoundTag savedData) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(savedData);
    }

    public MinecraftServer m_7654_() { return server; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    @Override
    public ServerLevel m_6018_() { return this; }

    @Override
    public void m_47205_(Entity entity) {
        m_7967_(entity);
        for (Entity passenger : entity.m_20197_()) m_47205_(passenger);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : world.entities) {
            if (e instanceof ServerPlayer p && !p.m_213877_()) players.add(p);
        }
        return players;
    }

    /** sendParticles: count particles spread around the point; returns how many were sent. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        record(particles, new Particle(type));
        return count;
    }

    public void m_8615_(long dayTime) { world.dayTime = dayTime; }

    /** setWeatherParameters: clear for clearTime ticks, or rain for rainTime ticks. */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        world.clearWeatherTime = clearTime;
        world.rainTime = rainTime;
        world.raining = raining;
    }

    private net.minecraft.world.level.StructureManager structureManager;

    /** Host: the level's structures (data-file structures, generated starts); kept in the level's saved data. */
    public net.minecraft.world.level.StructureManager m_215010_() {
        if (structureManager == null) structureManager = new net.minecraft.world.level.StructureManager(this, 0L);
        return structureManager;
    }
}
