// Stand-in for GeckoLib 4: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package software.bernie.geckolib.core.state;

/** A bone's rotation as it was loaded from the model file. */
public record BoneSnapshot(float getRotX, float getRotY) {
}
