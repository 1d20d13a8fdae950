// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One block with one value per property; states are shared, one object per combination. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> table;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> table) {
        this.block = block;
        this.values = values;
        this.table = table;
    }

    public Block m_60734_() { return block; }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return property.getValueClass().cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        Map<Property<?>, Comparable<?>> changed = new java.util.HashMap<>(values);
        changed.put(property, value);
        return table.get(Map.copyOf(changed));
    }

    public boolean m_60795_() { return block.properties().isAir(); }

    /** Liquid (water, lava). */
    public boolean m_278721_() { return block.properties().isLiquid(); }

    /** Solid: its collision shape fills the whole block. */
    public boolean m_280296_() {
        VoxelShape shape = getCollisionShape(null, BlockPos.f_121853_);
        for (Direction d : Direction.values()) {
            if (!shape.coversFace(d)) return false;
        }
        return true;
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) { return block.m_7898_(this, level, pos); }

    /** The face on the given side is fully covered by the collision shape. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction side) {
        return getCollisionShape(level, pos).coversFace(side);
    }

    public float m_60800_(BlockGetter level, BlockPos pos) { return block.properties().getDestroyTime(); }

    /** Drops only when broken with the correct tool (see the mineable tags). */
    public boolean requiresCorrectToolForDrops() { return block.properties().requiresCorrectTool(); }

    public SoundType m_60827_() { return block.properties().getSoundType(); }

    public boolean m_204336_(TagKey<Block> tag) { return BlockTags.contains(tag, block); }

    public BlockState m_60717_(Rotation rotation) { return block.m_6843_(this, rotation); }

    public BlockState mirror(Mirror mirror) { return block.m_6943_(this, mirror); }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return block.m_5940_(this, level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.properties().hasCollision() ? getShape(level, pos) : VoxelShape.empty();
    }

    public BlockState updateShape(Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return block.m_7417_(this, direction, neighbor, level, pos, neighborPos);
    }
}
