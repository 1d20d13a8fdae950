// Stand-in for GeckoLib 4: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package software.bernie.geckolib.core.animatable.model;

import software.bernie.geckolib.core.state.BoneSnapshot;

public interface CoreGeoBone {
    String getName();

    float getRotX();

    float getRotY();

    void setRotX(float rotX);

    void setRotY(float rotY);

    void setHidden(boolean hidden);

    boolean isHidden();

    BoneSnapshot getInitialSnapshot();

    /** Back to the loaded pose, as at the start of every frame. */
    void resetToInitial();
}
