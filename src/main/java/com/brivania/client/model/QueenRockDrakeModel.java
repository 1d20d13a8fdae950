/*
 * Supplies the queen rock drake's geo, texture and animation resources and adds a head-look offset
 * to the "head" bone on each animation pass. The net head yaw and head pitch are passed through
 * m_14177_ and bounded to ±40° and ±25°. They are then negated, scaled by 0.45 in radians and
 * added to the bone's current rotation. The result is held within 0.60 rad of the bone's initial
 * snapshot. Nothing changes when the bone or the entity model data is missing.
 */
package com.brivania.client.model;

import com.brivania.entity.QueenRockDrakeEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class QueenRockDrakeModel extends GeoModel<QueenRockDrakeEntity> {

    @Override
    public ResourceLocation getModelResource(QueenRockDrakeEntity animatable) {
        return new ResourceLocation("brivania", "geo/queen_rock_drake.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(QueenRockDrakeEntity animatable) {
        return new ResourceLocation("brivania", "textures/entity/queen_rock_drake.png");
    }

    @Override
    public ResourceLocation getAnimationResource(QueenRockDrakeEntity animatable) {
        return new ResourceLocation("brivania", "animations/queen_rock_drake.animation.json");
    }

    @Override
    public void setCustomAnimations(QueenRockDrakeEntity animatable, long instanceId, AnimationState<QueenRockDrakeEntity> animationState) {
        CoreGeoBone head = this.getAnimationProcessor().getBone("head");
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            if (entityData != null) {
                float yaw = Mth.m_14177_(entityData.netHeadYaw());
                float pitch = Mth.m_14177_(entityData.headPitch());
                yaw = Mth.m_14036_(yaw, -40.0F, 40.0F);
                pitch = Mth.m_14036_(pitch, -25.0F, 25.0F);

                // Worked example: a yaw of -40° gives 40 × 0.01745 × 0.45 ≈ 0.314 rad, and a pitch
                // of -25° gives ≈ 0.196 rad.
                float yawRad = -yaw * ((float)Math.PI / 180F) * 0.45f;
                float pitchRad = -pitch * ((float)Math.PI / 180F) * 0.45f;

                float baseX = head.getInitialSnapshot().getRotX();
                float baseY = head.getInitialSnapshot().getRotY();

                // Bounding is relative to the initial snapshot rather than to zero, so a head
                // modelled with a resting tilt keeps that tilt as the centre of its 0.60 rad
                // range.
                float maxRad = 0.60f;
                head.setRotX(Mth.m_14036_(head.getRotX() + pitchRad, baseX - maxRad, baseX + maxRad));
                head.setRotY(Mth.m_14036_(head.getRotY() + yawRad, baseY - maxRad, baseY + maxRad));
            }
        }
    }
}
