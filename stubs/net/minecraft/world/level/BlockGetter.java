// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    BlockEntity m_7702_(BlockPos pos);

    /**
     * Follows the ray block by block from its start and returns the first hit on a block's shape
     * (collision shape for COLLIDER, outline for the others) or, unless the fluid mode is NONE, on a
     * liquid block; a miss at the end point otherwise.
     */
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int endX = (int) Math.floor(to.f_82479_), endY = (int) Math.floor(to.f_82480_), endZ = (int) Math.floor(to.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1.0 - (from.f_82479_ - x) : from.f_82479_ - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1.0 - (from.f_82480_ - y) : from.f_82480_ - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1.0 - (from.f_82481_ - z) : from.f_82481_ - z);
        int steps = Math.abs(endX - x) + Math.abs(endY - y) + Math.abs(endZ - z);
        for (int i = 0; i <= steps; i++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            VoxelShape shape = ctx.getBlock() == ClipContext.Block.COLLIDER ? state.getCollisionShape(this, pos) : state.getShape(this, pos);
            Optional<Vec3> hit = shape.clip(from, to, pos);
            if (ctx.getFluid() != ClipContext.Fluid.NONE && state.m_278721_()) {
                Optional<Vec3> fluidHit = VoxelShape.block().clip(from, to, pos);
                if (fluidHit.isPresent() && (hit.isEmpty() || from.distanceToSqr(fluidHit.get()) < from.distanceToSqr(hit.get()))) {
                    hit = fluidHit;
                }
            }
            if (hit.isPresent()) {
                return new BlockHitResult(hit.get(), hitFace(hit.get(), pos, shape, dx, dy, dz), pos, false);
            }
            if (tx <= ty && tx <= tz) {
                x += sx;
                tx += tdx;
            } else if (ty <= tz) {
                y += sy;
                ty += tdy;
            } else {
                z += sz;
                tz += tdz;
            }
        }
        Direction back = Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz) ? (dx > 0 ? Direction.WEST : Direction.EAST)
                : Math.abs(dy) >= Math.abs(dz) ? (dy > 0 ? Direction.DOWN : Direction.UP) : (dz > 0 ? Direction.NORTH : Direction.SOUTH);
        return BlockHitResult.miss(to, back, BlockPos.m_274446_(to));
    }

    /** The face of the block the ray entered through: the box plane the hit point lies on, facing the ray. */
    private static Direction hitFace(Vec3 p, BlockPos pos, VoxelShape shape, double dx, double dy, double dz) {
        final double eps = 1.0E-6;
        for (AABB b : shape.isEmpty() ? VoxelShape.block().toAabbs(pos) : shape.toAabbs(pos)) {
            if (dx > 0 && Math.abs(p.f_82479_ - b.f_82288_) < eps) return Direction.WEST;
            if (dx < 0 && Math.abs(p.f_82479_ - b.f_82291_) < eps) return Direction.EAST;
            if (dy > 0 && Math.abs(p.f_82480_ - b.f_82289_) < eps) return Direction.DOWN;
            if (dy < 0 && Math.abs(p.f_82480_ - b.f_82292_) < eps) return Direction.UP;
            if (dz > 0 && Math.abs(p.f_82481_ - b.f_82290_) < eps) return Direction.NORTH;
            if (dz < 0 && Math.abs(p.f_82481_ - b.f_82293_) < eps) return Direction.SOUTH;
        }
        // The ray started inside the shape: the face it points away from.
        return Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz) ? (dx > 0 ? Direction.WEST : Direction.EAST)
                : Math.abs(dy) >= Math.abs(dz) ? (dy > 0 ? Direction.DOWN : Direction.UP) : (dz > 0 ? Direction.NORTH : Direction.SOUTH);
    }
}
