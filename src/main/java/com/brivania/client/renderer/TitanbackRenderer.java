package com.brivania.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.brivania.client.model.TitanbackModel;
import com.brivania.entity.TitanbackEntity;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the Titanback at 2.8× scale and, when the entity has a platform,
 * draws it from actual Minecraft blocks via BlockRenderDispatcher.
 * Shadow radius 3.5.
 */
public class TitanbackRenderer extends GeoEntityRenderer<TitanbackEntity> {

    /**
     * Shadow radius 3.5 covers the 2.8× body. The platform drawn above it is not counted in the
     * shadow.
     */
    public TitanbackRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TitanbackModel());
        this.f_114477_ = 3.5f;
    }

    @Override
    public void m_7392_(TitanbackEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(2.8f, 2.8f, 2.8f);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();

        // Drawn after m_85849_, so the 2.8 body scale does not apply to the platform, which uses
        // its own 0.7 grid scale instead.
        if (entity.hasPlatform()) {
            renderPlatformBlocks(entity, partialTick, poseStack, bufferSource, packedLight);
        }
    }

    // -------------------------------------------------------------------------
    // Platform block rendering
    // -------------------------------------------------------------------------

    /**
     * Renders the platform as actual Minecraft blocks above the entity's back:
     *   - an iron bars post topped by a lantern at each corner not covered by a placed block
     *   - every non-air placed block from the platform data
     * The whole structure is rotated to match the entity's body yaw and drawn at 0.7 grid scale.
     */
    private void renderPlatformBlocks(TitanbackEntity entity, float partialTick, PoseStack poseStack,
                                       MultiBufferSource bufferSource, int packedLight) {
        BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();
        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);

        float gridScale = TitanbackEntity.PLATFORM_GRID_SCALE;
        poseStack.m_85836_();
        // The order is lift, then rotate, then scale. That keeps the 5.45 lift in unscaled units
        // and unrotated, and rotation turns the grid about the entity's vertical axis.
        poseStack.m_85837_(0, TitanbackEntity.PLATEAU_DECK_HEIGHT, 0);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-bodyYaw));
        poseStack.m_85841_(gridScale, gridScale, gridScale);
        
        Map<BlockPos, BlockState> placed = entity.getPlatformData().getPlacedBlocks();

        // Corners sit 6 grid cells from the centre on x and z. At 0.7 grid scale that is 4.2 units
        // out.
        int[][] corners = {{-6, -6}, {6, -6}, {-6, 6}, {6, 6}};
        BlockState harnessPost = Blocks.f_50479_.m_49966_();
        BlockState lantern = Blocks.f_50681_.m_49966_();

        for (int[] c : corners) {
            BlockPos cornerPos = new BlockPos(c[0], 0, c[1]);
            // Any key at the corner suppresses the post and lantern, including an air entry. Air
            // is then skipped in the loop below, so that corner draws nothing.
            if (!placed.containsKey(cornerPos)) {
                poseStack.m_85836_();
                // The −0.5 on x and z centres each one-cell block on its grid point. y is not
                // shifted, so blocks stand on the grid level.
                poseStack.m_85837_(c[0] - 0.5, 0, c[1] - 0.5);
                blockRenderer.m_110912_(harnessPost, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
                // One cell up puts the lantern directly on top of the post.
                poseStack.m_85837_(0, 1.0, 0);
                blockRenderer.m_110912_(lantern, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
                poseStack.m_85849_();
            }
        }

        for (Map.Entry<BlockPos, BlockState> entry : placed.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockState state = entry.getValue();
            if (state.m_60795_()) continue;
            
            poseStack.m_85836_();
            poseStack.m_85837_(pos.m_123341_() - 0.5, pos.m_123342_(), pos.m_123343_() - 0.5);
            blockRenderer.m_110912_(state, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }
        // Closes the m_85836_ before the lift. Every inner m_85836_ is closed inside its loop, so
        // the stack leaves balanced.
        poseStack.m_85849_();
    }
}
