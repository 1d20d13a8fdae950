// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Behaviour shared by all blocks; the defaults are a plain full solid cube. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision() ? VoxelShape.block() : VoxelShape.empty();
    }

    /** Called when the neighbour on the given side changed; returns the state this block becomes. */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
            BlockPos currentPos, BlockPos neighborPos) {
        return state;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    public static class Properties {
        private boolean requiresCorrectTool;
        private float destroyTime;
        private SoundType soundType = SoundType.f_56742_;
        private boolean hasCollision = true;
        private boolean isAir;
        private boolean liquid;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor color) { return this; }

        /** Drops only when mined with the correct tool. */
        public Properties m_60999_() { this.requiresCorrectTool = true; return this; }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }

        /** Does not hide neighbouring faces. */
        public Properties m_60955_() { return this; }

        public Properties noCollission() { this.hasCollision = false; return this; }

        public Properties air() { this.isAir = true; return noCollission(); }

        public Properties liquid() { this.liquid = true; return noCollission(); }

        public boolean requiresCorrectTool() { return requiresCorrectTool; }
        public float getDestroyTime() { return destroyTime; }
        public SoundType getSoundType() { return soundType; }
        public boolean hasCollision() { return hasCollision; }
        public boolean isAir() { return isAir; }
        public boolean isLiquid() { return liquid; }
    }
}
