/*
 * Drives the drakes in a running server world, advancing the shared launcher tick by tick and
 * moving players directly between ticks to steer what the mobs do. The tests cover hunting,
 * biting, leaping and revenge; a cinderling pack steering to flank slots around a moving player;
 * the queen's sleep, wake, colony calls, enrage and single death with its loot; the multipart
 * bodies' part ids, placement and forwarding of hits and clicks; and each drake's data through a
 * save and reload. Two helpers recompute where a part should sit from the body's position and yaw.
 */
package com.brivania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.brivania.entity.CinderlingEntity;
import com.brivania.entity.DreadclawEntity;
import com.brivania.entity.QueenRockDrakeEntity;
import com.brivania.entity.TitanbackEntity;
import com.brivania.entity.ai.PetCommand;
import com.brivania.init.ModEntities;
import com.brivania.init.ModItems;
import com.brivania.init.ModSounds;
import com.brivania.worldgen.RockDrakeWorldData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The drakes as mobs in the running world. */
class MobsTest {

    /**
     * Every entity in the world advances together, n ticks per call.
     */
    private static void tick(int n) {
        Drakes.launcher().tick(n);
    }

    /**
     * Distance over m_20185_ and m_20189_ only, leaving out m_20186_ (the axis assertAt treats as
     * height), so a drake in the air over its prey still measures close.
     */
    private static double flat(Entity a, Entity b) {
        return Math.hypot(a.m_20185_() - b.m_20185_(), a.m_20189_() - b.m_20189_());
    }

