package com.brivania.client;

import com.brivania.BrivaNiaMod;
import com.brivania.entity.DreadclawEntity;
import com.brivania.entity.TitanbackEntity;
import com.brivania.network.ModMessages;
import com.brivania.platform.PlatformBlockRules;
import com.brivania.platform.PlatformRaycastHelper;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BedItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BrivaNiaMod.MOD_ID, value = Dist.CLIENT)
public class ClientMountedCombatHandler {

    /**
     * Client-side throttles in wall-clock milliseconds, shared by every input path in this class.
     */
    private static long lastPrimaryAttackTime = 0L;
    private static long lastSecondaryAttackTime = 0L;
    private static long lastPlatformPlaceTime = 0L;

    /**
     * Pairs a Titanback with its placement hit so both reach the packet together.
     */
    private static class PlacementCandidate {
        final TitanbackEntity titanback;
        final PlatformRaycastHelper.HitResult hit;
        PlacementCandidate(TitanbackEntity titanback, PlatformRaycastHelper.HitResult hit) {
            this.titanback = titanback;
            this.hit = hit;
        }
    }

    private static PlacementCandidate findBestPlacement(Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91073_ == null) return null;
        // Looks at Titanbacks within 14 blocks of the player's box that pass m_6084_ and have a
        // platform.
        AABB searchArea = mc.f_91074_.m_20191_().m_82400_(14.0);
        List<TitanbackEntity> list = mc.f_91073_.m_6443_(TitanbackEntity.class, searchArea, t -> t.m_6084_() && t.hasPlatform());
        if (list.isEmpty()) return null;
        
