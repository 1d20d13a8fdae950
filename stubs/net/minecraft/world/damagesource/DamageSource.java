// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type) {
        this(type, null, null);
    }

    // The entity responsible for the damage (the attacker).
    @Nullable
    public Entity m_7639_() {
        return this.causingEntity;
    }

    // The entity that dealt the hit itself.
    @Nullable
    public Entity m_7640_() {
        return this.directEntity;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return this.type.tags().contains(tag);
    }
}
