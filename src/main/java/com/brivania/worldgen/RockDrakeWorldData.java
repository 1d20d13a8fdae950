/*
 * Keeps, per world save, two sets of long position keys for rock drake colonies: those generated
 * and those defeated. get returns the instance the m_164861_ call holds under DATA_NAME, with load
 * reading saved data and the no-argument constructor used otherwise. load and m_7176_ share one
 * layout, a list under GeneratedColonies and one under DefeatedColonies, each entry a compound
 * with a Pos long, so writing then reading restores both sets.
 */
package com.brivania.worldgen;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class RockDrakeWorldData extends SavedData {

    private static final String DATA_NAME = "brivania_world_data";

    /**
     * Being a HashSet, a key added twice is kept once, and the saved list order follows set
     * iteration rather than insertion order.
     */
    private final Set<Long> generatedColonies = new HashSet<>();

    private final Set<Long> defeatedColonies = new HashSet<>();

    public static RockDrakeWorldData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_()
                .m_164861_(RockDrakeWorldData::load, RockDrakeWorldData::new, DATA_NAME);
    }

    public static RockDrakeWorldData load(CompoundTag tag) {
        RockDrakeWorldData data = new RockDrakeWorldData();
        // 10 = compound tag type id
        ListTag colonyList = tag.m_128437_("GeneratedColonies", 10);
        for (int i = 0; i < colonyList.size(); i++) {
            data.generatedColonies.add(colonyList.m_128728_(i).m_128454_("Pos"));
        }
        ListTag defeatedList = tag.m_128437_("DefeatedColonies", 10);
        for (int i = 0; i < defeatedList.size(); i++) {
            data.defeatedColonies.add(defeatedList.m_128728_(i).m_128454_("Pos"));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag colonyList = new ListTag();
        for (Long pos : generatedColonies) {
            CompoundTag c = new CompoundTag();
            c.m_128356_("Pos", pos);
            colonyList.add(c);
        }
        tag.m_128365_("GeneratedColonies", colonyList);

        ListTag defeatedList = new ListTag();
        for (Long pos : defeatedColonies) {
            CompoundTag c = new CompoundTag();
            c.m_128356_("Pos", pos);
            defeatedList.add(c);
        }
        tag.m_128365_("DefeatedColonies", defeatedList);

        return tag;
    }

    public boolean isColonyGenerated(long posKey) {
        return generatedColonies.contains(posKey);
    }
    public void markColonyGenerated(long posKey) {
        // m_77762_ runs only when add reports a new key, so marking a colony already present
        // changes nothing.
        if (generatedColonies.add(posKey)) m_77762_();
    }
    public boolean isColonyDefeated(long posKey) {
        return defeatedColonies.contains(posKey);
    }
    public void markColonyDefeated(long posKey) {
        if (defeatedColonies.add(posKey)) m_77762_();
    }
}
