// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.server.level;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A player on the running server: may hurt other players only when the server allows PvP, opens
 * menus (each with a fresh container id) and keeps its respawn position.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private int containerCounter;
    @Nullable
    private ResourceKey<Level> respawnDimension;
    @Nullable
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.f_8924_ = server;
    }

    @Override
    public boolean m_7099_(Player other) {
        return this.f_8924_.m_129799_() && super.m_7099_(other);
    }

    // openMenu: builds the provider's menu for this player; empty when it gives none.
    public java.util.OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) {
            return java.util.OptionalInt.empty();
        }
        this.containerCounter = this.containerCounter % 100 + 1;
        this.containerMenu = provider.m_7208_(this.containerCounter, this.m_150109_(), this);
        return this.containerMenu == null ? java.util.OptionalInt.empty() : java.util.OptionalInt.of(this.containerCounter);
    }

    // setRespawnPosition (a null position clears it)
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        this.respawnDimension = pos == null ? null : dimension;
        this.respawnPosition = pos;
    }

    @Nullable
    public ResourceKey<Level> getRespawnDimension() {
        return this.respawnDimension;
    }

    @Nullable
    public BlockPos getRespawnPosition() {
        return this.respawnPosition;
    }

    // playNotifySound: heard at the player's position.
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, source, volume, pitch);
    }
}
