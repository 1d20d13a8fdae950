// Stand-in for GeckoLib 4: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package software.bernie.geckolib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * Names the geo, texture and animation files of an animatable. Each frame the bones of the geo
 * file go back to their loaded pose, the animatable's controllers pick their animations, then
 * setCustomAnimations adjusts the bones.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private ResourceLocation loadedModel;
    private ResourceLocation loadedAnimations;
    private Set<String> clipNames = Set.of();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        ResourceLocation model = getModelResource(animatable);
        if (!model.equals(loadedModel)) {
            loadedModel = model;
            processor.setActiveModel(loadBones(model));
        }
        ResourceLocation animations = getAnimationResource(animatable);
        if (!animations.equals(loadedAnimations)) {
            loadedAnimations = animations;
            JsonObject root = readAsset(animations);
            clipNames = root == null ? Set.of() : root.getAsJsonObject("animations").keySet();
        }
        processor.getRegisteredBones().forEach(bone -> bone.resetToInitial());
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState);
            // A clip the animation file does not hold is not played.
            RawAnimation playing = controller.getCurrentRawAnimation();
            if (playing != null && !playing.getAnimationStages().stream().allMatch(stage -> clipNames.contains(stage.animationName()))) {
                controller.setAnimation(null);
            }
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    /** Reads the bones (name, rotation in degrees) of a Bedrock geo file shipped in assets/. */
    private static List<GeoBone> loadBones(ResourceLocation location) {
        List<GeoBone> bones = new ArrayList<>();
        JsonObject root = readAsset(location);
        if (root == null) return bones;
        for (JsonElement geo : root.getAsJsonArray("minecraft:geometry")) {
            JsonArray boneArray = geo.getAsJsonObject().getAsJsonArray("bones");
            if (boneArray == null) continue;
            for (JsonElement element : boneArray) {
                JsonObject bone = element.getAsJsonObject();
                float[] rot = new float[3];
                if (bone.has("rotation")) {
                    JsonArray r = bone.getAsJsonArray("rotation");
                    for (int i = 0; i < 3; i++) rot[i] = (float) Math.toRadians(r.get(i).getAsDouble());
                }
                bones.add(new GeoBone(bone.get("name").getAsString(), rot[0], rot[1]));
            }
        }
        return bones;
    }

    /** A JSON file shipped in assets/, or null when there is none. */
    private static JsonObject readAsset(ResourceLocation location) {
        String[] id = location.toString().split(":", 2);
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream("assets/" + id[0] + "/" + id[1])) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Bad asset " + location, e);
        }
    }
}
