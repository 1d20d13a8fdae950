/*
 * Supplies the titanback's geo, texture and animation resources and adds a head-look offset to the
 * "head" bone on each animation pass. Compared with the other creature models, the bounds and
 * factors here are smaller. Yaw and pitch from the entity model data are passed through m_14177_
 * and bounded to ±35° and ±20°. They are negated, scaled by 0.35 in radians, and the bone is held
 * within 0.50 rad of its initial snapshot. A missing bone or missing data leaves the head as
 * animated.
 */
package com.brivania.client.model;

import com.brivania.entity.TitanbackEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class TitanbackModel extends GeoModel<TitanbackEntity> {

    @Override
    public ResourceLocation getModelResource(TitanbackEntity animatable) {
        return new ResourceLocation("brivania", "geo/titanback.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TitanbackEntity animatable) {
        return new ResourceLocation("brivania", "textures/entity/titanback.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TitanbackEntity animatable) {
        return new ResourceLocation("brivania", "animations/titanback.animation.json");
    }

    @Override
    public void setCustomAnimations(TitanbackEntity animatable, long instanceId, AnimationState<TitanbackEntity> animationState) {
        CoreGeoBone head = this.getAnimationProcessor().getBone("head");
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            if (entityData != null) {
                float yaw = Mth.m_14177_(entityData.netHeadYaw());
                float pitch = Mth.m_14177_(entityData.headPitch());
                yaw = Mth.m_14036_(yaw, -35.0F, 35.0F);
                pitch = Mth.m_14036_(pitch, -20.0F, 20.0F);

                // Worked example: a yaw of 35° gives -35 × 0.01745 × 0.35 ≈ -0.214 rad, and a
                // pitch of 20° gives ≈ -0.122 rad.
                float yawRad = -yaw * ((float)Math.PI / 180F) * 0.35f;
                float pitchRad = -pitch * ((float)Math.PI / 180F) * 0.35f;

                float baseX = head.getInitialSnapshot().getRotX();
                float baseY = head.getInitialSnapshot().getRotY();

                // The 0.50 rad bound around the snapshot is wider than the largest possible
                // offset, so it only matters when the animation has already turned the head.
                float maxRad = 0.50f;
                head.setRotX(Mth.m_14036_(head.getRotX() + pitchRad, baseX - maxRad, baseX + maxRad));
                head.setRotY(Mth.m_14036_(head.getRotY() + yawRad, baseY - maxRad, baseY + maxRad));
            }
        }
    }
}
