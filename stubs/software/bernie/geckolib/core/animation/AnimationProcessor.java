// Stand-in for GeckoLib 4: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package software.bernie.geckolib.core.animation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/** Holds the bones of the model in use, by name. */
public class AnimationProcessor<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    private final Map<String, CoreGeoBone> bones = new LinkedHashMap<>();

    public void setActiveModel(Collection<? extends CoreGeoBone> modelBones) {
        bones.clear();
        for (CoreGeoBone bone : modelBones) {
            bones.put(bone.getName(), bone);
        }
    }

    public CoreGeoBone getBone(String boneName) {
        return bones.get(boneName);
    }

    public Collection<CoreGeoBone> getRegisteredBones() {
        return bones.values();
    }
}
