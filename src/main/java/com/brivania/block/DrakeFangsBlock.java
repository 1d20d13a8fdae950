/*
 * A directional block that hangs off one neighbour: FACING records which way it points, and its
 * support sits one step opposite to FACING. Placement takes FACING from the click when that
 * neighbour qualifies, the shape follows FACING, and updates arriving from the support side remove
 * the block once the support check fails. Rotation and mirroring transform FACING, so the support
 * side turns with the block.
 */
package com.brivania.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DrakeFangsBlock extends Block {

    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    // AABB shapes per facing direction
    protected static final VoxelShape UP_SHAPE = Block.m_49796_(3.0D, 0.0D, 3.0D, 13.0D, 15.0D, 13.0D);
    /**
     * Coordinates run 0 to 16 across the block. Each box is 10 wide and 15 long, and its end
     * reaching 0 or 16 lies on the support side; for example, DOWN spans y 1 to 16 because its
     * support is the block above.
     */
    protected static final VoxelShape DOWN_SHAPE = Block.m_49796_(3.0D, 1.0D, 3.0D, 13.0D, 16.0D, 13.0D);
    protected static final VoxelShape NORTH_SHAPE = Block.m_49796_(3.0D, 3.0D, 1.0D, 13.0D, 13.0D, 16.0D);
    protected static final VoxelShape SOUTH_SHAPE = Block.m_49796_(3.0D, 3.0D, 0.0D, 13.0D, 13.0D, 15.0D);
    protected static final VoxelShape WEST_SHAPE = Block.m_49796_(1.0D, 3.0D, 3.0D, 16.0D, 13.0D, 13.0D);
    protected static final VoxelShape EAST_SHAPE = Block.m_49796_(0.0D, 3.0D, 3.0D, 15.0D, 13.0D, 13.0D);

    public DrakeFangsBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // FACING begins at UP in the state handed to m_49959_, and the placement method's m_49966_
        // starts from that state.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction direction = state.m_61143_(FACING);
        return switch (direction) {
            case DOWN -> DOWN_SHAPE;
            case NORTH -> NORTH_SHAPE;
            case SOUTH -> SOUTH_SHAPE;
            case WEST -> WEST_SHAPE;
            case EAST -> EAST_SHAPE;
            default -> UP_SHAPE;
        };
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction direction = context.m_43719_();
        // For a click whose direction is NORTH, the neighbour checked is one step SOUTH, and it is
        // asked about its NORTH face.
        BlockState attachedState = context.m_43725_().m_8055_(context.m_8083_().m_121945_(direction.m_122424_()));

        if (attachedState.m_60783_(context.m_43725_(), context.m_8083_().m_121945_(direction.m_122424_()), direction)) {
            return this.m_49966_().m_61124_(FACING, direction);
        }

        // Fall back to facing up if the clicked face can't support the block
        return this.m_49966_().m_61124_(FACING, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        // Only an update from the support side triggers the test. With FACING UP, that is a change
        // arriving from DOWN, whose opposite is UP; any other neighbour falls through to super.
        return direction.m_122424_() == state.m_61143_(FACING) && !state.m_60710_(level, currentPos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, direction, neighborState, level, currentPos, neighborPos);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction direction = state.m_61143_(FACING);
        BlockPos supportPos = pos.m_121945_(direction.m_122424_());
        BlockState supportState = level.m_8055_(supportPos);
        // This checks the same neighbour and face as placement, so a non-UP FACING passes when it
        // is first set.
        return supportState.m_60783_(level, supportPos, direction);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be added here for m_61124_ and m_61143_ to accept it on this block's states.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
}
