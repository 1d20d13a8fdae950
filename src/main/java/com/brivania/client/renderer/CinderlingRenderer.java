/*
 * Draws the Cinderling with GeckoLib's GeoEntityRenderer and CinderlingModel. The constructor sets
 * f_114477_ once, and each m_7392_ call wraps the inherited draw in a m_85836_/m_85849_ pair.
 */
package com.brivania.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brivania.client.model.CinderlingModel;
import com.brivania.entity.CinderlingEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CinderlingRenderer extends GeoEntityRenderer<CinderlingEntity> {

    public CinderlingRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CinderlingModel());
        this.f_114477_ = 0.6f;
    }

    @Override
    public void m_7392_(CinderlingEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // Drawn at the model's native size
        poseStack.m_85841_(1.0f, 1.0f, 1.0f);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        // Pops the pose opened before m_85841_, so the scaling does not leak into whatever renders
        // next from the same PoseStack.
        poseStack.m_85849_();
    }
}
