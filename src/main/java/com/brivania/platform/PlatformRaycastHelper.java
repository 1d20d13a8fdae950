package com.brivania.platform;

import com.brivania.entity.TitanbackEntity;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Custom 3D ray-casting helper to calculate where the player's placement ray hits the local platform coordinates.
 */
public class PlatformRaycastHelper {

    /**
     * Result of a placement ray. targetPos is the free cell that would receive the block, not the
     * cell that was struck.
     */
    public static class HitResult {
        public final BlockPos targetPos; // Where the block would be placed
        public final Direction face;    // Face of the clicked block
        public final double distance;   // Distance from eye to platform intersection

        public HitResult(BlockPos targetPos, Direction face, double distance) {
            this.targetPos = targetPos;
            this.face = face;
            this.distance = distance;
        }
    }

    /**
     * Raycast from the player's eyes to the platform local volume. Returns the hit position.
     */
    @Nullable
    public static HitResult raycastPlacement(TitanbackEntity titanback, Player player) {
        // Without a platform there is nothing to hit.
        if (!titanback.hasPlatform()) {
            return null;
        }

        TitanbackPlatformData data = titanback.getPlatformData();
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();

        // Convert world space ray to local scaled space
        Vec3 localEye = worldToLocal(titanback, eye);
        // Eye and look are both divided by the same 0.7, so t means the same in local and world
        // space: eye + t*look in the world is localEye + t*localLook here.
        Vec3 localLook = worldDirToLocalDir(titanback, look);

        HitResult closestHit = null;
        // Floor and block hits share minT, and only a strictly smaller t replaces the current
        // winner.
        double minT = Double.MAX_VALUE;

        // Max ray parameter for the reach check
        double maxT = 12.0 / TitanbackEntity.PLATFORM_GRID_SCALE;

        // 1. Intersect with solid base floor (y = 0, size 13x13, centered at 0,0)
        // Ray: pos = localEye + t * localLook
        // Plane y = 0 -> localEye.y + t * localLook.y = 0 -> t = -localEye.y / localLook.y
        if (localLook.f_82480_ < -1e-4 && localEye.f_82480_ > -0.5) { // Looking downward and eye above floor
            // The guard above keeps the divisor at -1e-4 or less, so this never divides by zero.
            double tFloor = -localEye.f_82480_ / localLook.f_82480_;
            if (tFloor > 0 && tFloor < maxT) {
                double hx = localEye.f_82479_ + localLook.f_82479_ * tFloor;
                double hz = localEye.f_82481_ + localLook.f_82481_ * tFloor;

                // Cells are centred on integers, spanning x-0.5 to x+0.5, so the 0.5 shift maps a
                // hit such as 2.4 to column 2 and 2.6 to column 3.
                int gx = Mth.m_14107_(hx + 0.5);
                int gz = Mth.m_14107_(hz + 0.5);

                if (Math.abs(gx) <= PlatformBlockRules.PLATFORM_WIDTH_RADIUS &&
                    Math.abs(gz) <= PlatformBlockRules.PLATFORM_LENGTH_RADIUS) {
                    
                    BlockPos targetPos = new BlockPos(gx, 0, gz);
                    BlockState currentState = data.getBlock(gx, 0, gz);
                    // An occupied floor cell gives no floor hit; the block loop below can still
                    // hit the block standing there.
                    if (currentState.m_60795_()) {
                        minT = tFloor;
                        closestHit = new HitResult(targetPos, Direction.UP, tFloor);
                    }
                }
            }
        }

        // 2. Intersect with all existing placed blocks in local coordinates
        for (Map.Entry<BlockPos, BlockState> entry : data.getPlacedBlocks().entrySet()) {
            // Air entries are skipped so they never occlude the ray or act as a face to place
            // against.
            if (entry.getValue().m_60795_()) continue;
            
            BlockPos bPos = entry.getKey();
            // Block voxel AABB in local coordinates: [x-0.5, x+0.5] x [y, y+1] x [z-0.5, z+0.5]
            double minX = bPos.m_123341_() - 0.5;
            double maxX = bPos.m_123341_() + 0.5;
            double minY = bPos.m_123342_();
            double maxY = bPos.m_123342_() + 1.0;
            double minZ = bPos.m_123343_() - 0.5;
            double maxZ = bPos.m_123343_() + 0.5;

            AABBHit aabbHit = intersectRayAABB(localEye, localLook, minX, maxX, minY, maxY, minZ, maxZ, maxT);
            // The nearest block struck hides everything behind it: when its neighbour cell is
            // blocked, nothing is placed, not the floor or a farther block behind it.
            if (aabbHit != null && aabbHit.t < minT) {
                // Placing on top or side of this block
                BlockPos placePos = bPos.m_121945_(aabbHit.face);
                minT = aabbHit.t;
                closestHit = null;
                
                // Verify placePos is within the footprint and is completely free
                if (PlatformBlockRules.isWithinFootprint(placePos.m_123341_(), placePos.m_123342_(), placePos.m_123343_())) {
                    if (data.getBlock(placePos.m_123341_(), placePos.m_123342_(), placePos.m_123343_()).m_60795_()) {
                        closestHit = new HitResult(placePos, aabbHit.face, aabbHit.t);
                    }
                }
            }
        }

        return closestHit;
    }

