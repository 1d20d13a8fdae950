package com.brivania.client;

import com.brivania.BrivaNiaMod;
import com.brivania.entity.DreadclawEntity;
import com.brivania.entity.TitanbackEntity;

import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Handles third-person camera mechanics when mounted on Dreadclaw or Titanback.
 * Forces back-facing third-person and prevents the camera from clipping
 * through walls/trees by raycasting backwards from above the camera position.
 */
@Mod.EventBusSubscriber(modid = BrivaNiaMod.MOD_ID, value = Dist.CLIENT)
public class ClientCameraHandler {

    /** Cached reflection method for Camera.setPosition(Vec3) */
    private static Method setPosMethod = null;
    /**
     * Set before the search, so Camera is scanned only once. If nothing matches, setPosMethod
     * stays null and the camera keeps its vanilla position.
     */
    private static boolean methodLookedUp = false;

    /** Tracks the camera type before we forced it, so we can restore it on dismount */
    private static CameraType previousCameraType = CameraType.FIRST_PERSON;
    /**
     * Saving and restoring the camera type happen only on the tick this flag changes value.
     */
    private static boolean wasRidingDrake = false;

    private static Method getSetPosMethod() {
        if (!methodLookedUp) {
            methodLookedUp = true;
            for (Method m : Camera.class.getDeclaredMethods()) {
                // Takes the first declared method with a single Vec3 parameter; getDeclaredMethods
                // returns methods in no guaranteed order.
                if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == Vec3.class) {
                    m.setAccessible(true);
                    setPosMethod = m;
                    break;
                }
            }
        }
        return setPosMethod;
    }

    // ----------------------------------------------------------------
    //  Enforce Third-Person (Back) whenever riding a rock drake
    // ----------------------------------------------------------------

    /**
     * Runs every client tick to ensure the camera is in third-person back
     * when mounted on Dreadclaw or Titanback, and restores it on dismount.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handles each tick once, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // With no player at all nothing is ridden, so a ride in progress ends as on dismount.
        Entity vehicle = mc.f_91074_ == null ? null : mc.f_91074_.m_20202_();
        boolean isRidingDrake = vehicle instanceof DreadclawEntity || vehicle instanceof TitanbackEntity;

        if (isRidingDrake && !wasRidingDrake) {
            // Just mounted – save the player's current camera preference
            previousCameraType = mc.f_91066_.m_92176_();

            // Force third-person back if currently in first-person
            if (previousCameraType == CameraType.FIRST_PERSON) {
                // A third-person front choice is kept; only first person is switched.
                mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
            }
            wasRidingDrake = true;

        } else if (!isRidingDrake && wasRidingDrake) {
            // Just dismounted – restore the player's previous preference
            if (previousCameraType == CameraType.FIRST_PERSON
                    && mc.f_91066_.m_92176_() == CameraType.THIRD_PERSON_BACK) {
                // Only restore if we changed it; don't override if user intentionally
                // switched to third-person front during the ride
                mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
            }
            // Cleared even when nothing was restored, so the next mount records its own starting
            // type.
            wasRidingDrake = false;
        }
    }

    // ----------------------------------------------------------------
    //  Third-Person Wall Clipping Prevention
    // ----------------------------------------------------------------

    /**
     * Pulls the camera further back while riding a drake, stopping at the
     * first block in the way.
     */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        Entity vehicle = mc.f_91074_.m_20202_();
        if (!(vehicle instanceof DreadclawEntity) && !(vehicle instanceof TitanbackEntity)) {
            return;
        }

        Camera camera = event.getCamera();
        if (!camera.m_90594_()) {
            // Not in third-person – no clipping prevention needed
            return;
        }

        // Determine how far back to try placing the camera and the view height
        double extraDistance; // blocks to try behind the camera
        double verticalOffset;

        // Titanback tries 14.5 blocks back and 3.5 up; Dreadclaw tries 5.5 back and 1.2 up.
        if (vehicle instanceof TitanbackEntity) {
            extraDistance = 14.5;
            verticalOffset = 3.5;   // higher view above the camera position
        } else {
            extraDistance = 5.5;
            verticalOffset = 1.2;
        }

        // Get the current camera look direction
        Vector3f look = camera.m_253058_();
        Vec3 curPos = camera.m_90583_();

        // Raycast from above the current camera toward the desired position to detect collisions
        Vec3 start = curPos.m_82520_(0, verticalOffset, 0);
        // Subtracting the look vector moves behind the view. Looking along +z, a Titanback end
        // lies 14.5 toward -z and 3.5 above curPos.
        Vec3 end = start.m_82492_(
                look.x() * extraDistance,
                look.y() * extraDistance,
                look.z() * extraDistance);

        // Visual block shapes stop the ray, fluids are ignored, and the player is passed as the
        // context entity.
        ClipContext ctx = new ClipContext(start, end,
                ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, mc.f_91074_);
        HitResult hit = mc.f_91073_.m_45547_(ctx);

        Vec3 targetPos;
        // The camera stops 0.2 blocks short of the hit point, so its near plane stays off the surface.
        if (hit.m_6662_() != HitResult.Type.MISS) {
            // Hit something – place camera just in front of the collision point
            targetPos = hit.m_82450_().m_82520_(look.x() * 0.2, look.y() * 0.2, look.z() * 0.2);
        } else {
            // No collision – use full distance
            targetPos = end;
        }

        // Camera.setPosition is not public, so it is called through a cached reflective lookup.
        Method setPos = getSetPosMethod();
        if (setPos != null) {
            try {
                // Runs on every camera-angle event while mounted and in third person.
                setPos.invoke(camera, targetPos);
            } catch (Exception ignored) {
                // Reflection failed – keep the vanilla camera position.
            }
        }
    }
}
