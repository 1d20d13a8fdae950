// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

/** The client's settings: camera type and key mappings. */
public class Options {
    public static final String CATEGORY_GAMEPLAY = "key.categories.gameplay";
    public static final String CATEGORY_MOVEMENT = "key.categories.movement";

    public final KeyMapping f_92095_ = new KeyMapping("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, CATEGORY_GAMEPLAY);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, CATEGORY_GAMEPLAY);
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, CATEGORY_MOVEMENT);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, CATEGORY_MOVEMENT);
    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, CATEGORY_MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, CATEGORY_MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, CATEGORY_MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, CATEGORY_MOVEMENT);
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(f_92095_, keyAttack, keyJump, keyShift,
            keyUp, keyLeft, keyDown, keyRight));
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        this.cameraType = type;
    }

    public void addKeyMapping(KeyMapping key) {
        if (!keyMappings.contains(key)) keyMappings.add(key);
    }
}
