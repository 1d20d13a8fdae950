/*
 * Drives the Titanback's deck, cargo, smelter and camp features end to end through a booted client
 * and server. Each test starts a fresh world, joins a player and calls rig to tame and harness a
 * Titanback before anything else. stand places the player over a deck grid cell, while use and key
 * stand in for right-clicks and key presses. The tests then check deck blocks, inventory counts,
 * menus, time of day and saved or client copies. Deck cells are 0.7 blocks apart, so every deck
 * position here is a cell index scaled by 0.7 from the Titanback's position.
 */
package com.brivania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivania.entity.CinderlingEntity;
import com.brivania.entity.TitanbackEntity;
import com.brivania.init.ModEntities;
import com.brivania.init.ModItems;
import com.brivania.inventory.TitanbackCargoMenu;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static net.minecraft.world.InteractionHand.MAIN_HAND;

/** The Titanback deck (building, breaking, anchor, collisions), cargo, smelter and camp. */
class DeckTest {

    /** A Titanback tamed with three feeds and harnessed by the player. */
    static TitanbackEntity rig(ServerPlayer p) {
        TitanbackEntity t = Drakes.spawn(ModEntities.TITANBACK.get(), 0.5, 64, 10.5);
        // Each feed and the harness go through use, which puts a new stack in hand before
        // interacting, so no stack is carried between feeds.
        for (int i = 0; i < 3; i++) use(p, t, new ItemStack(Items.f_42436_));
        use(p, t, new ItemStack(ModItems.TITANBACK_PLATFORM_HARNESS.get()));
        assertTrue(t.hasPlatform());
        return t;
    }

    private static void use(ServerPlayer p, TitanbackEntity t, ItemStack held) {
        p.m_21008_(MAIN_HAND, held);
        // The held stack is replaced, not added to, so whatever was in hand before is gone; the
        // stack counts asserted later rely on this.
        p.interactOn(t, MAIN_HAND);
    }

    /** Puts the player on the deck above grid cell (gx, gz), facing yaw, looking pitch degrees down. */
    static void stand(ServerPlayer p, TitanbackEntity t, double gx, double gz, float yaw, float pitch) {
        // Cell (2, 0) is 1.4 blocks along x from the Titanback and cell z = -3 is 2.1 blocks back,
        // while the height puts the player at deck level.
        p.m_7678_(t.m_20185_() + gx * 0.7, t.m_20186_() + TitanbackEntity.PLATEAU_DECK_HEIGHT, t.m_20189_() + gz * 0.7, yaw, pitch);
    }

    private static void key(KeyMapping key) {
        key.press();
        // Releasing after one tick keeps the key from staying held into later ticks.
        Drakes.launcher().tick(1);
        key.release();
    }

    private static String last(List<Component> messages) {
        // Throws if no message was recorded, which fails the test instead of letting it pass
        // quietly.
        return messages.get(messages.size() - 1).getString();
    }

