// Stand-in for GeckoLib 4: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

import org.joml.Matrix4f;

/**
 * Renders nothing on screen: each render call runs the model's animation (controllers and custom
 * bone changes) and keeps what it would draw.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    /** A model as it would be drawn: its pose, bound texture, shown bones and shadow radius. */
    public record DrawnModel(Matrix4f pose, String texture, List<String> visibleBones, float shadowRadius) {
    }

    protected final GeoModel<T> model;
    private DrawnModel lastDrawn;

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        float netHeadYaw = 0;
        if (entity instanceof LivingEntity living) {
            netHeadYaw = Mth.m_14177_(living.f_20885_ - Mth.m_14189_(partialTick, living.f_20884_, living.f_20883_));
        }
        double moved = Math.sqrt(entity.m_20184_().f_82479_ * entity.m_20184_().f_82479_
                + entity.m_20184_().f_82481_ * entity.m_20184_().f_82481_);
        AnimationState<T> state = new AnimationState<>(entity, 0, (float) moved, partialTick, moved > 0.01);
        state.setData(DataTickets.ENTITY_MODEL_DATA,
                new EntityModelData(netHeadYaw, entity.m_146909_()));
        model.handleAnimations(entity, entity.m_19879_(), state);
        List<String> visible = new ArrayList<>();
        model.getAnimationProcessor().getRegisteredBones().forEach(bone -> {
            if (!bone.isHidden()) visible.add(bone.getName());
        });
        lastDrawn = new DrawnModel(new Matrix4f(poseStack.pose()),
                Minecraft.m_91087_().bindTexture(model.getTextureResource(entity).toString()), visible, this.f_114477_);
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    public DrawnModel getLastDrawn() {
        return lastDrawn;
    }
}
