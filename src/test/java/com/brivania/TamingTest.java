/*
 * Plays taming, feeding, commands and the horn through the player's own clicks, with click putting
 * a stack in the main hand and interacting with a drake. Taming progress grows with each food item
 * and is locked to the first feeder. A Dreadclaw takes food only once weakened, and reaching 100
 * sets the owner and clears the drake's target. Owned drakes heal when fed and change command by
 * empty-hand click or flute. They follow and defend their owner, take harm from other players only
 * with PvP on, and can be stored in a horn and released from it.
 */
package com.brivania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivania.entity.CinderlingEntity;
import com.brivania.entity.DreadclawEntity;
import com.brivania.entity.TitanbackEntity;
import com.brivania.entity.ai.ICommandableEntity;
import com.brivania.entity.ai.PetCommand;
import com.brivania.init.ModEntities;
import com.brivania.init.ModItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.StandInLauncher;

/** Taming, feeding, pet commands, the flute and the horn, played through the player's clicks. */
class TamingTest {

    /**
     * A null item means an empty hand. The stack put in hand is returned, so callers read from its
     * count what the click used.
     */
    private static ItemStack click(Player p, Entity e, Item item, int count) {
        ItemStack s = item == null ? ItemStack.f_41583_ : new ItemStack(item, count);
        p.m_21008_(InteractionHand.MAIN_HAND, s);
        p.interactOn(e, InteractionHand.MAIN_HAND);
        return s;
    }

    /**
     * Reads the newest chat message; with no messages the get throws.
     */
    private static String chat(Player p) {
        return p.getChatMessages().get(p.getChatMessages().size() - 1).getString();
    }

    private static String bar(Player p) {
        return p.getOverlayMessages().get(p.getOverlayMessages().size() - 1).getString();
    }

    /**
     * The intersection bound lets one helper read the command of every drake class.
     */
    private static <T extends LivingEntity & ICommandableEntity> PetCommand cmd(T e) {
        return e.getCurrentCommand();
    }

    /** Every player goes far away for a tick: the tamed drake stays in the world. */
    private static void staysWhenPlayersLeave(Entity drake, Player... players) {
        // Every player is moved 400 blocks away for one tick.
        for (Player p : players) p.m_6034_(400.5, 64, 400.5);
        Drakes.launcher().tick(1);
        assertFalse(drake.m_213877_());
    }

    @Test
    void cinderlingIsTamedByTheFirstFeederOnly() {
        Drakes.world();
        ServerPlayer a = Drakes.join("A"), b = Drakes.join("B");
        CinderlingEntity c = Drakes.spawn(ModEntities.CINDERLING.get(), 5, 64, 5);
        // One f_151051_ gives 25 progress, and the action bar shows 25%.
        ItemStack one = click(a, c, Items.f_151051_, 1);
        assertTrue(one.m_41619_());
        assertEquals(25, c.getTamingProgress());
        assertTrue(bar(a).contains("Trust Progress: §a25%"));
        // B is refused: the 3 items stay in hand, progress stays 25, and B is told the drake only
        // trusts A.
        ItemStack refused = click(b, c, Items.f_42580_, 3);
        assertEquals(3, refused.m_41613_());
        assertEquals(25, c.getTamingProgress());
        assertTrue(chat(b).contains("only trusts A"));
        a.setGameMode(GameType.CREATIVE);
        // In creative the clicked item is not used up and its count stays 1.
        assertEquals(1, click(a, c, Items.f_151079_, 1).m_41613_());
        a.setGameMode(GameType.SURVIVAL);
        ItemStack meat = new ItemStack(Items.f_42580_, 3);
        a.m_21008_(InteractionHand.MAIN_HAND, meat);
        // Two clicks with the 3-stack raise progress to 90. The third click reaches 100 even while
        // A is the target, and taming clears that target.
        a.interactOn(c, InteractionHand.MAIN_HAND);
        a.interactOn(c, InteractionHand.MAIN_HAND);
        assertEquals(90, c.getTamingProgress());
        c.m_6710_(a);
        a.interactOn(c, InteractionHand.MAIN_HAND);
        assertEquals(100, c.getTamingProgress());
        assertEquals(a.m_20148_(), c.m_21805_());
        assertNull(c.m_5448_());
        assertTrue(meat.m_41619_());
        assertTrue(chat(a).contains("[Cinderling] Tamed!"));
        staysWhenPlayersLeave(c, a, b);
    }

