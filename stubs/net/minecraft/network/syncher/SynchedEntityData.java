// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

// The synched values of one entity. A set that changes a value tells the entity through m_7350_.
public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (this.values.containsKey(key)) {
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_());
        }
        this.values.put(key, key.m_135016_().m_7020_(value));
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!this.values.containsKey(key)) {
            throw new IllegalArgumentException("Unknown data key " + key.m_135015_());
        }
        return (T) this.values.get(key);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        T old = this.m_135370_(key);
        if (!Objects.equals(old, value)) {
            this.values.put(key, key.m_135016_().m_7020_(value));
            this.entity.m_7350_(key);
        }
    }

    /** Host: takes a copy of each of from's values that differs here, telling the entity through m_7350_. */
    public void assignValues(SynchedEntityData from) {
        from.values.forEach((key, value) -> {
            if (!Objects.equals(this.values.get(key), value)) {
                this.values.put(key, copy(key, value));
                this.entity.m_7350_(key);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(EntityDataAccessor<T> key, Object value) {
        return key.m_135016_().m_7020_((T) value);
    }
}
