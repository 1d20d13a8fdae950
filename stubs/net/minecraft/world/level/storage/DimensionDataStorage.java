// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** A level's SavedData by name; loaded from and saved to one CompoundTag (name to data). */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final CompoundTag saved;

    /** saved: what an earlier save wrote (empty for a new world); kept and updated by save(). */
    public DimensionDataStorage(CompoundTag saved) {
        this.saved = saved;
    }

    /** computeIfAbsent: the data under name, loaded from the save or created new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            data = saved.m_128441_(name) ? loader.apply(saved.m_128469_(name)) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes each dirty data under its name and returns the whole save. */
    public CompoundTag save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (e.getValue().isDirty()) {
                saved.m_128365_(e.getKey(), e.getValue().m_7176_(new CompoundTag()));
                e.getValue().setDirty(false);
            }
        }
        return saved;
    }
}
