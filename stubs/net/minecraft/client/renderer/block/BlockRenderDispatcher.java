// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

/** Draws nothing: keeps each block it is asked to draw with the pose it would be drawn at. */
public class BlockRenderDispatcher {
    public record RenderedBlock(BlockState state, Matrix4f pose) {
    }

    private final List<RenderedBlock> rendered = new ArrayList<>();

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        rendered.add(new RenderedBlock(state, new Matrix4f(poseStack.pose())));
    }

    public List<RenderedBlock> getRenderedBlocks() {
        return rendered;
    }

    public void clearRendered() {
        rendered.clear();
    }
}