    @Test
    void untamedDrakesHuntBiteLeapAndTakeRevenge() {
        ServerLevel level = Drakes.world();
        ServerPlayer prey = Drakes.join("Prey");
        ServerPlayer avenger = Drakes.join("Avenger");
        avenger.m_6034_(-40.5, 64, 40.5);
        CinderlingEntity c = Drakes.spawn(ModEntities.CINDERLING.get(), 10.5, 64, 0.5);
        // Until a drake picks its target the prey keeps within its follow range, so a first stroll cannot lose it.
        for (int t = 0; t < 200 && prey.m_21223_() == 20.0F; t++) {
            // While the drake has no target the prey is put 10 blocks to its minus-x side; the
            // loop ends at the first damage to the prey or after 200 ticks.
            if (c.m_5448_() == null) prey.m_6034_(c.m_20185_() - 10, 64, c.m_20189_());
            tick(1);
        }
        assertSame(prey, c.m_5448_());
        // Bites take 4 each, so the health must be under 20 and a multiple of 4, such as 16.
        assertTrue(prey.m_21223_() < 20.0F && prey.m_21223_() % 4.0F == 0.0F, "bitten for 4: " + prey.m_21223_());
        assertSame(c, prey.m_21188_());
        assertTrue(flat(c, prey) < 3.0);
        // The prey keeps 4 blocks away: the cinderling leaps at it, then waits 40 checks.
        List<Integer> leaps = new ArrayList<>();
        // Starting at -100 lets the first leap pass the cooldown check for any t from 0.
        int landed = -100;
        for (int t = 0; t < 160; t++) {
            // The prey goes 4 blocks on x toward the origin from the drake, e.g. a drake at x 10
            // puts it at 6, and is healed each tick so the loop never ends in a kill.
            prey.m_6034_(c.m_20185_() + (c.m_20185_() > 0 ? -4 : 4), 64, c.m_20189_());
            prey.m_21153_(20.0F);
            boolean wasOnGround = c.m_20096_();
            double x = c.m_20185_();
            tick(1);
            if (wasOnGround && !c.m_20096_()) {
                // The leap adds to the motion it has, which may be a flank away from the prey.
                assertTrue((c.m_20185_() - x) * Math.signum(prey.m_20185_() - x) > 0.5, "leaps toward the prey");
                assertTrue(t - landed > 40, "cooldown");
                leaps.add(t);
            }
            if (!wasOnGround && c.m_20096_()) landed = t;
        }
        assertTrue(leaps.size() >= 2, "leaps " + leaps);
        // Dreadclaw: bites from its own reach (sqrt 42.6), and turns on whoever hurts it.
        c.m_146870_();
        prey.m_6034_(0.5, 64, 0.5);
        prey.m_21153_(20.0F);
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), 20.5, 64, 0.5);
        double reach = 0;
        for (int t = 0; t < 300 && prey.m_21223_() == 20.0F; t++) {
            if (d.m_5448_() == null) prey.m_6034_(d.m_20185_() - 20, 64, d.m_20189_());
            // Squared distance taken before the tick in which the bite lands; 36 < reach ≤ 42.6
            // means it bit from between 6 and about 6.53 blocks.
            reach = d.m_20280_(prey);
            tick(1);
        }
        // One bite takes the prey from 20 to 8, so the dreadclaw bites for 12.
        assertEquals(8.0F, prey.m_21223_());
        assertTrue(reach <= 42.6 && reach > 36, "bit at " + Math.sqrt(reach));
        avenger.m_6034_(d.m_20185_() - 10, 64, d.m_20189_());
        // A single hit from the avenger must switch the target from the prey to the avenger within
        // one tick.
        avenger.m_5706_(d);
        tick(1);
        assertSame(avenger, d.m_5448_());
    }

    @Test
    void cinderlingPackFlanksAMovingPlayerFromItsSlot() {
        Drakes.world();
        ServerPlayer prey = Drakes.join("Runner");
        List<CinderlingEntity> pack = List.of(Drakes.spawn(ModEntities.CINDERLING.get(), 8.5, 64, 0.5),
                Drakes.spawn(ModEntities.CINDERLING.get(), -8.5, 64, 0.5), Drakes.spawn(ModEntities.CINDERLING.get(), 0.5, 64, 8.5));
        // The prey walks a circle; a flanker heads for its slot: id % 6 times 60 degrees, 3.5 blocks around the prey.
        for (int t = 0; t < 600; t++) {
            // The prey circles at radius 12 around the origin, 0.02 radians per tick, a lap about
            // every 314 ticks, and is healed so it never dies.
            prey.m_6034_(12 * Math.cos(t * 0.02), 64, 12 * Math.sin(t * 0.02));
            prey.m_21153_(20.0F);
            tick(1);
            for (CinderlingEntity c : pack) {
                // Math.abs keeps the index in 0 to 5 for any id sign; e.g. id 13 gives 1, a slot
                // at 60 degrees offset by 1.75 and about 3.03.
                double angle = Math.abs(c.m_19879_() % 6) * Math.PI / 3;
                Vec3 slot = prey.m_20182_().m_82520_(3.5 * Math.cos(angle), 0, 3.5 * Math.sin(angle));
                // Checked only once the member targets the prey and its navigation target is that
                // slot to within 1e-6; the extra tick leaves the prey in place, so the slot stays
                // fixed while the step is measured.
                if (c.m_5448_() == prey && c.m_21573_().target() != null && c.m_21573_().target().m_82554_(slot) < 1e-6) {
                    double before = c.m_20182_().m_82554_(slot);
                    tick(1);
                    // Unless a leap or bite took over on that tick, it walked toward the slot.
                    if (slot.equals(c.m_21573_().target())) {
                        assertTrue(c.m_20182_().m_82554_(slot) < before, "heads for its slot");
                        return;
                    }
                    // A leap or bite took over; give up on this member and keep circling, failing
                    // only after 600 ticks with no confirmed approach.
                    break;
                }
            }
        }
        fail("no pack member flanked");
    }

    @Test
    void queenSleepsWakesEnragesCallsHerColonyAndDiesOnce() {
        ServerLevel level = Drakes.world();
        ServerPlayer p = Drakes.join("Hero");
        QueenRockDrakeEntity q = Drakes.spawn(ModEntities.QUEEN_ROCK_DRAKE.get(), 0.5, 64, 25.5);
        q.setNestOrigin(new BlockPos(3, 40, 30));
        // The wild cinderling is spawned at y 61 inside the box just filled with Blocks.f_50016_,
        // the pet is given an owner, and the high one sits inside a stone shell around y 88; at
        // the first call only the wild one takes the hero as target.
        level.fill(new BlockPos(19, 61, 19), new BlockPos(21, 63, 21), Blocks.f_50016_.m_49966_());
        CinderlingEntity wild = Drakes.spawn(ModEntities.CINDERLING.get(), 20.5, 61, 20.5);
        CinderlingEntity pet = Drakes.spawn(ModEntities.CINDERLING.get(), -10.5, 64, 20.5);
        level.fill(new BlockPos(28, 87, 28), new BlockPos(32, 90, 32), Blocks.STONE.m_49966_());
        level.fill(new BlockPos(29, 88, 29), new BlockPos(31, 90, 31), Blocks.f_50016_.m_49966_());
        CinderlingEntity high = Drakes.spawn(ModEntities.CINDERLING.get(), 30.5, 88, 30.5);
        pet.setOwnerUUID(UUID.randomUUID());
        p.m_6034_(0.5, 64, 5.0);
        // At z 5.0 the hero is 20.5 from her; 40 ticks leave her asleep, unmoved and without a
        // target.
        tick(40);
        assertFalse(q.isAwakened());
        assertEquals(1, q.getBossStage());
        assertNull(q.m_5448_());
        assertEquals(0.5, q.m_20185_(), 1e-9);
        assertEquals(25.5, q.m_20189_(), 1e-9);
        p.setGameMode(GameType.CREATIVE);
        p.m_6034_(0.5, 64, 15.5);
        tick(5);
        assertFalse(q.isAwakened());
        p.setGameMode(GameType.SURVIVAL);
        // At z 6.0, 19.5 away and back in survival, one tick wakes her, moves the stage from 1 to
        // 2 and plays the roar.
        p.m_6034_(0.5, 64, 6.0);
        tick(1);
        assertTrue(q.isAwakened());
        assertEquals(2, q.getBossStage());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == ModSounds.QUEEN_ROAR.get()));
        // The hero stands on a pillar out of her reach; she hunts him and calls her colony.
        level.fill(new BlockPos(0, 64, 8), new BlockPos(0, 73, 8), Blocks.STONE.m_49966_());
        p.m_6034_(0.5, 74, 8.5);
        int t = 0;
        while (q.m_5448_() == null && t++ < 100) tick(1);
        assertSame(p, q.m_5448_());
        List<Integer> calls = new ArrayList<>();
        // Only sounds added during each tick are scanned, by slicing level.sounds from its size
        // before the tick.
        for (int i = 1; i <= 560; i++) {
            int heard = level.sounds.size();
            tick(1);
            if (level.sounds.subList(heard, level.sounds.size()).stream().anyMatch(s -> s.sound() == ModSounds.QUEEN_CALL.get())) {
                calls.add(i);
                if (calls.size() == 1) {
                    assertSame(p, wild.m_5448_());
                    assertNull(pet.m_5448_());
                    assertNull(high.m_5448_());
                    // After the first call she takes 301 damage from the hero; the checks after
                    // the loop expect her enraged at stage 5 with attack 22 and f_22279_ at 0.32.
                    q.m_6469_(level.m_269111_().m_269075_(p), 301.0F);
                }
            }
        }
        assertTrue(q.m_20189_() < 13, "she hunted");
        assertEquals(20.0F, p.m_21223_());
        // Calls come 200 ticks apart, then 140 after she is hurt: ticks 199, 399 and 539.
        assertEquals(List.of(199, 399, 539), calls);
        assertTrue(q.isEnraged());
        assertEquals(5, q.getBossStage());
        assertEquals(22.0, q.m_21133_(Attributes.f_22281_));
        assertEquals(0.32, q.m_21133_(Attributes.f_22279_), 1e-9);
        // A killing hit moves her to stage 6, marks the colony at her nest origin defeated and
        // clears the wild cinderling's target.
        q.m_6469_(level.m_269111_().m_269075_(p), 1000.0F);
        assertEquals(6, q.getBossStage());
        assertTrue(RockDrakeWorldData.get(level).isColonyDefeated(new BlockPos(3, 40, 30).m_121878_()));
        assertNull(wild.m_5448_());
        int[] drops = new int[3];
        List<Item> loot = List.of(ModItems.QUEEN_SCALE.get(), ModItems.QUEEN_CARAPACE.get(), ModItems.HARDENED_DRAKE_BONE.get());
        for (ItemEntity item : level.m_45976_(ItemEntity.class, q.m_20191_().m_82400_(2))) {
            // Counts are tallied per item through its index in loot; any other item gives index -1
            // and the array access fails the test.
            drops[loot.indexOf(item.m_32055_().m_41720_())] += item.m_32055_().m_41613_();
            assertEquals(q.m_20186_() + 1.0, item.m_20186_(), 1e-9);
        }
        assertTrue(drops[0] >= 8 && drops[0] <= 12 && drops[1] >= 2 && drops[1] <= 3 && drops[2] >= 2 && drops[2] <= 4);
        // After 30 more ticks she is removed and exactly three item entities lie in the area, so
        // her loot was dropped once.
        tick(30);
        assertTrue(q.m_213877_());
        assertEquals(3, level.m_45976_(ItemEntity.class, new AABB(-48, 0, -48, 48, 100, 48)).size());
    }

    @Test
    void multipartPartsTakeIdsFollowTheBodyAndPassHitsAndClicks() {
        ServerLevel level = Drakes.world();
        ServerPlayer p = Drakes.join("Knight");
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), 15.5, 64, 10.5);
        QueenRockDrakeEntity q = Drakes.spawn(ModEntities.QUEEN_ROCK_DRAKE.get(), -20.5, 64, -20.5);
        Entity next = Drakes.spawn(ModEntities.CINDERLING.get(), 30.5, 64, -30.5);
        for (LivingEntity body : List.<LivingEntity>of(d, q)) {
            Entity[] parts = body.getParts();
            assertEquals(body == d ? 8 : 11, parts.length);
            for (int i = 0; i < parts.length; i++) {
                // Part ids follow the body's consecutively, part i getting body id + i + 1, and
                // the level finds each part by that id.
                assertEquals(body.m_19879_() + i + 1, parts[i].m_19879_());
                assertSame(parts[i], level.m_6815_(parts[i].m_19879_()));
            }
        }
        // The cinderling spawned last gets an id past the queen's 11 parts, and the queen one past
        // the dreadclaw's 8, so parts take up ids ahead of the next entity.
        assertTrue(next.m_19879_() > q.m_19879_() + 11 && q.m_19879_() > d.m_19879_() + 8);
        // Each tick the tail club follows the walking, turning body and the head part its head.
        for (int t = 0; t < 300 && Math.hypot(d.m_20185_() - 15.5, d.m_20189_() - 10.5) < 3; t++) {
            // Parts are checked after every tick until the body is 3 blocks from its spawn, for at
            // most 300 ticks.
            tick(1);
            assertPartsFollow(d, d.f_20883_);
        }
        assertTrue(Math.hypot(d.m_20185_() - 15.5, d.m_20189_() - 10.5) >= 3, "it walked");
        // The queen's tail club is checked once, at forward -24.4 and height 3.8 from her body
        // yaw.
        assertAt(q, q.tailClubPart, q.f_20883_, -24.4, 3.8);
        // A hit on a part reaches the body times the part's multiplier; a click on a part reaches the body.
        float before = q.m_21223_();
        p.m_5706_(q.headPart);
        assertEquals(1.25F, before - q.m_21223_(), 1e-4);
        assertSame(p, q.m_21188_());
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42580_, 3));
        assertTrue(p.interactOn(d.tailClubPart, InteractionHand.MAIN_HAND).m_19077_());
        assertTrue(p.getChatMessages().get(p.getChatMessages().size() - 1).getString().contains("too enraged"));
        // Reloaded, its parts face the way it was saved facing.
        CompoundTag saved = new CompoundTag();
        d.m_20223_(saved);
        d.m_146870_();
        DreadclawEntity back = (DreadclawEntity) EntityType.m_20645_(saved, level, e -> e);
        level.m_7967_(back);
        p.setGameMode(GameType.CREATIVE);
        tick(1);
        assertPartsFollow(back, back.m_146908_());
    }

    private static void assertPartsFollow(DreadclawEntity d, float bodyYaw) {
        // The difference of f_20885_ and body yaw goes through Mth.m_14177_ and is clamped to ±40,
        // and the head part turns by 0.65 of it; its height is 3.8 less 0.025 per unit of
        // m_146909_ clamped to ±25. E.g. a difference of 30 turns it 19.5, and m_146909_ of 20
        // lowers it to 3.3.
        float headTurn = Math.max(-40.0F, Math.min(40.0F, Mth.m_14177_(d.f_20885_ - bodyYaw)));
        assertAt(d, d.tailClubPart, bodyYaw, -13.6, 2.0);
        assertAt(d, d.headPart, bodyYaw + headTurn * 0.65F, 9.5, 3.8 - Math.max(-25.0F, Math.min(25.0F, d.m_146909_())) * 0.025);
    }

    /**
     * Places a part forward along the yaw: m_20185_ gets -forward·sin(yaw), m_20189_ gets
     * +forward·cos(yaw) and height is added to m_20186_, all within 1e-3. E.g. yaw 90 and forward
     * -13.6 give +13.6 on m_20185_ and about 0 on m_20189_.
     */
    private static void assertAt(LivingEntity body, Entity part, float yawDegrees, double forward, double height) {
        double yaw = Math.toRadians(yawDegrees);
        assertEquals(body.m_20185_() - forward * Math.sin(yaw), part.m_20185_(), 1e-3);
        assertEquals(body.m_20189_() + forward * Math.cos(yaw), part.m_20189_(), 1e-3);
        assertEquals(body.m_20186_() + height, part.m_20186_(), 1e-3);
    }

    @Test
    void everyDrakeKeepsItsDataThroughSaveAndReload() {
        ServerLevel level = Drakes.world();
        UUID owner = UUID.randomUUID();
        UUID feeder = UUID.randomUUID();
        CinderlingEntity c = Drakes.spawn(ModEntities.CINDERLING.get(), 5.5, 64, 5.5);
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), -15.5, 64, 5.5);
        TitanbackEntity tb = Drakes.spawn(ModEntities.TITANBACK.get(), 15.5, 64, -15.5);
        QueenRockDrakeEntity q = Drakes.spawn(ModEntities.QUEEN_ROCK_DRAKE.get(), -15.5, 64, -25.5);
        c.setOwnerUUID(owner);
        c.setTamingInitiator(feeder);
        c.setTamingProgress(45);
        c.setCommand(PetCommand.WANDER);
        d.setTamingInitiator(feeder);
        d.setTamingProgress(60);
        d.setSaddled(true);
        d.setCommand(PetCommand.STAY);
        tb.setOwnerUUID(owner);
        tb.setHasPlatform(true);
        tb.setCommand(PetCommand.STAY);
        tb.getPlatformData().setBlock(1, 0, 2, Blocks.STONE.m_49966_());
        tb.getCargoInventory().m_6836_(7, new ItemStack(Items.f_42580_, 5));
        q.setAwakened(true);
        q.setEnraged(true);
        q.setBossStage(3);
        q.setNestOrigin(new BlockPos(7, 50, -9));
        for (LivingEntity drake : List.<LivingEntity>of(c, d, tb, q)) {
            drake.m_146922_(90.0F);
            drake.m_21153_(drake.m_21233_() - 3.0F);
            CompoundTag saved = new CompoundTag();
            assertTrue(drake.m_20223_(saved));
            // The titanback's furnace timers and the queen's DropsProcessed flag are written into
            // the tag by hand, so the reload must carry those keys too.
            if (drake == tb) {
                saved.m_128405_("FurnaceBurnTime", 77);
                saved.m_128405_("FurnaceCookTime", 12);
            }
            if (drake == q) saved.m_128379_("DropsProcessed", true);
            Entity loaded = EntityType.m_20645_(saved, level, e -> e);
            assertEquals(drake.m_6095_(), loaded.m_6095_());
            CompoundTag again = new CompoundTag();
            assertTrue(loaded.m_20223_(again));
            // Saving the loaded copy must give a tag equal to the first one, field for field.
            assertEquals(saved, again);
            // The reloaded queen must have attack 22, the value the death test expects once she is
            // enraged; the others keep the attack they had.
            assertEquals(drake == q ? 22.0 : drake.m_21133_(Attributes.f_22281_), ((LivingEntity) loaded).m_21133_(Attributes.f_22281_));
            assertEquals(90.0F, ((LivingEntity) loaded).f_20883_);
        }
    }
}
