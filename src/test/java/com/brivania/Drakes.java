package com.brivania;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import standin.StandInLauncher;

/** Test helper: the mod booted once on the client side (single player), and a fresh world per test. */
public final class Drakes {
    private Drakes() {
    }

    public static StandInLauncher launcher() {
        return StandInLauncher.boot(Dist.CLIENT, Path.of("target", "run"));
    }

    /** Starts a new server whose overworld is the flat world and returns that overworld. */
    public static ServerLevel world() {
        launcher().startServer();
        return StandInLauncher.overworld();
    }

    public static ServerPlayer join(String name) {
        return launcher().joinPlayer(name);
    }

    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(StandInLauncher.overworld());
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        StandInLauncher.overworld().m_7967_(entity);
        return entity;
    }

    /** Draws a frame and names the clip the entity's animation controller plays. */
    public static String clip(Entity e, String controller) {
        Minecraft.m_91087_().renderFrame(0.0F);
        return String.valueOf(((GeoAnimatable) e).getAnimatableInstanceCache().getManagerForId(e.m_19879_())
                .getAnimationControllers().get(controller).getCurrentRawAnimation());
    }

    /** The player holds stack in the main hand and right-clicks the given face of the block at pos. */
    public static void useOnBlock(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        Vec3 hit = new Vec3(pos.m_123341_() + 0.5 + face.getStepX() * 0.5, pos.m_123342_() + 0.5 + face.getStepY() * 0.5,
                pos.m_123343_() + 0.5 + face.getStepZ() * 0.5);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
    }
}
