package com.brivania.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brivania.client.model.QueenRockDrakeModel;
import com.brivania.entity.QueenRockDrakeEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the Queen Rock Drake at 4.2× scale with a shadow radius of 4.2.
 */
public class QueenRockDrakeRenderer extends GeoEntityRenderer<QueenRockDrakeEntity> {

    public QueenRockDrakeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new QueenRockDrakeModel());
        this.f_114477_ = 4.2f;
    }

    @Override
    public void m_7392_(QueenRockDrakeEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // The render scale and the shadow radius set in the constructor are both 4.2, so the shadow
        // grows with the model. Keep them equal when resizing.
        poseStack.m_85836_();
        poseStack.m_85841_(4.2f, 4.2f, 4.2f);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
