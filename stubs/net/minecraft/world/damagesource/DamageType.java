// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

// A kind of damage and the damage-type tags it belongs to.
public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
    public DamageType(String msgId) {
        this(msgId, Set.of());
    }
}
