// Stand-in for GeckoLib 4: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package software.bernie.geckolib.cache.object;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.state.BoneSnapshot;

public class GeoBone implements CoreGeoBone {
    private final String name;
    private final BoneSnapshot initialSnapshot;
    private float rotX;
    private float rotY;
    private boolean hidden;

    public GeoBone(String name, float rotX, float rotY) {
        this.name = name;
        this.initialSnapshot = new BoneSnapshot(rotX, rotY);
        resetToInitial();
    }

    @Override public String getName() { return name; }
    @Override public float getRotX() { return rotX; }
    @Override public float getRotY() { return rotY; }
    @Override public void setRotX(float rotX) { this.rotX = rotX; }
    @Override public void setRotY(float rotY) { this.rotY = rotY; }
    @Override public void setHidden(boolean hidden) { this.hidden = hidden; }
    @Override public boolean isHidden() { return hidden; }
    @Override public BoneSnapshot getInitialSnapshot() { return initialSnapshot; }

    @Override
    public void resetToInitial() {
        rotX = initialSnapshot.getRotX();
        rotY = initialSnapshot.getRotY();
    }
}
