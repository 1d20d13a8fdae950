/*
 * Keeps the blocks placed on one platform in a map from local position to state, so that a missing
 * entry means air. setBlock treats an air state as a removal and otherwise stores the state only
 * after the footprint and forbidden-block checks pass. save writes each entry to NBT as a packed
 * position and a state compound, and load rebuilds the map from that list.
 */
package com.brivania.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Represents a 13x8x13 local block-space platform placed on a Titanback.
 * Coordinates are relative to the center (0, 0, 0) of the platform's footprint.
 * Local coordinate bounds:
 *   X: -6 to 6
 *   Y: 0 to 7
 *   Z: -6 to 6
 */
public class TitanbackPlatformData {

    /**
     * Holds only non-air states, because setBlock removes on air and load skips it; the raycast
     * helpers depend on this when they walk the entries.
     */
    private final Map<BlockPos, BlockState> placedBlocks = new HashMap<>();

    public int getBlockCount() {
        return placedBlocks.size();
    }

    /**
     * Returns the field itself, so callers iterate and can change the live map.
     */
    public Map<BlockPos, BlockState> getPlacedBlocks() {
        return placedBlocks;
    }

    /**
     * Check if a block may be placed at the given relative position.
     */
    public boolean canPlaceBlock(int relX, int relY, int relZ, BlockState state) {
        if (!PlatformBlockRules.isWithinFootprint(relX, relY, relZ)) return false;
        if (PlatformBlockRules.isForbiddenBlock(state)) return false;
        
        // Replacing an occupied position is allowed
        return true;
    }

    public boolean setBlock(int relX, int relY, int relZ, BlockState state) {
        // Air skips the footprint check, so clearing a cell always succeeds, even when that cell
        // was never set.
        if (state.m_60795_()) {
            placedBlocks.remove(new BlockPos(relX, relY, relZ));
            return true;
        }

        if (!canPlaceBlock(relX, relY, relZ, state)) {
            return false;
        }

        // put overwrites any state already stored at this position, so placing on an occupied cell
        // replaces its block.
        placedBlocks.put(new BlockPos(relX, relY, relZ), state);
        return true;
    }

    public BlockState getBlock(int relX, int relY, int relZ) {
        return placedBlocks.getOrDefault(new BlockPos(relX, relY, relZ), Blocks.f_50016_.m_49966_());
    }

    public void clear() {
        placedBlocks.clear();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (Map.Entry<BlockPos, BlockState> entry : placedBlocks.entrySet()) {
            CompoundTag blockTag = new CompoundTag();
            // The position is packed into one long, and load unpacks it with the matching BlockPos
            // call.
            blockTag.m_128356_("Pos", entry.getKey().m_121878_());
            blockTag.m_128365_("State", NbtUtils.m_129202_(entry.getValue()));
            list.add(blockTag);
        }
        tag.m_128365_("Blocks", list);
        return tag;
    }

    public void load(CompoundTag tag) {
        placedBlocks.clear();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("Blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag blockTag = list.m_128728_(i);
            BlockPos pos = BlockPos.m_122022_(blockTag.m_128454_("Pos"));
            BlockState state = NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), blockTag.m_128469_("State"));
            // Air and positions outside the footprint are dropped, so for example a saved entry at
            // Y 8 is not loaded.
            if (!state.m_60795_() && PlatformBlockRules.isWithinFootprint(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())) {
                placedBlocks.put(pos, state);
            }
        }
    }
}