    @Test
    void dreadclawAcceptsFoodOnlyWhenWeakened() {
        Drakes.world();
        ServerPlayer a = Drakes.join("A"), b = Drakes.join("B");
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), 6, 64, 6);
        // At full health both items come back, the drake is too enraged and progress stays 0.
        assertEquals(2, click(a, d, Items.f_42580_, 2).m_41613_());
        assertTrue(chat(a).contains("too enraged"));
        assertEquals(0, d.getTamingProgress());
        // At half of max health feeding counts: one hide gives 25.
        d.m_21153_(d.m_21233_() * 0.5F);
        ItemStack hide = click(a, d, ModItems.DRAKE_HIDE.get(), 4);
        assertEquals(25, d.getTamingProgress());
        // B's food is refused, with the single item still in hand.
        assertEquals(1, click(b, d, Items.f_42580_, 1).m_41613_());
        assertTrue(chat(b).contains("another player"));
        // The remaining three hides complete the taming, and the last click also heals 30.
        a.m_21008_(InteractionHand.MAIN_HAND, hide);
        a.interactOn(d, InteractionHand.MAIN_HAND);
        a.interactOn(d, InteractionHand.MAIN_HAND);
        d.m_6710_(a);
        float before = d.m_21223_();
        a.interactOn(d, InteractionHand.MAIN_HAND);
        assertEquals(a.m_20148_(), d.m_21805_());
        assertNull(d.m_5448_());
        assertEquals(before + 30.0F, d.m_21223_(), 1e-3);
        assertTrue(hide.m_41619_());
        staysWhenPlayersLeave(d, a, b);
    }

    @Test
    void titanbackTakesTreatsFromTheMainHandOnly() {
        Drakes.world();
        ServerPlayer a = Drakes.join("A");
        TitanbackEntity t = Drakes.spawn(ModEntities.TITANBACK.get(), 8, 64, 8);
        a.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42436_));
        // An off-hand click returns PASS and adds nothing: treats count only from the main hand.
        assertEquals(InteractionResult.PASS, a.interactOn(t, InteractionHand.OFF_HAND));
        assertEquals(0, t.getTamingProgress());
        // Each treat adds 35, 25, 20 and 15 in turn, giving 35, 60, 80 and 95. The fifth item
        // completes the taming.
        int[] expect = {35, 60, 80, 95};
        Item[] treats = {Items.f_42436_, Items.f_151049_, Items.f_42692_, Items.f_42575_};
        for (int i = 0; i < treats.length; i++) {
            click(a, t, treats[i], 1);
            assertEquals(expect[i], t.getTamingProgress());
        }
        assertNull(t.m_21805_());
        click(a, t, Items.f_42749_, 1);
        assertEquals(a.m_20148_(), t.m_21805_());
        assertTrue(chat(a).contains("[Titanback] Tamed!"));
        staysWhenPlayersLeave(t, a);
    }

    @Test
    void ownerFeedingHealsUntilFullHealth() {
        Drakes.world();
        ServerPlayer a = Drakes.join("A");
        CinderlingEntity c = Drakes.spawn(ModEntities.CINDERLING.get(), 5, 64, 5);
        c.setOwnerUUID(a.m_20148_());
        c.m_21153_(4.0F);
        // At 4 health one f_151079_ from the owner heals 10, to 14, and the second item stays in
        // hand.
        ItemStack fish = click(a, c, Items.f_151079_, 2);
        assertEquals(14.0F, c.m_21223_(), 1e-3);
        assertEquals(1, fish.m_41613_());
        assertTrue(bar(a).contains("Cinderling Fed"));
        // The next item fills health to max. Another one is not used up, and the bar reports full
        // health.
        click(a, c, Items.f_42542_, 1);
        assertEquals(c.m_21233_(), c.m_21223_(), 1e-3);
        assertEquals(1, click(a, c, Items.f_42542_, 1).m_41613_());
        assertTrue(bar(a).contains("Already at full health"));
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), -6, 64, 6);
        d.setOwnerUUID(a.m_20148_());
        d.m_21153_(10.0F);
        // A Dreadclaw at 10 health gains 45 from one hide.
        click(a, d, ModItems.DRAKE_HIDE.get(), 1);
        assertEquals(55.0F, d.m_21223_(), 1e-3);
    }

    @Test
    void commandsCycleByHandAndByFlute() {
        Drakes.world();
        ServerPlayer a = Drakes.join("A"), b = Drakes.join("B"), c3 = Drakes.join("C");
        CinderlingEntity c = Drakes.spawn(ModEntities.CINDERLING.get(), 5, 64, 5);
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), -8, 64, 8);
        TitanbackEntity t = Drakes.spawn(ModEntities.TITANBACK.get(), 10, 64, -10);
        c.setOwnerUUID(a.m_20148_());
        d.setOwnerUUID(a.m_20148_());
        t.setOwnerUUID(a.m_20148_());
        // Three empty-hand clicks step the Cinderling through STAY, WANDER and FOLLOW.
        for (PetCommand want : List.of(PetCommand.STAY, PetCommand.WANDER, PetCommand.FOLLOW)) {
            click(a, c, null, 0);
            assertEquals(want, cmd(c));
        }
        assertTrue(bar(a).contains("[Cinderling]: Follow"));
        click(a, d, null, 0);
        assertEquals(PetCommand.FOLLOW, cmd(d));
        // A sneaking click on the Dreadclaw still changes its command, here to STAY.
        a.m_20260_(true);
        click(a, d, null, 0);
        a.m_20260_(false);
        assertEquals(PetCommand.STAY, cmd(d));
        d.setSaddled(true);
        // A flute click on the saddled Dreadclaw moves it on to WANDER, and it carries no rider
        // afterwards.
        click(a, d, ModItems.DRAKE_FLUTE.get(), 1);
        assertEquals(PetCommand.WANDER, cmd(d));
        assertFalse(d.m_20160_());
        click(a, t, ModItems.DRAKE_FLUTE.get(), 1);
        assertEquals(PetCommand.STAY, cmd(t));
        click(a, c, ModItems.DRAKE_FLUTE.get(), 1);
        assertEquals(PetCommand.STAY, cmd(c));
        assertTrue(bar(a).contains("[Cinderling]: Stay"));
        // A non-owner's flute changes nothing and is told the drake does not obey.
        click(b, c, ModItems.DRAKE_FLUTE.get(), 1);
        assertEquals(PetCommand.STAY, cmd(c));
        assertTrue(chat(b).contains("does not obey you"));
        CinderlingEntity other = Drakes.spawn(ModEntities.CINDERLING.get(), 3, 64, -3);
        other.setOwnerUUID(b.m_20148_());
        c.setCommand(PetCommand.FOLLOW);
        d.setCommand(PetCommand.FOLLOW);
        t.setCommand(PetCommand.FOLLOW);
        a.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DRAKE_FLUTE.get()));
        // Using the flute in the air sets every one of A's drakes to STAY. B's Cinderling keeps
        // FOLLOW.
        a.useItem(InteractionHand.MAIN_HAND);
        assertEquals(List.of(PetCommand.STAY, PetCommand.STAY, PetCommand.STAY, PetCommand.FOLLOW), List.of(cmd(c), cmd(d), cmd(t), cmd(other)));
        c3.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DRAKE_FLUTE.get()));
        c3.useItem(InteractionHand.MAIN_HAND);
        // A player who owns no drakes gets this exact message.
        assertEquals("§eNo owned Rock Drakes heard your flute.", chat(c3));
    }

    @Test
    void followStayAndOwnerDefence() {
        Drakes.world();
        ServerPlayer a = Drakes.join("A"), b = Drakes.join("B"), o = Drakes.join("C");
        b.m_7678_(3.5, 64, 0.5, 0.0F, 0.0F);
        CinderlingEntity c = Drakes.spawn(ModEntities.CINDERLING.get(), 20.5, 64, 0.5);
        c.setOwnerUUID(a.m_20148_());
        // A random stroll may start on the very tick the follow ends (1 in 120): then it walks back once more.
        boolean stopped = false;
        for (int tries = 0; tries < 3 && !stopped; tries++) {
            c.m_6034_(20.5, 64, 0.5);
            int t = 0;
            while (c.m_20280_(a) > 9.0 && t++ < 100) Drakes.launcher().tick(1);
            assertTrue(t > 30 && t < 100, "walked to its owner in " + t);
            Drakes.launcher().tick(1);
            // One more tick, and then its navigation must be finished.
            stopped = c.m_21573_().m_26571_();
        }
        assertTrue(stopped, "stopped inside stopDist");
        click(a, c, null, 0);
        assertEquals(PetCommand.STAY, cmd(c));
        // At 10 health, 80 ticks on STAY heal it to 12.
        c.m_21153_(10.0F);
        Drakes.launcher().tick(80);
        assertEquals(12.0F, c.m_21223_(), 1e-3);
        // When B hits A, the Cinderling on STAY takes no target. Once switched to WANDER, it
        // targets B within one tick.
        b.m_5706_(a);
        Drakes.launcher().tick(5);
        assertNull(c.m_5448_());
        click(a, c, null, 0);
        assertEquals(PetCommand.WANDER, cmd(c));
        Drakes.launcher().tick(1);
        assertEquals(b, c.m_5448_());
        DreadclawEntity wild = Drakes.spawn(ModEntities.DREADCLAW.get(), -6, 64, 0.5);
        CinderlingEntity c2 = Drakes.spawn(ModEntities.CINDERLING.get(), 0.5, 64, 4.5);
        c2.setOwnerUUID(o.m_20148_());
        // When C hits a wild Dreadclaw, C's Cinderling targets that Dreadclaw.
        o.m_5706_(wild);
        Drakes.launcher().tick(1);
        assertEquals(wild, c2.m_5448_());
    }

    @Test
    void otherPlayersHurtATamedDrakeOnlyWithPvp() {
        Drakes.world();
        ServerPlayer a = Drakes.join("A"), b = Drakes.join("B");
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), 2.5, 64, 0.5);
        d.setOwnerUUID(a.m_20148_());
        d.setCommand(PetCommand.STAY);
        float full = d.m_21223_();
        // The owner's hit hurts the drake, but over 25 ticks it never targets the owner.
        a.m_5706_(d);
        assertTrue(d.m_21223_() < full);
        Drakes.launcher().tick(25);
        assertNull(d.m_5448_());
        // With PvP off, B's hit does nothing. With PvP on, it hurts the drake, which then targets
        // B.
        StandInLauncher.server().setPvpAllowed(false);
        float h = d.m_21223_();
        b.m_5706_(d);
        assertEquals(h, d.m_21223_());
        StandInLauncher.server().setPvpAllowed(true);
        b.m_5706_(d);
        assertTrue(d.m_21223_() < h);
        Drakes.launcher().tick(1);
        assertEquals(b, d.m_5448_());
    }

    @Test
    void hornCapturesAndReleasesAnOwnedDrake() {
        ServerLevel level = Drakes.world();
        ServerPlayer a = Drakes.join("A"), b = Drakes.join("B");
        CinderlingEntity c = Drakes.spawn(ModEntities.CINDERLING.get(), 4.5, 64, 4.5);
        c.setOwnerUUID(a.m_20148_());
        CompoundTag saved = new CompoundTag();
        // The Cinderling is named Ember by writing CustomName into its saved tag and loading the
        // tag back.
        c.m_20240_(saved);
        saved.m_128359_("CustomName", Component.Serializer.m_130703_(Component.m_237113_("Ember")));
        c.m_20258_(saved);
        c.m_21153_(10.0F);
        UUID old = c.m_20148_();
        // B's horn click is refused, and the drake stays in the world.
        ItemStack horn = click(b, c, ModItems.DRAKE_HORN.get(), 1);
        assertTrue(chat(b).contains("does not belong to you"));
        assertFalse(c.m_213877_());
        a.m_21008_(InteractionHand.MAIN_HAND, horn);
        // A's click stores it: the drake leaves the world, the horn gets a foil, and the tooltip
        // lists the name, species, owner and health of 10.0/20.0 (50%).
        assertTrue(a.interactOn(c, InteractionHand.MAIN_HAND).m_19077_());
        assertTrue(c.m_213877_());
        assertTrue(horn.hasFoil());
        List<Component> tip = horn.getTooltipLines(Minecraft.m_91087_().f_91073_, TooltipFlag.NORMAL);
        String text = tip.stream().map(Component::getString).reduce("", (x, y) -> x + y + "\n");
        assertTrue(text.contains("Name: §eEmber") && text.contains("Species: §bCinderling") && text.contains("Owner: §dA"), text);
        assertTrue(text.contains("10.0/20.0 §7(50%)"), text);
        BlockHitResult hit = new BlockHitResult(new Vec3(3.5, 64.0, 9.5), Direction.UP, new BlockPos(3, 63, 9), false);
        // A release right after the capture returns PASS, and a full horn does not take a second
        // drake.
        assertEquals(InteractionResult.PASS, a.useItemOn(InteractionHand.MAIN_HAND, hit));
        CinderlingEntity second = Drakes.spawn(ModEntities.CINDERLING.get(), -4.5, 64, 4.5);
        second.setOwnerUUID(a.m_20148_());
        a.interactOn(second, InteractionHand.MAIN_HAND);
        assertFalse(second.m_213877_());
        Drakes.launcher().tick(20);
        // After 20 ticks the release puts the drake at the hit location with a new UUID but the
        // same owner and name. The horn loses its foil and DrakeOwner tag and goes on cooldown.
        a.useItemOn(InteractionHand.MAIN_HAND, hit);
        CinderlingEntity back = level.m_6443_(CinderlingEntity.class, a.m_20191_().m_82400_(30), e -> e != second).get(0);
        assertEquals(new Vec3(3.5, 64, 9.5), back.m_20182_());
        assertNotEquals(old, back.m_20148_());
        assertEquals(a.m_20148_(), back.m_21805_());
        assertEquals("Ember", back.m_7770_().getString());
        assertFalse(horn.hasFoil() || horn.m_41783_().m_128441_("DrakeOwner"));
        assertTrue(a.m_36335_().isOnCooldown(horn.m_41720_()));
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), -10, 64, -10);
        d.setOwnerUUID(a.m_20148_());
        Drakes.launcher().tick(20);
        // A click on the Dreadclaw's part 7 stores the whole drake.
        a.interactOn(d.getParts()[7], InteractionHand.MAIN_HAND);
        assertTrue(d.m_213877_());
        Drakes.launcher().tick(20);
        a.m_146922_(0.0F);
        // Using the horn in the air at yaw 0 releases the Dreadclaw at (0.5, 64, 4.5) and reports
        // it as summoned.
        a.useItem(InteractionHand.MAIN_HAND);
        DreadclawEntity out = level.m_6443_(DreadclawEntity.class, a.m_20191_().m_82400_(30), e -> true).get(0);
        assertEquals(new Vec3(0.5, 64, 4.5), out.m_20182_());
        assertTrue(chat(a).contains("Summoned"));
    }
}
