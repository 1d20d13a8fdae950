// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A block shape: a list of boxes in block-local coordinates 0..1. */
public class VoxelShape {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public static VoxelShape empty() { return EMPTY; }

    public static VoxelShape block() { return BLOCK; }

    public boolean isEmpty() { return boxes.isEmpty(); }

    /** The boxes moved to a block position, in world coordinates. */
    public List<AABB> toAabbs(BlockPos pos) {
        return boxes.stream().map(b -> b.move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())).toList();
    }

    /** True when one box covers the whole face on the given side. */
    public boolean coversFace(Direction side) {
        for (AABB b : boxes) {
            boolean touches = switch (side) {
                case DOWN -> b.f_82289_ <= 0; case UP -> b.f_82292_ >= 1;
                case NORTH -> b.f_82290_ <= 0; case SOUTH -> b.f_82293_ >= 1;
                case WEST -> b.f_82288_ <= 0; case EAST -> b.f_82291_ >= 1;
            };
            boolean coversX = b.f_82288_ <= 0 && b.f_82291_ >= 1, coversY = b.f_82289_ <= 0 && b.f_82292_ >= 1;
            boolean coversZ = b.f_82290_ <= 0 && b.f_82293_ >= 1;
            boolean covers = switch (side.getAxis()) {
                case X -> coversY && coversZ; case Y -> coversX && coversZ; case Z -> coversX && coversY;
            };
            if (touches && covers) return true;
        }
        return false;
    }

    /** Nearest hit of the segment with this shape placed at pos. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 best = null;
        for (AABB b : toAabbs(pos)) {
            Optional<Vec3> hit = b.clip(from, to);
            if (hit.isPresent() && (best == null || from.distanceToSqr(hit.get()) < from.distanceToSqr(best))) {
                best = hit.get();
            }
        }
        return Optional.ofNullable(best);
    }
}
