// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The viewpoint: at the entity's eyes, turned as the entity looks; when detached (third person)
 * moved back along the look, up to 4 blocks, stopping at the first block in the way.
 */
public class Camera {
    public static final double THIRD_PERSON_DISTANCE = 4.0;

    private boolean detached;
    private Vec3 position = new Vec3(0, 0, 0);
    private final Vector3f forwards = new Vector3f(0, 0, 1);

    public void setup(Level level, Entity entity, boolean detached, boolean thirdPersonReverse) {
        this.detached = detached;
        float yaw = entity.m_146908_();
        float pitch = entity.m_146909_();
        if (thirdPersonReverse) {
            yaw += 180.0F;
            pitch = -pitch;
        }
        setRotation(yaw, pitch);
        setPosition(entity.m_146892_());
        if (detached) {
            Vec3 start = position;
            Vec3 end = start.m_82492_(forwards.x() * THIRD_PERSON_DISTANCE, forwards.y() * THIRD_PERSON_DISTANCE,
                    forwards.z() * THIRD_PERSON_DISTANCE);
            HitResult hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity));
            setPosition(hit.m_6662_() == HitResult.Type.MISS ? end : hit.m_82450_());
        }
    }

    private void setRotation(float yaw, float pitch) {
        double y = Math.toRadians(yaw);
        double p = Math.toRadians(pitch);
        forwards.set((float) (-Math.sin(y) * Math.cos(p)), (float) -Math.sin(p), (float) (Math.cos(y) * Math.cos(p)));
    }

    private void setPosition(Vec3 pos) {
        this.position = pos;
    }

    public Vec3 m_90583_() {
        return position;
    }

    public boolean m_90594_() {
        return detached;
    }

    public Vector3f m_253058_() {
        return forwards;
    }
}