        PlatformRaycastHelper.HitResult closestHit = null;
        TitanbackEntity bestTitanback = null;
        for (TitanbackEntity titanback : list) {
            PlatformRaycastHelper.HitResult hit = titanback.raycastPlatformPlacementPos(mc.f_91074_);
            // Null hits are skipped. With strict less-than, the first Titanback in the list wins a
            // tie.
            if (hit != null && (closestHit == null || hit.distance < closestHit.distance)) {
                closestHit = hit;
                bestTitanback = titanback;
            }
        }
        if (bestTitanback != null && closestHit != null) {
            return new PlacementCandidate(bestTitanback, closestHit);
        }
        return null;
    }

    private static boolean tryHandleClientPlatformPlacement(Minecraft mc, InteractionHand hand) {
        // Returns true only when this handler took the click, by sending a placement, by refusing
        // a forbidden block or inside the 180 ms gap; false leaves it to vanilla.
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91080_ != null) return false;

        ItemStack held = mc.f_91074_.m_21120_(hand);
        boolean isMainHand = hand == InteractionHand.MAIN_HAND;

        // Support placing block items from off-hand when main hand holds a weapon/etc
        BlockItem blockItem = null;
        if (held.m_41720_() instanceof BlockItem bi) {
            blockItem = bi;
        } else if (hand == InteractionHand.MAIN_HAND) {
            ItemStack off = mc.f_91074_.m_21206_();
            if (off.m_41720_() instanceof BlockItem offBlock) {
                held = off;
                blockItem = offBlock;
                isMainHand = false;
                hand = InteractionHand.OFF_HAND;
            }
        }
        if (blockItem == null) return false;

        // Some items and all beds are left to vanilla placement
        if (held.m_150930_(Items.f_42009_) || held.m_150930_(Items.f_42149_)
                || held.m_150930_(Items.f_42768_) || held.m_41720_() instanceof BedItem) {
            return false;
        }

        long now = System.currentTimeMillis();

        PlacementCandidate candidate = findBestPlacement(mc);
        if (candidate == null) return false;

        // If the player's crosshair is on a world block clearly closer than the titanback platform,
        // defer to normal placement.
        if (mc.f_91077_ instanceof BlockHitResult blockHit
                && mc.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
            double worldHitDist = mc.f_91074_.m_146892_().m_82554_(blockHit.m_82450_());
            // For example, with the platform hit 6 blocks away and a world block 4 away, 4 < 4.2,
            // so vanilla places in the world.
            if (worldHitDist < candidate.hit.distance * 0.7F) return false;
        }

        // One 180 ms gap covers all three callers; with the use key held, at most about five
        // placements are sent per second. A click inside the gap is still taken, so vanilla
        // does not place or use the item instead.
        if (now - lastPlatformPlaceTime < 180L) return true;

        // Block forbidden titanback-platform blocks BEFORE swinging the arm / sending packet.
        BlockState state = blockItem.m_40614_().m_49966_();
        if (PlatformBlockRules.isForbiddenBlock(state)) {
            mc.f_91074_.m_5661_(Component.m_237113_("\u00a7cThis block cannot be placed on the Titanback platform!"), true);
            // Also stamps the throttle, so holding the key repeats the refusal message at most
            // once per 180 ms.
            lastPlatformPlaceTime = now;
            return true; // consume the click so vanilla doesn't try to place it in the world
        }

        lastPlatformPlaceTime = now;
        // Client-side swing so the player's arm moves to place.
        mc.f_91074_.m_6674_(hand);
        // Sends the Titanback id, the target block coordinates and which hand supplies the block.
        ModMessages.INSTANCE.sendToServer(new ModMessages.PlacePlatformBlockPacket(
                candidate.titanback.m_19879_(),
                candidate.hit.targetPos.m_123341_(),
                candidate.hit.targetPos.m_123342_(),
                candidate.hit.targetPos.m_123343_(),
                isMainHand));
        return true;
    }

    /**
     * Intercepts the use and attack keys: places or breaks Titanback platform
     * blocks via server packets instead of passing through to vanilla, and turns
     * attacks while mounted on a drake into mounted attacks.
     */
    @SubscribeEvent
    public static void onInteractionKeyMapping(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null || mc.f_91073_ == null) return;

        if (event.isUseItem()) {
            if (tryHandleClientPlatformPlacement(mc, event.getHand())) {
                event.setCanceled(true);
                event.setSwingHand(false);
                return;
            }
        } else if (event.isAttack()) {

            // Mounted attack on drakes
            Entity vehicle = mc.f_91074_.m_20202_();
            if (vehicle instanceof DreadclawEntity || vehicle instanceof TitanbackEntity) {
                // Any attack while riding either drake is consumed, even during a cooldown when no
                // packet is sent.
                event.setCanceled(true); // Prevent vanilla attack swing when mounted
                event.setSwingHand(false);
                triggerPrimaryAttack(mc, vehicle);
                return;
            }

            // Break platform block: left-click a titanback platform block
            // 1. Check what the player is directly looking at (EntityHitResult)
            if (mc.f_91077_ instanceof EntityHitResult ehr && ehr.m_82443_() instanceof TitanbackEntity titanback) {
                if (titanback.hasPlatform()) {
                    BlockPos targetPos = titanback.raycastPlatformRemovalPos(mc.f_91074_);
                    if (targetPos != null) {
                        event.setCanceled(true);
                        event.setSwingHand(true);
                        ModMessages.INSTANCE.sendToServer(new ModMessages.BreakPlatformBlockPacket(titanback.m_19879_(),
                                targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_()));
                        return;
                    }
                }
            }

            // 2. Otherwise check nearby titanbacks for a platform block under the crosshair
            AABB aabb = mc.f_91074_.m_20191_().m_82400_(14.0);
            // The first Titanback in the list with a block under the crosshair wins, not the
            // nearest one.
            for (TitanbackEntity titanback : mc.f_91073_.m_6443_(TitanbackEntity.class, aabb, t -> t.m_6084_() && t.hasPlatform())) {
                BlockPos targetPos = titanback.raycastPlatformRemovalPos(mc.f_91074_);
                if (targetPos != null) {
                    event.setCanceled(true);
                    event.setSwingHand(true); // swing the player's arm
                    ModMessages.INSTANCE.sendToServer(new ModMessages.BreakPlatformBlockPacket(titanback.m_19879_(),
                            targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_()));
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Returns early unless the level passes m_5776_; after that, only events for mc.f_91074_
        // are handled.
        if (!event.getLevel().m_5776_()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || event.getEntity() != mc.f_91074_) return;

        if (tryHandleClientPlatformPlacement(mc, event.getHand())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        // Secondary attack key handling
        while (ModKeyBindings.MOUNT_SECONDARY_ATTACK.m_90859_()) {
            // Each pass is one attempt. Without a Dreadclaw it does nothing, and attempts inside
            // the 1400 ms cooldown are dropped.
            Entity vehicle = mc.f_91074_.m_20202_();
            if (vehicle instanceof DreadclawEntity) {
                triggerSecondaryAttack(mc, vehicle);
            }
        }

        // Fallback: while the use key is held and no item is in use, retry platform placement
        if (mc.f_91066_.f_92095_.m_90857_() && !mc.f_91074_.m_6117_()) {
            // Calls the placement handler every tick while the key is held; the 180 ms throttle
            // limits the rate.
            tryHandleClientPlatformPlacement(mc, InteractionHand.MAIN_HAND);
        }
    }

    private static void triggerPrimaryAttack(Minecraft mc, Entity vehicle) {
        long now = System.currentTimeMillis();
        // The cooldown follows the current mount: a Titanback attack at 0 ms blocks the next one
        // until 1200 ms.
        long cooldownMs = vehicle instanceof DreadclawEntity ? 600L : 1200L;
        if (now - lastPrimaryAttackTime >= cooldownMs) {
            lastPrimaryAttackTime = now;
            // Packet value 0 is the primary attack; the secondary attack sends 1.
            ModMessages.INSTANCE.sendToServer(new ModMessages.MountedAttackPacket(0));
        }
    }

    private static void triggerSecondaryAttack(Minecraft mc, Entity vehicle) {
        long now = System.currentTimeMillis();
        long cooldownMs = 1400L;
        if (now - lastSecondaryAttackTime >= cooldownMs) {
            lastSecondaryAttackTime = now;
            ModMessages.INSTANCE.sendToServer(new ModMessages.MountedAttackPacket(1));
        }
    }
}