    /**
     * Raycast from the player's eyes to the platform and returns the intersected block entry point.
     */
    @Nullable
    public static BlockPos raycastRemoval(TitanbackEntity titanback, Player player) {
        // An empty platform gives no target without running the ray at all.
        if (!titanback.hasPlatform() || titanback.getPlatformData().getBlockCount() == 0) {
            return null;
        }

        TitanbackPlatformData data = titanback.getPlatformData();
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();

        // Convert world space ray to local scaled space
        Vec3 localEye = worldToLocal(titanback, eye);
        Vec3 localLook = worldDirToLocalDir(titanback, look);

        BlockPos closestPos = null;
        double minT = Double.MAX_VALUE;
        double maxT = 12.0 / TitanbackEntity.PLATFORM_GRID_SCALE;

        for (Map.Entry<BlockPos, BlockState> entry : data.getPlacedBlocks().entrySet()) {
            if (entry.getValue().m_60795_()) continue;

            BlockPos bPos = entry.getKey();
            double minX = bPos.m_123341_() - 0.5;
            double maxX = bPos.m_123341_() + 0.5;
            double minY = bPos.m_123342_();
            double maxY = bPos.m_123342_() + 1.0;
            double minZ = bPos.m_123343_() - 0.5;
            double maxZ = bPos.m_123343_() + 0.5;

            AABBHit aabbHit = intersectRayAABB(localEye, localLook, minX, maxX, minY, maxY, minZ, maxZ, maxT);
            if (aabbHit != null && aabbHit.t < minT) {
                minT = aabbHit.t;
                // Returns the struck block's own cell, unlike raycastPlacement, which returns its
                // neighbour.
                closestPos = bPos;
            }
        }

        return closestPos;
    }

    /**
     * Entry distance along the ray and the face crossed at that distance.
     */
    private static class AABBHit {
        public final double t;
        public final Direction face;

        public AABBHit(double t, Direction face) {
            this.t = t;
            this.face = face;
        }
    }

