// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface WorldGenLevel extends net.minecraft.world.level.LevelAccessor {
    ServerLevel m_6018_();

    /** Adds the entity and its passengers. */
    void m_47205_(Entity entity);
}
