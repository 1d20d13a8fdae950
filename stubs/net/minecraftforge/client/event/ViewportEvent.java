// Stand-in for Forge 1.20.1 (mod loader): not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;

public abstract class ViewportEvent extends net.minecraftforge.eventbus.api.Event {
    private final Camera camera;

    protected ViewportEvent(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Posted on the game bus each frame after the camera is set up. */
    public static class ComputeCameraAngles extends ViewportEvent {
        public ComputeCameraAngles(Camera camera) {
            super(camera);
        }
    }
}
