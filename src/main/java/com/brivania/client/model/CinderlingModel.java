/*
 * Supplies the geo, texture and animation resources for the cinderling and, on each animation
 * pass, adds a head-look offset on top of the "head" bone's current rotation. The entity's net
 * head yaw and head pitch are passed through m_14177_ and then bounded to ±40° and ±25°. They are
 * negated and halved in radians, then added to the bone and held within 0.65 rad of the bone's
 * initial snapshot. A model without a "head" bone, or a pass with no entity model data, leaves the
 * bone untouched.
 */
package com.brivania.client.model;

import com.brivania.entity.CinderlingEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class CinderlingModel extends GeoModel<CinderlingEntity> {

    @Override
    public ResourceLocation getModelResource(CinderlingEntity animatable) {
        return new ResourceLocation("brivania", "geo/cinderling.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CinderlingEntity animatable) {
        return new ResourceLocation("brivania", "textures/entity/cinderling.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CinderlingEntity animatable) {
        return new ResourceLocation("brivania", "animations/cinderling.animation.json");
    }

    @Override
    public void setCustomAnimations(CinderlingEntity animatable, long instanceId, AnimationState<CinderlingEntity> animationState) {
        CoreGeoBone head = this.getAnimationProcessor().getBone("head");
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            if (entityData != null) {
                float yaw = Mth.m_14177_(entityData.netHeadYaw());
                float pitch = Mth.m_14177_(entityData.headPitch());
                yaw = Mth.m_14036_(yaw, -40.0F, 40.0F);
                pitch = Mth.m_14036_(pitch, -25.0F, 25.0F);

                // Worked example: a yaw of 40° becomes -40 × 0.01745 × 0.5 ≈ -0.349 rad, and a
                // pitch of 25° becomes ≈ -0.218 rad.
                float yawRad = -yaw * ((float)Math.PI / 180F) * 0.5F;
                float pitchRad = -pitch * ((float)Math.PI / 180F) * 0.5F;

                float baseX = head.getInitialSnapshot().getRotX();
                float baseY = head.getInitialSnapshot().getRotY();

                // The bounds baseX ± maxRad and baseY ± maxRad are passed to m_14036_ with the
                // summed rotation, so the head stays within 0.65 rad of its rest pose whatever
                // rotation the animation has already set.
                float maxRad = 0.65F;
                head.setRotX(Mth.m_14036_(head.getRotX() + pitchRad, baseX - maxRad, baseX + maxRad));
                head.setRotY(Mth.m_14036_(head.getRotY() + yawRad, baseY - maxRad, baseY + maxRad));
            }
        }
    }
}
