// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    /** Damage types dealt by projectiles. */
    public static final TagKey<DamageType> f_268524_ = TagKey.m_203882_(
            ResourceKey.m_135788_(new ResourceLocation("minecraft", "damage_type")), new ResourceLocation("minecraft", "is_projectile"));
}
