/*
 * Supplies the dreadclaw's geo, texture and animation resources and adjusts two bones on each
 * animation pass. The "head" bone gets a look offset taken from the entity's net head yaw and
 * pitch, passed through m_14177_ and bounded to ±40° and ±25°. The offset is negated, scaled by
 * 0.45 in radians, added to the current rotation and held within 0.60 rad of the initial snapshot.
 * The "saddle" bone is shown only while the entity reports isSaddled. Either bone being absent
 * skips its step.
 */
package com.brivania.client.model;

import com.brivania.entity.DreadclawEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class DreadclawModel extends GeoModel<DreadclawEntity> {

    @Override
    public ResourceLocation getModelResource(DreadclawEntity animatable) {
        return new ResourceLocation("brivania", "geo/dreadclaw.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DreadclawEntity animatable) {
        return new ResourceLocation("brivania", "textures/entity/dreadclaw.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DreadclawEntity animatable) {
        return new ResourceLocation("brivania", "animations/dreadclaw.animation.json");
    }

    @Override
    public void setCustomAnimations(DreadclawEntity animatable, long instanceId, AnimationState<DreadclawEntity> animationState) {
        CoreGeoBone head = this.getAnimationProcessor().getBone("head");
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            if (entityData != null) {
                float yaw = Mth.m_14177_(entityData.netHeadYaw());
                float pitch = Mth.m_14177_(entityData.headPitch());
                yaw = Mth.m_14036_(yaw, -40.0F, 40.0F);
                pitch = Mth.m_14036_(pitch, -25.0F, 25.0F);

                // Worked example: a yaw of 40° gives -40 × 0.01745 × 0.45 ≈ -0.314 rad, and a
                // pitch of 25° gives ≈ -0.196 rad.
                float yawRad = -yaw * ((float)Math.PI / 180F) * 0.45F;
                float pitchRad = -pitch * ((float)Math.PI / 180F) * 0.45F;

                float baseX = head.getInitialSnapshot().getRotX();
                float baseY = head.getInitialSnapshot().getRotY();

                // The bounds baseX ± maxRad and baseY ± maxRad go to m_14036_ together with the
                // summed rotation, keeping the head near its rest pose even when the animated
                // rotation is already turned.
                float maxRad = 0.60F;
                head.setRotX(Mth.m_14036_(head.getRotX() + pitchRad, baseX - maxRad, baseX + maxRad));
                head.setRotY(Mth.m_14036_(head.getRotY() + yawRad, baseY - maxRad, baseY + maxRad));
            }
        }
        // This runs outside the head block, so saddle visibility still updates when the head bone
        // or the entity model data is missing.
        CoreGeoBone saddle = this.getAnimationProcessor().getBone("saddle");
        if (saddle != null) {
            saddle.setHidden(!animatable.isSaddled());
        }
    }
}
