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

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * Names the geo, texture and animation files of an animatable. Each frame the bones of the geo
 * file go back to their loaded pose, the animatable's controllers pick their animations, then
 * setCustomAnimations adjusts the bones.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private ResourceLocation loadedModel;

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
        processor.getRegisteredBones().forEach(bone -> bone.resetToInitial());
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState);
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    /** Reads the bones (name, rotation in degrees) of a Bedrock geo file shipped in assets/. */
    private static List<GeoBone> loadBones(ResourceLocation location) {
        List<GeoBone> bones = new ArrayList<>();
        String[] id = location.toString().split(":", 2);
        String path = "assets/" + id[0] + "/" + id[1];
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return bones;
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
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
        } catch (Exception e) {
            throw new IllegalStateException("Bad geo model " + location, e);
        }
        return bones;
    }
}
