/*
 * Draws the Dreadclaw through GeckoLib with DreadclawModel, enlarging it by one uniform factor
 * inside a pushed pose around the inherited m_7392_.
 */
package com.brivania.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brivania.client.model.DreadclawModel;
import com.brivania.entity.DreadclawEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Dreadclaw renderer.
 * Shadow radius 2.8, render scale 3.25×.
 */
public class DreadclawRenderer extends GeoEntityRenderer<DreadclawEntity> {

    public DreadclawRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DreadclawModel());
        this.f_114477_ = 2.8f;
    }

    @Override
    public void m_7392_(DreadclawEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // All three axes share 3.25 so proportions hold. The factor applies only until the
        // m_85849_ below, leaving later draws from this PoseStack at their own size.
        poseStack.m_85841_(3.25f, 3.25f, 3.25f);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
