/*
 * Drives riding from the client side: keys are pressed through the game options and the launcher
 * ticks, so mounting, steering, jumps and mounted attacks pass through the mod's input handling
 * and ModMessages packets. Owners fit a saddle or platform harness with one right-click and mount
 * with a second. The tests then check speeds, where the rider sits, the claw swipe, tail sweep and
 * stomp with their damage, block breaking and cooldowns, the third-person camera and its pull-back
 * at a wall, and each packet's effect. The tests sleep the thread between some presses, so those
 * cooldowns pass in wall-clock time, not only in ticks.
 */
package com.brivania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivania.client.ModKeyBindings;
import com.brivania.entity.DreadclawEntity;
import com.brivania.entity.TitanbackEntity;
import com.brivania.init.ModEntities;
import com.brivania.init.ModItems;
import com.brivania.network.ModMessages;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.StandInLauncher;

/** Riding, mounted attacks through the channel, the camera, the packets. */
class RidingTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * With a null owner the Dreadclaw stays wild; the attack tests use such drakes as targets.
     */
    private static DreadclawEntity dreadclaw(Player owner, double x, double z) {
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), x, 64, z);
        if (owner != null) d.setOwnerUUID(owner.m_20148_());
        return d;
    }

    private static TitanbackEntity titanback(Player owner, double x, double z) {
        TitanbackEntity t = Drakes.spawn(ModEntities.TITANBACK.get(), x, 64, z);
        t.setOwnerUUID(owner.m_20148_());
        return t;
    }

    /** The owner puts the item (saddle or harness) on with a right-click, then mounts with an empty hand. */
    private static void equipAndMount(Player p, net.minecraft.world.entity.Entity drake, ItemStack gear) {
        p.m_21008_(MAIN, gear);
        p.interactOn(drake, MAIN);
        // The fitting click uses up the single gear item, so the second click is made with an
        // empty hand and mounts.
        assertTrue(gear.m_41619_());
        p.interactOn(drake, MAIN);
        assertSame(drake, p.m_20202_());
    }

    /**
     * Both press and release happen before any tick, so the key counts as one click rather than a
     * held key.
     */
    private static void press(KeyMapping key, int ticks) {
        key.press();
        key.release();
        Drakes.launcher().tick(ticks);
    }

    private static void sleep(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    private static KeyMapping attackKey() {
        return Minecraft.m_91087_().f_91066_.keyAttack;
    }

    @Test
    void saddledDreadclawCarriesItsOwnerTurnsWithInputAndLeaps() {
        Drakes.world();
        ServerPlayer p = Drakes.join("Rider");
        DreadclawEntity d = dreadclaw(p, 0.5, 0.5);
        equipAndMount(p, d, new ItemStack(ModItems.DRAKE_SADDLE.get()));
        assertTrue(d.isSaddled());
        // With the rider at yaw 90 and forward held for 20 ticks, the drake turns to yaw 90, moves
        // more than 3.5 blocks toward negative x and keeps z at 0.5.
        p.m_146922_(90.0F);
        var keys = Minecraft.m_91087_().f_91066_;
        keys.keyUp.press();
        Drakes.launcher().tick(20);
        keys.keyUp.release();
        assertEquals(90.0F, d.m_146908_(), 1e-4);
        // The ridden speed is the base 0.28 times 1.15, about 0.322.
        assertEquals(0.28F * 1.15F, d.m_6113_(), 1e-5);
        assertTrue(d.m_20185_() < -3.0, "moved " + d.m_20182_());
        assertEquals(0.5, d.m_20189_(), 1e-3);
        // The rider sits 3.6 blocks further along negative x, the direction of travel, and 6.2
        // blocks above the drake.
        assertEquals(d.m_20185_() - 3.6, p.m_20185_(), 1e-3);
        assertEquals(d.m_20186_() + 6.2, p.m_20186_(), 1e-3);
        Drakes.launcher().tick(10);
        // Jump is held 3 ticks and then released. One tick later the vertical velocity must exceed
        // the value read while held by 0.5 + 30 * 0.005 = 0.65.
        keys.keyJump.press();
        Drakes.launcher().tick(3);
        double vy = d.m_20184_().f_82480_;
        keys.keyJump.release();
        Drakes.launcher().tick(1);
        assertEquals(vy + 0.5 + 30 * 0.005, d.m_20184_().f_82480_, 1e-6);
        Drakes.launcher().tick(2);
        // Two ticks later the drake is above 64.5, so the leap lifted it.
        assertTrue(d.m_20186_() > 64.5);
    }

    @Test
    void harnessedTitanbackIsMountedOnlyFromTheGroundWithoutSneakingAndSteered() {
        Drakes.world();
        ServerPlayer p = Drakes.join("Rider");
        TitanbackEntity t = titanback(p, 10.5, 0.5);
        // An empty-hand click on an unharnessed Titanback does not mount.
        p.m_21008_(MAIN, ItemStack.f_41583_);
        p.interactOn(t, MAIN);
        assertNull(p.m_20202_());
        // While sneaking, the harness is fitted, but the next click still does not mount.
        p.m_20260_(true);
        p.m_21008_(MAIN, new ItemStack(ModItems.TITANBACK_PLATFORM_HARNESS.get()));
        p.interactOn(t, MAIN);
        assertTrue(t.hasPlatform());
        p.interactOn(t, MAIN);
        assertNull(p.m_20202_());
        p.m_20260_(false);
        // Without sneaking, standing 4.5 above the drake still does not mount: mounting works only
        // from the ground.
        p.m_6034_(10.5, 64 + 4.5, 0.5);
        p.interactOn(t, MAIN);
        assertNull(p.m_20202_());
        Minecraft.m_91087_().m_91152_(null);
        // From the ground 6 blocks away on x, an empty-hand click mounts.
        p.m_6034_(4.5, 64, 0.5);
        p.interactOn(t, MAIN);
        assertSame(t, p.m_20202_());
        p.m_146922_(0.0F);
        var keys = Minecraft.m_91087_().f_91066_;
        keys.keyUp.press();
        Drakes.launcher().tick(20);
        keys.keyUp.release();
        // The speed is 0.18 * 1.1 = 0.198. At yaw 0 the Titanback moves toward positive z, keeps x
        // 10.5, and carries the rider 5.65 above it.
        assertEquals(0.18F * 1.1F, t.m_6113_(), 1e-5);
        assertTrue(t.m_20189_() > 2.5, "moved " + t.m_20182_());
        assertEquals(10.5, t.m_20185_(), 1e-3);
        assertEquals(t.m_20186_() + 5.65, p.m_20186_(), 1e-3);
    }

    @Test
    void clawSwipeAndTailSweepHitTheirBoxesBreakNaturalBlocksAndKeepTheirCooldowns() throws Exception {
        ServerLevel level = Drakes.world();
        ServerPlayer p = Drakes.join("Rider");
        DreadclawEntity d = dreadclaw(p, 0.5, 0.5);
        equipAndMount(p, d, new ItemStack(ModItems.DRAKE_SADDLE.get()));
        Drakes.launcher().tick(1);
        DreadclawEntity front = dreadclaw(null, 0.5, 5.5);
        DreadclawEntity back = dreadclaw(null, 0.5, -10.5);
        Drakes.clip(d, "attack");
        // Waiting 1.4 s lets the first swipe pass the attack cooldown.
        sleep(1400);
        press(attackKey(), 1);
        // The swipe hits only the box ahead: the front drake drops from 300 to 276, a loss of 24,
        // and is pushed along positive z, while the drake behind keeps 300.
        assertEquals(276.0F, front.m_21223_(), 1e-3);
        assertEquals(300.0F, back.m_21223_(), 1e-3);
        assertTrue(front.m_20184_().f_82481_ > 0.2, "knockback " + front.m_20184_());
        assertTrue(Drakes.clip(d, "attack").contains("attack.swipe_right"));
        // A second press at once is still within the cooldown, so the clip stays swipe_right.
        press(attackKey(), 1);
        assertTrue(Drakes.clip(d, "attack").contains("attack.swipe_right"));
        sleep(600);
        Drakes.launcher().tick(10);
        front.m_6034_(0.5, 64, 5.5);
        // After 0.6 s and 10 ticks the next swipe deals another 24 and switches to swipe_left. The
        // front drake is first put back where the knockback moved it from.
        press(attackKey(), 1);
        assertEquals(252.0F, front.m_21223_(), 1e-3);
        assertTrue(Drakes.clip(d, "attack").contains("attack.swipe_left"));
        // 5x5 at y 64 around the tail centre (0, 65, -7): 22 breakable; TNT (no tag), crying obsidian (too hard), barrel (block entity) kept.
        Block[] firstRow = {Blocks.f_152544_, Blocks.OAK_LEAVES, Blocks.TNT, Blocks.f_50723_, Blocks.f_50074_};
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Column dx -2 takes firstRow's five blocks in dz order, the barrel goes at (-1,
                // 64, -9), and every other cell gets dirt.
                Block b = dx == -2 ? firstRow[dz + 2] : dx == -1 && dz == -2 ? Blocks.BARREL : Blocks.DIRT;
                level.m_7731_(new BlockPos(dx, 64, -7 + dz), b.m_49966_(), 3);
            }
        }
        // The tail sweep takes 28 from the drake behind, from 300 to 272, and leaves the front
        // drake at 252.
        press(ModKeyBindings.MOUNT_SECONDARY_ATTACK, 1);
        assertEquals(272.0F, back.m_21223_(), 1e-3);
        assertTrue(Drakes.clip(d, "attack").contains("attack.tail"));
        assertEquals(252.0F, front.m_21223_(), 1e-3);
        int left = 0;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (!level.m_8055_(new BlockPos(dx, 64, -7 + dz)).m_60795_()) left++;
            }
        }
        // Five cells are still filled after one sweep: TNT, the block at (-2, 64, -6), the barrel
        // and two dirt blocks, including (2, 64, -5).
        assertEquals(5, left);
        assertTrue(level.m_8055_(new BlockPos(-2, 64, -9)).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(-2, 64, -8)).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(-2, 64, -7)).m_60734_() == Blocks.TNT);
        assertTrue(level.m_8055_(new BlockPos(-2, 64, -6)).m_60734_() == Blocks.f_50723_);
        assertTrue(level.m_8055_(new BlockPos(-2, 64, -5)).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(-1, 64, -9)).m_60734_() == Blocks.BARREL);
        BlockPos lastDirt = new BlockPos(2, 64, -5);
        assertTrue(level.m_8055_(lastDirt).m_60734_() == Blocks.DIRT);
        // The ground layer under the 5 by 5 area is left untouched.
        assertTrue(level.m_8055_(new BlockPos(0, 63, -7)).m_60734_() == Blocks.GRASS_BLOCK);
        // 0.7 s after the sweep is still inside its cooldown, so the dirt stays. After another
        // 0.75 s the sweep works again and clears it.
        sleep(700);
        press(ModKeyBindings.MOUNT_SECONDARY_ATTACK, 1);
        assertTrue(level.m_8055_(lastDirt).m_60734_() == Blocks.DIRT);
        sleep(750);
        press(ModKeyBindings.MOUNT_SECONDARY_ATTACK, 1);
        assertTrue(level.m_8055_(lastDirt).m_60795_());
    }

    @Test
    void stompIsOwnerOnlyHasItsCooldownAndSparesPlayersWithoutPvp() throws Exception {
        Drakes.world();
        ServerPlayer other = Drakes.join("Other");
        ServerPlayer p = Drakes.join("Rider");
        DreadclawEntity foreign = dreadclaw(other, 0.5, 0.5);
        // The rider is put on another player's saddled Dreadclaw. Its attack leaves the target at
        // 300, so a drake that is not the rider's own does not attack.
        foreign.setSaddled(true);
        p.m_20329_(foreign);
        DreadclawEntity target = dreadclaw(other, 0.5, 6.5);
        Drakes.launcher().tick(1);
        sleep(1400);
        press(attackKey(), 1);
        assertEquals(300.0F, target.m_21223_(), 1e-3);
        p.m_8127_();
        foreign.m_146870_();
        Drakes.launcher().tick(1);
        TitanbackEntity t = titanback(p, 0.5, 0.5);
        equipAndMount(p, t, new ItemStack(ModItems.TITANBACK_PLATFORM_HARNESS.get()));
        p.m_146922_(0.0F);
        other.m_6034_(2.5, 64, 4.5);
        target.m_6034_(0.5, 64, 6.5);
        // With PvP off, the Titanback stomp takes 32 from the drake, from 300 to 268, but leaves
        // the other player at 20 health.
        StandInLauncher.server().setPvpAllowed(false);
        sleep(1200);
        press(attackKey(), 1);
        assertEquals(268.0F, target.m_21223_(), 1e-3);
        assertEquals(20.0F, other.m_21223_(), 1e-3);
        StandInLauncher.server().setPvpAllowed(true);
        // With PvP back on, the press 11 ticks later is still within the cooldown and changes
        // nothing. After another 1.2 s the stomp deals 32 more and also hurts the player. Both are
        // put back before each press.
        Drakes.launcher().tick(11);
        other.m_6034_(2.5, 64, 4.5);
        target.m_6034_(0.5, 64, 6.5);
        press(attackKey(), 1);
        assertEquals(268.0F, target.m_21223_(), 1e-3);
        assertEquals(20.0F, other.m_21223_(), 1e-3);
        sleep(1200);
        press(attackKey(), 1);
        assertEquals(236.0F, target.m_21223_(), 1e-3);
        assertTrue(other.m_21223_() < 20.0F);
    }

    @Test
    void cameraGoesThirdPersonOnMountIsPulledBackToTheFirstBlockAndIsRestored() {
        ServerLevel level = Drakes.world();
        ServerPlayer p = Drakes.join("Rider");
        Minecraft mc = Minecraft.m_91087_();
        // First person is set before mounting, so both the switch to third-person back and the
        // later restore can be seen.
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        Drakes.launcher().tick(1);
        DreadclawEntity d = dreadclaw(p, 0.5, 0.5);
        equipAndMount(p, d, new ItemStack(ModItems.DRAKE_SADDLE.get()));
        Drakes.launcher().tick(1);
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
        p.m_146922_(0.0F);
        p.m_146926_(0.0F);
        mc.renderFrame(0.0F);
        Vec3 eye = p.m_146892_();
        // For yaw 0 and pitch 0 the camera sits 1.2 above the eye and 4 + 5.5 = 9.5 behind it
        // along negative z.
        assertEquals(eye.m_82520_(0, 1.2, -4 - 5.5).m_82554_(mc.getCamera().m_90583_()), 0.0, 1e-4);
        // Stone placed 7 behind the eye lies inside that 9.5 distance. The camera keeps its
        // height, and its z becomes the wall block's z plus 1.2.
        BlockPos wall = BlockPos.m_274446_(eye.m_82520_(0, 1.2, -7));
        level.m_7731_(wall, Blocks.STONE.m_49966_(), 3);
        mc.renderFrame(0.0F);
        assertEquals(eye.m_82520_(0, 1.2, 0).f_82480_, mc.getCamera().m_90583_().f_82480_, 1e-4);
        assertEquals(wall.m_123343_() + 1.2, mc.getCamera().m_90583_().f_82481_, 1e-4);
        // Sneak held for two ticks dismounts the rider, and the camera goes back to first person.
        mc.f_91066_.keyShift.press();
        Drakes.launcher().tick(2);
        mc.f_91066_.keyShift.release();
        Drakes.launcher().tick(1);
        assertNull(p.m_20202_());
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
        TitanbackEntity t = titanback(p, 20.5, 0.5);
        p.m_6034_(14.5, 64, 0.5);
        equipAndMount(p, t, new ItemStack(ModItems.TITANBACK_PLATFORM_HARNESS.get()));
        Drakes.launcher().tick(1);
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
        p.m_146922_(0.0F);
        mc.renderFrame(0.0F);
        // For the Titanback the camera sits 3.5 above the eye and 4 + 14.5 behind it.
        assertEquals(p.m_146892_().m_82520_(0, 3.5, -4 - 14.5).m_82554_(mc.getCamera().m_90583_()), 0.0, 1e-4);
    }

    @Test
    void eachPacketSurvivesTheWireAndRunsForItsSender() {
        ServerLevel level = Drakes.world();
        ServerPlayer other = Drakes.join("Other");
        ServerPlayer p = Drakes.join("Rider");
        TitanbackEntity t = titanback(p, 20.5, 0.5);
        t.setHasPlatform(true);
        for (Player pl : new Player[]{p, other}) {
            // Both players hold 4 planks in the off hand and 4 ore in the main hand, so only the
            // sender's off hand may pay for a placement.
            pl.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.OAK_PLANKS, 4));
            pl.m_21008_(MAIN, new ItemStack(Items.COAL_ORE, 4));
        }
        // Placing at deck cell (-6, 7, -6) takes one plank from the sender's off hand. The
        // sender's main hand and the other player's stacks stay at 4.
        ModMessages.INSTANCE.sendToServer(new ModMessages.PlacePlatformBlockPacket(t.m_19879_(), -6, 7, -6, false));
        assertTrue(t.getPlatformData().getBlock(-6, 7, -6).m_60734_() == Blocks.OAK_PLANKS);
        assertEquals(3, p.m_21206_().m_41613_());
        assertEquals(4, p.m_21120_(MAIN).m_41613_());
        assertEquals(4, other.m_21206_().m_41613_());
        p.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        // With the off hand emptied, breaking the cell returns the plank into the sender's
        // inventory.
        ModMessages.INSTANCE.sendToServer(new ModMessages.BreakPlatformBlockPacket(t.m_19879_(), -6, 7, -6));
        assertTrue(t.getPlatformData().getBlock(-6, 7, -6).m_60795_());
        assertTrue(p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(Items.OAK_PLANKS)));
        DreadclawEntity d = dreadclaw(p, 0.5, 0.5);
        d.setSaddled(true);
        p.m_20329_(d);
        level.m_7731_(new BlockPos(0, 64, -7), Blocks.DIRT.m_49966_(), 3);
        // Attack packet 1 breaks the dirt at (0, 64, -7), the tail-sweep centre in the block test
        // above.
        ModMessages.INSTANCE.sendToServer(new ModMessages.MountedAttackPacket(1));
        assertTrue(level.m_8055_(new BlockPos(0, 64, -7)).m_60795_());
    }
}