    /**
     * Intersects a ray with an axis-aligned box.
     * Returns the time t and the face of the collision.
     */
    private static AABBHit intersectRayAABB(Vec3 origin, Vec3 dir, double minX, double maxX, double minY, double maxY, double minZ, double maxZ, double maxDistance) {
        // Starting tMin at 0 ignores intersections behind the origin. A ray starting inside the
        // box never sets hitFace, so it returns null.
        double tMin = 0.0;
        double tMax = maxDistance;
        Direction hitFace = null;

        // X Axis
        if (Math.abs(dir.f_82479_) < 1e-6) {
            // A ray parallel to this axis can only hit if the origin already lies inside the slab;
            // the bounds are inclusive.
            if (origin.f_82479_ < minX || origin.f_82479_ > maxX) return null;
        } else {
            double invD = 1.0 / dir.f_82479_;
            double t1 = (minX - origin.f_82479_) * invD;
            double t2 = (maxX - origin.f_82479_) * invD;
            Direction f1 = Direction.WEST;
            Direction f2 = Direction.EAST;

            // When the direction is negative, the ray enters through the max side, so the faces
            // swap with the distances. With dir.x > 0 it enters at minX, which is the WEST face.
            if (t1 > t2) {
                double temp = t1; t1 = t2; t2 = temp;
                Direction tf = f1; f1 = f2; f2 = tf;
            }

            // Strict comparison: on equal entry distances, the axis tested first keeps its face.
            if (t1 > tMin) {
                tMin = t1;
                hitFace = f1;
            }
            tMax = Math.min(tMax, t2);
            if (tMin > tMax) return null;
        }

        // Y Axis
        if (Math.abs(dir.f_82480_) < 1e-6) {
            if (origin.f_82480_ < minY || origin.f_82480_ > maxY) return null;
        } else {
            double invD = 1.0 / dir.f_82480_;
            double t1 = (minY - origin.f_82480_) * invD;
            double t2 = (maxY - origin.f_82480_) * invD;
            Direction f1 = Direction.DOWN;
            Direction f2 = Direction.UP;

            if (t1 > t2) {
                double temp = t1; t1 = t2; t2 = temp;
                Direction tf = f1; f1 = f2; f2 = tf;
            }

            if (t1 > tMin) {
                tMin = t1;
                hitFace = f1;
            }
            tMax = Math.min(tMax, t2);
            if (tMin > tMax) return null;
        }

        // Z Axis
        if (Math.abs(dir.f_82481_) < 1e-6) {
            if (origin.f_82481_ < minZ || origin.f_82481_ > maxZ) return null;
        } else {
            double invD = 1.0 / dir.f_82481_;
            double t1 = (minZ - origin.f_82481_) * invD;
            double t2 = (maxZ - origin.f_82481_) * invD;
            Direction f1 = Direction.NORTH;
            Direction f2 = Direction.SOUTH;

            if (t1 > t2) {
                double temp = t1; t1 = t2; t2 = temp;
                Direction tf = f1; f1 = f2; f2 = tf;
            }

            if (t1 > tMin) {
                tMin = t1;
                hitFace = f1;
            }
            tMax = Math.min(tMax, t2);
            if (tMin > tMax) return null;
        }

        // The face must be set; hits where the origin is already inside the box are rejected here.
        if (tMin >= 0.0 && tMin <= maxDistance && hitFace != null) {
            return new AABBHit(tMin, hitFace);
        }
        return null;
    }

    /**
     * Converts a world Vec3 to the Titanback local space (scaled down coordinates).
     */
    public static Vec3 worldToLocal(TitanbackEntity titanback, Vec3 worldPos) {
        double dx = worldPos.f_82479_ - titanback.m_20185_();
        // Measures from 5.45 blocks above the entity's position, so local y = 0 is the platform
        // surface.
        double dy = worldPos.f_82480_ - (titanback.m_20186_() + TitanbackEntity.PLATEAU_DECK_HEIGHT); // Height shift to physical platform surface
        double dz = worldPos.f_82481_ - titanback.m_20189_();

        // f_20883_ is treated as degrees and converted to radians.
        float yawRad = titanback.f_20883_ * ((float)Math.PI / 180F);
        double cos = Mth.m_14089_(yawRad);
        double sin = Mth.m_14031_(yawRad);

        // Inverse of world rotation (R^T = R^-1)
        // local_x = (dx * cos + dz * sin) * invScale
        // local_y = dy * invScale
        // local_z = (-dx * sin + dz * cos) * invScale
        double localX = (dx * cos + dz * sin) / TitanbackEntity.PLATFORM_GRID_SCALE;
        // Dividing by 0.7 makes one local unit 0.7 world blocks. For example, 1.4 blocks above the
        // surface gives localY = 2.0.
        double localY = dy / TitanbackEntity.PLATFORM_GRID_SCALE;
        double localZ = (-dx * sin + dz * cos) / TitanbackEntity.PLATFORM_GRID_SCALE;

        return new Vec3(localX, localY, localZ);
    }

    /**
     * Converts a world direction vector (like the player's look angle) to Titanback local space.
     * Unlike points, direction vectors do not shift origins, only rotate and scale.
     */
    public static Vec3 worldDirToLocalDir(TitanbackEntity titanback, Vec3 worldDir) {
        // The rotation and the 0.7 scale must match worldToLocal exactly, or ray distances would
        // no longer line up between the two spaces.
        float yawRad = titanback.f_20883_ * ((float)Math.PI / 180F);
        double cos = Mth.m_14089_(yawRad);
        double sin = Mth.m_14031_(yawRad);

        double localX = (worldDir.f_82479_ * cos + worldDir.f_82481_ * sin) / TitanbackEntity.PLATFORM_GRID_SCALE;
        double localY = worldDir.f_82480_ / TitanbackEntity.PLATFORM_GRID_SCALE;
        double localZ = (-worldDir.f_82479_ * sin + worldDir.f_82481_ * cos) / TitanbackEntity.PLATFORM_GRID_SCALE;

        return new Vec3(localX, localY, localZ);
    }
}
