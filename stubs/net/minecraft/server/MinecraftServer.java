// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The game server: one overworld, its players, the PvP rule; saves and reloads the levels' saved data. */
public class MinecraftServer {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(
            ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", "overworld"));

    private final ServerLevel overworld;
    private boolean pvp = true;
    private final Map<UUID, CompoundTag> playerData = new HashMap<>();

    /** A new world. */
    public MinecraftServer() {
        this(new CompoundTag());
    }

    /** A world reloaded from what save() returned earlier. */
    public MinecraftServer(CompoundTag save) {
        String key = OVERWORLD.m_135782_().toString();
        this.overworld = new ServerLevel(this, OVERWORLD, save.m_128441_(key) ? save.m_128469_(key) : new CompoundTag());
        if (save.m_128441_("pvp")) this.pvp = save.m_128471_("pvp");
    }

    public ServerLevel m_129783_() { return overworld; }

    public boolean m_129799_() { return pvp; }

    public void setPvpAllowed(boolean pvp) { this.pvp = pvp; }

    /** The saved data of each player that left, by UUID; loaded again when it joins. */
    public Map<UUID, CompoundTag> playerData() { return playerData; }

    /** Runs n game ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) overworld.tick();
    }

    /** Writes every level's saved data; the result reloads through MinecraftServer(CompoundTag). */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_(OVERWORLD.m_135782_().toString(), overworld.m_8895_().save().m_6426_());
        tag.m_128379_("pvp", pvp);
        return tag;
    }
}
