// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * The client's view of the server level: client-side, same blocks and entities; entities made
 * for the client level itself stay client-only here and tick with the client.
 */
public class ClientLevel extends Level {
    private final List<Entity> clientEntities = new ArrayList<>();

    public ClientLevel(Level serverLevel) {
        super(serverLevel, true);
    }

    /** addFreshEntity: an entity whose level is this client level stays client-only. */
    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_9236_() != this) return super.m_7967_(entity);
        if (!entity.m_213877_() && !clientEntities.contains(entity)) clientEntities.add(entity);
        return !entity.m_213877_();
    }

    /** Host: ticks the client-only entities; removed ones leave. */
    public void tickClientEntities() {
        for (Entity e : List.copyOf(clientEntities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        clientEntities.removeIf(Entity::m_213877_);
    }
}