    private static int count(ServerPlayer p, Item item) {
        // Sums stack sizes across the whole list, so one plank in each of two stacks counts as 2.
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void ownerBuildsOnTheDeckByUseKeyAndSneakClickWithinTheRules() {
        ServerLevel level = Drakes.world();
        ServerPlayer p = Drakes.join("Builder");
        TitanbackEntity t = rig(p);
        var deck = t.getPlatformData();
        // Use key, aiming over the deck from cell z=-3: the client's raycast sends the packet.
        stand(p, t, 0, -3, 0F, 20F);
        p.m_21008_(MAIN_HAND, new ItemStack(Items.OAK_PLANKS, 5));
        // Yaw 0 looks toward +z, so aiming 20 degrees down from cell z = -3 lands on cell (0, 0,
        // 3) ahead, and one plank is taken: 5 becomes 4.
        key(Minecraft.m_91087_().f_91066_.f_92095_);
        assertSame(Blocks.OAK_PLANKS, deck.getBlock(0, 0, 3).m_60734_());
        assertEquals(4, p.m_21120_(MAIN_HAND).m_41613_());
        // A press inside the 180 ms gap, the crosshair on the Titanback, is taken by the mod and places nothing.
        stand(p, t, 0, -3, 0F, 40F);
        key(Minecraft.m_91087_().f_91066_.f_92095_);
        // Both values are unchanged: the block count stays 1 and the hand still holds 4.
        assertEquals(1, deck.getBlockCount());
        assertEquals(4, p.m_21120_(MAIN_HAND).m_41613_());
        // Sneak + right-click looking straight down: the server's raycast.
        p.m_20260_(true);
        // Looking straight down from cell (2, 0) targets the cell under the player, which takes
        // the second plank: 4 becomes 3.
        stand(p, t, 2, 0, 0F, 90F);
        p.interactOn(t, MAIN_HAND);
        assertSame(Blocks.OAK_PLANKS, deck.getBlock(2, 0, 0).m_60734_());
        assertEquals(3, p.m_21120_(MAIN_HAND).m_41613_());
        stand(p, t, 0, 6, 0F, 90F);
        p.interactOn(t, MAIN_HAND);
        stand(p, t, 0, 7, 0F, 90F);
        p.interactOn(t, MAIN_HAND);
        // From 2 the count only reaches 3, so of cells z = 6 and z = 7 only z = 6 took a plank; z
        // = 7 lies off the deck.
        assertEquals(3, deck.getBlockCount());
        assertFalse(deck.getBlock(0, 0, 6).m_60795_());
        // Forbidden block: refused with its message.
        stand(p, t, -2, 0, 0F, 90F);
        use(p, t, new ItemStack(Items.TNT));
        assertEquals("§cThis block cannot be placed on the Titanback platform!", last(p.getOverlayMessages()));
        assertEquals(3, deck.getBlockCount());
        // The refused TNT stays in hand as a stack of 1.
        assertEquals(1, p.m_21120_(MAIN_HAND).m_41613_());
        // Creative keeps the stack.
        p.setGameMode(GameType.CREATIVE);
        use(p, t, new ItemStack(Items.OAK_PLANKS, 1));
        assertEquals(4, deck.getBlockCount());
        // The count rises to 4 while the creative player's single plank stays at 1.
        assertEquals(1, p.m_21120_(MAIN_HAND).m_41613_());
        // From beyond the edge, the outer face of the two-high edge wall hides the free floor behind it.
        stand(p, t, 0, 6, 0F, 90F);
        p.interactOn(t, MAIN_HAND);
        stand(p, t, 0, 8.5, 180F, 27F);
        p.interactOn(t, MAIN_HAND);
        assertFalse(deck.getBlock(0, 1, 6).m_60795_());
        // The first click stacks onto the filled cell (0, 0, 6) and makes the two-high wall. The
        // count goes from 4 to 5 and not 6, which shows the click from z = 8.5, facing back toward
        // the deck, placed nothing.
        assertEquals(5, deck.getBlockCount());
        // A client-side copy receiving the synched data loads the platform.
        TitanbackEntity copy = ModEntities.TITANBACK.get().m_20615_(Minecraft.m_91087_().f_91073_);
        // The client-level copy is filled only by receiveEntityData from the server entity, so
        // this checks that the deck travels in the synched data and not only in saves.
        copy.receiveEntityData(t);
        assertEquals(deck.getPlacedBlocks(), copy.getPlatformData().getPlacedBlocks());
        // Saved and reloaded.
        CompoundTag tag = new CompoundTag();
        t.m_20223_(tag);
        // The identity function hands back the created entity as is, so the loaded Titanback is
        // checked here without being added to any level.
        TitanbackEntity loaded = (TitanbackEntity) EntityType.m_20645_(tag, level, e -> e);
        assertEquals(deck.getPlacedBlocks(), loaded.getPlatformData().getPlacedBlocks());
        assertTrue(loaded.hasPlatform());
    }

    @Test
    void attackKeyAndSneakEmptyHandBreakTheAimedCellIntoTheInventory() {
        Drakes.world();
        ServerPlayer p = Drakes.join("Breaker");
        TitanbackEntity t = rig(p);
        p.m_20260_(true);
        // Sneaking and looking straight down, the loop places one plank each into cells (0, 0, 3)
        // and (2, 0, 3).
        for (int gx : new int[]{0, 2}) {
            stand(p, t, gx, 3, 0F, 90F);
            use(p, t, new ItemStack(Items.OAK_PLANKS));
        }
        stand(p, t, 2, 0, 0F, 40F);
        // Aimed 40 degrees down from cell (2, 0), a sneaking empty-handed use breaks cell (2, 0,
        // 3) and returns its plank. The cargo test opens the menu with the same empty-handed
        // sneak, but here no menu is open afterwards.
        use(p, t, ItemStack.f_41583_);
        assertTrue(t.getPlatformData().getBlock(2, 0, 3).m_60795_());
        assertEquals(1, count(p, Items.OAK_PLANKS));
        assertNull(p.containerMenu);
        p.m_20260_(false);
        stand(p, t, 0, -3, 0F, 20F);
        // Unsneaked, the attack key with the build test's aim (cell z = -3, 20 degrees down)
        // breaks the remaining cell (0, 0, 3). The deck empties and the inventory holds 2 planks.
        key(Minecraft.m_91087_().f_91066_.keyAttack);
        assertEquals(0, t.getPlatformData().getBlockCount());
        assertEquals(2, count(p, Items.OAK_PLANKS));
    }

    @Test
    void aPlayerOnTheDeckAnchorsTheTitanback() {
        Drakes.world();
        ServerPlayer p = Drakes.join("Rider");
        TitanbackEntity t = rig(p);
        CinderlingEntity prey = Drakes.spawn(ModEntities.CINDERLING.get(), 0.5, 64, 24.5);
        // The owner moves 31 blocks toward -x, and after 40 ticks the Titanback must have walked
        // to negative x. This shows it moves at all before the anchoring check.
        p.m_7678_(-30.5, 64, 10.5, 0F, 0F);
        Drakes.launcher().tick(40);
        assertTrue(t.m_20185_() < 0.0, "walks to its owner");
        stand(p, t, 0, 0, 0F, 0F);
        Drakes.launcher().tick(1);
        // With the owner on the deck hitting the prey, the position, yaw and body yaw captured
        // next must hold over 40 ticks, within 1e-9 for position and 1e-6 for angles.
        p.m_5706_(prey);
        double x = t.m_20185_(), z = t.m_20189_();
        float yaw = t.m_146908_(), body = t.f_20883_;
        Drakes.launcher().tick(40);
        assertEquals(x, t.m_20185_(), 1e-9);
        assertEquals(z, t.m_20189_(), 1e-9);
        assertEquals(yaw, t.m_146908_(), 1e-6);
        assertEquals(body, t.f_20883_, 1e-6);
        assertNull(t.m_5448_());
    }

    @Test
    void anEntityFallingOntoTheDeckLandsAndIsPushedOutOfAPlacedCell() {
        Drakes.world();
        ServerPlayer owner = Drakes.join("Owner");
        TitanbackEntity t = rig(owner);
        owner.m_20260_(true);
        stand(owner, t, 3, 0, 0F, 90F);
        use(owner, t, new ItemStack(Items.OAK_PLANKS));
        // The owner is moved off the deck before the guest arrives.
        owner.m_7678_(0.5, 64, -20.5, 0F, 0F);
        ServerPlayer guest = Drakes.join("Guest");
        double deckY = t.m_20186_() + TitanbackEntity.PLATEAU_DECK_HEIGHT;
        // The guest is dropped 3 blocks above deck level at about cell z = -2.9, clear of the
        // plank at cell (3, 0).
        guest.m_7678_(t.m_20185_(), deckY + 3.0, t.m_20189_() - 2.0, 0F, 0F);
        Drakes.launcher().tick(40);
        // Within 0.1 of deck height, so the guest landed on the deck instead of falling through.
        assertEquals(deckY, guest.m_20186_(), 0.1);
        // Cell 3 is centred 3 x 0.7 = 2.1 from the Titanback and is 0.7 wide, so its low x edge is
        // 2.1 - 0.35 = 1.75 out.
        double cellMinX = t.m_20185_() + 3 * 0.7 - 0.35;
        // The guest is set 0.1 into the cell at deck height. One tick later its box must end at or
        // before that edge while it still stands at deck height.
        guest.m_6034_(cellMinX + 0.1, deckY, t.m_20189_());
        Drakes.launcher().tick(1);
        assertTrue(guest.m_20191_().f_82291_ <= cellMinX + 1e-6, "pushed out along x");
        assertEquals(deckY, guest.m_20186_(), 0.1);
    }

    @Test
    void cargoMenuOpensEachWayWithFixedIconsAndShiftClickFillsCargoThenSmelter() {
        ServerLevel level = Drakes.world();
        ServerPlayer p = Drakes.join("Trader");
        TitanbackEntity t = rig(p);
        SimpleContainer cargo = t.getCargoInventory();
        // The icon slots start empty; the later checks show they are filled once the menu opens.
        assertTrue(cargo.m_8020_(49).m_41619_());
        p.m_20260_(true);
        use(p, t, ItemStack.f_41583_);
        assertInstanceOf(TitanbackCargoMenu.class, p.containerMenu);
        p.m_20260_(false);
        for (Item item : new Item[]{Items.f_42009_, Items.f_42768_, Items.f_42149_}) {
            // Cleared before each use so the assertion sees a menu opened by this item and not one
            // left over from before.
            p.containerMenu = null;
            use(p, t, new ItemStack(item));
            assertInstanceOf(TitanbackCargoMenu.class, p.containerMenu, item.toString());
        }
        p.containerMenu = null;
        stand(p, t, 0, 0, 0F, 0F);
        use(p, t, ItemStack.f_41583_);
        var menu = p.containerMenu;
        assertInstanceOf(TitanbackCargoMenu.class, menu);
        assertFalse(p.m_20159_());
        // Icons: rebuilt when missing, never taken.
        cargo.m_6836_(50, ItemStack.f_41583_);
        p.containerMenu = null;
        use(p, t, ItemStack.f_41583_);
        menu = p.containerMenu;
        assertTrue(cargo.m_8020_(49).m_150930_(Items.f_42570_));
        assertTrue(cargo.m_8020_(50).m_150930_(Items.f_42781_));
        for (ClickType type : new ClickType[]{ClickType.PICKUP, ClickType.QUICK_MOVE}) {
            // Pickup and quick-move clicks on either icon must leave the cursor empty and both
            // icons in place, and the last overlay message names the Nomad Smelter.
            menu.m_150399_(49, 0, type, p);
            menu.m_150399_(50, 0, type, p);
        }
        assertTrue(menu.getCarried().m_41619_());
        assertTrue(cargo.m_8020_(49).m_150930_(Items.f_42570_) && cargo.m_8020_(50).m_150930_(Items.f_42781_));
        assertTrue(last(p.getOverlayMessages()).contains("[Nomad Smelter]"));
        // Clicking 49 at night is camp sleep.
        level.m_8615_(18000L);
        menu.m_150399_(49, 0, ClickType.PICKUP, p);
        assertEquals(24000L, level.m_46468_());
        // Shift-click from the inventory: cargo 0-48 first, then 51 and 52, never 53.
        p.m_150109_().m_6836_(9, new ItemStack(Items.COAL, 10));
        // Menu slot 54 is player inventory slot 9, following the 45 + slot mapping used below, and
        // the 10 coal land in cargo slot 0.
        menu.m_150399_(54, 0, ClickType.QUICK_MOVE, p);
        assertEquals(10, cargo.m_8020_(0).m_41613_());
        // Full stick stacks in 0-48 leave no room there, so later planks must go on to 51 and 52.
        for (int i = 0; i < 49; i++) cargo.m_6836_(i, new ItemStack(Items.STICK, 64));
        for (int slot = 9; slot < 12; slot++) {
            p.m_150109_().m_6836_(slot, new ItemStack(Items.OAK_PLANKS, 64));
            menu.m_150399_(45 + slot, 0, ClickType.QUICK_MOVE, p);
        }
        // The three 64-plank stacks from inventory 9, 10 and 11 (menu 54, 55 and 56) fill 51, then
        // 52. The third is refused by 53 and stays in inventory slot 11.
        assertEquals(64, cargo.m_8020_(51).m_41613_());
        assertEquals(64, cargo.m_8020_(52).m_41613_());
        assertTrue(cargo.m_8020_(53).m_41619_());
        assertEquals(64, p.m_150109_().m_8020_(11).m_41613_());
    }

    @Test
    void smelterTurnsOreAndFuelIntoIngotsEvery200TicksAcrossASave() {
        ServerLevel level = Drakes.world();
        ServerPlayer p = Drakes.join("Smith");
        TitanbackEntity t = rig(p);
        p.m_20260_(true);
        use(p, t, ItemStack.f_41583_);
        var menu = p.containerMenu;
        p.m_150109_().m_6836_(9, new ItemStack(Items.IRON_ORE, 2));
        p.m_150109_().m_6836_(10, new ItemStack(Items.COAL, 1));
        // Each pickup pair moves a stack: the 2 ore go from menu slot 54 into 51, and the coal
        // from 55 into 52.
        menu.m_150399_(54, 0, ClickType.PICKUP, p);
        menu.m_150399_(51, 0, ClickType.PICKUP, p);
        menu.m_150399_(55, 0, ClickType.PICKUP, p);
        menu.m_150399_(52, 0, ClickType.PICKUP, p);
        SimpleContainer cargo = t.getCargoInventory();
        Drakes.launcher().tick(199);
        // At 199 ticks there is no ingot yet, and the coal has already left 52 to burn.
        assertTrue(cargo.m_8020_(53).m_41619_());
        assertTrue(cargo.m_8020_(52).m_41619_());
        Drakes.launcher().tick(1);
        // Tick 200 gives the first ingot in 53 and leaves 1 ore in 51.
        assertTrue(cargo.m_8020_(53).m_150930_(Items.IRON_INGOT));
        assertEquals(1, cargo.m_8020_(51).m_41613_());
        // The client's copy of the burning Titanback smokes (added to the client level, ticked by the client).
        var client = Minecraft.m_91087_().f_91073_;
        TitanbackEntity copy = ModEntities.TITANBACK.get().m_20615_(client);
        copy.receiveEntityData(t);
        client.m_7967_(copy);
        Drakes.launcher().tick(40);
        assertTrue(client.particles.stream().anyMatch(pt -> pt.type() == ParticleTypes.f_123777_));
        // Saved halfway through the second ore; the reloaded Titanback finishes it on the saved burn.
        Drakes.launcher().tick(60);
        CompoundTag tag = new CompoundTag();
        t.m_20223_(tag);
        t.m_146870_();
        TitanbackEntity loaded = (TitanbackEntity) EntityType.m_20645_(tag, level, e -> e);
        level.m_7967_(loaded);
        // The saved 100 ticks plus 99 leave one ingot. The 100th tick after loading completes 200,
        // producing the second ingot and emptying 51.
        Drakes.launcher().tick(99);
        assertEquals(1, loaded.getCargoInventory().m_8020_(53).m_41613_());
        Drakes.launcher().tick(1);
        assertEquals(2, loaded.getCargoInventory().m_8020_(53).m_41613_());
        assertTrue(loaded.getCargoInventory().m_8020_(51).m_41619_());
    }

    @Test
    void campSleepWithABedAtNightSkipsToMorningAndIsRefusedByDay() {
        ServerLevel level = Drakes.world();
        ServerPlayer p = Drakes.join("Camper");
        TitanbackEntity t = rig(p);
        t.m_21153_(50.0F);
        // 15000 into day 1 is night, giving an absolute time of 39000.
        level.m_8615_(24000L + 15000L);
        level.m_8606_(0, 6000, true, false);
        use(p, t, new ItemStack(Items.f_42570_));
        // Resting jumps to 48000, the start of the next day, instead of adding a fixed span: 39000
        // becomes 48000.
        assertEquals(48000L, level.m_46468_());
        assertFalse(level.m_46471_());
        // The respawn point comes from the position 6.45 above the Titanback, in the Titanback's
        // own level.
        assertEquals(BlockPos.m_274561_(t.m_20185_(), t.m_20186_() + 6.45, t.m_20189_()), p.getRespawnPosition());
        assertEquals(level.m_46472_(), p.getRespawnDimension());
        // Resting also restores the Titanback from 50 to full health.
        assertEquals(t.m_21233_(), t.m_21223_());
        assertTrue(last(p.getChatMessages()).contains("rested through the night"));
        assertTrue(last(p.getOverlayMessages()).startsWith("§aRested safely!"));
        // By day: refused, nothing changes.
        level.m_8615_(48000L + 1000L);
        t.m_21153_(50.0F);
        use(p, t, new ItemStack(Items.f_42570_));
        assertEquals(49000L, level.m_46468_());
        assertEquals(50.0F, t.m_21223_());
        assertTrue(last(p.getOverlayMessages()).contains("only rest and sleep on Titanback at night"));
    }
}
