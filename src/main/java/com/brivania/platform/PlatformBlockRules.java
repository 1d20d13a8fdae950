package com.brivania.platform;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Rules engine for block placement on the Titanback platform.
 */
public class PlatformBlockRules {

    /**
     * Largest int value; the placement and raycast code never reads it.
     */
    public static final int MAX_BLOCKS = Integer.MAX_VALUE;
    /**
     * Covers local X from -6 to +6 inclusive, which gives the 13 columns PLATFORM_WIDTH states.
     */
    public static final int PLATFORM_WIDTH_RADIUS = 6; // -6 to +6 = 13 wide
    public static final int PLATFORM_LENGTH_RADIUS = 6;
    public static final int PLATFORM_WIDTH = 13;
    public static final int PLATFORM_LENGTH = 13;
    public static final int MAX_HEIGHT = 8; // Y: 0 to 7

    /**
     * Check if a relative position is within the placable footprint.
     */
    public static boolean isWithinFootprint(int relX, int relY, int relZ) {
        // Bounds are inclusive on X and Z but exclusive at MAX_HEIGHT, so Y runs 0..7. For
        // example, (6, 7, -6) is inside and (0, 8, 0) is outside.
        return relX >= -PLATFORM_WIDTH_RADIUS && relX <= PLATFORM_WIDTH_RADIUS
            && relZ >= -PLATFORM_LENGTH_RADIUS && relZ <= PLATFORM_LENGTH_RADIUS
            && relY >= 0 && relY < MAX_HEIGHT;
    }

    /**
     * Check if a block state is forbidden to be placed on a platform/surface.
     */
    public static boolean isForbiddenBlock(BlockState state) {
        // Class checks come before the id lookup, so these blocks are rejected even if their id
        // matches no keyword.
        Block block = state.m_60734_();
        
        // Block entities
        if (block instanceof EntityBlock) {
            return true;
        }
        
        // TNT and Gravity blocks
        if (block instanceof TntBlock || block instanceof FallingBlock) {
            return true;
        }

        // Search block IDs by string keywords for generic exclusion
        try {
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
            // A block with no registry id is allowed.
            if (id == null) return false;
            // Matching is by substring on the id path, so any path that merely contains a keyword
            // is rejected too.
            String path = id.m_135815_();
            
            // Forbidden keywords: chest, shulker, furnace, barrel, hopper, spawner, tnt, explosive, anchor
            if (path.contains("chest") || path.contains("shulker") || path.contains("furnace") ||
                path.contains("barrel") || path.contains("hopper") || path.contains("spawner") ||
                path.contains("tnt") || path.contains("explosive") || path.contains("anchor")) {
                return true;
            }
        } catch (Throwable t) {
            // Any failure during the lookup lets the block through instead of rejecting it.
            return false;
        }
        
        return false;
    }
}
