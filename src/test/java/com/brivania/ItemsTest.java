/*
 * Exercises the mod's items and blocks through the same booted client and server, with each test
 * calling Drakes.world for a fresh world and joining a player. The helpers dress an entity in a
 * full armor set in SLOTS order, count bestiaries and chat lines, and read the held bestiary by
 * pressing the use key for one tick. The tests cover the first-login gift, discovery tracking,
 * weapon damage and cleave, armor durability, models and effects, and block placement, support and
 * breaking.
 */
package com.brivania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivania.block.DrakeFangsBlock;
import com.brivania.init.ModBlocks;
import com.brivania.init.ModEntities;
import com.brivania.init.ModItems;
import com.brivania.init.ModSounds;
import com.brivania.item.DrakeBestiaryItem;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** The bestiary, its gift and discoveries, weapons, armor and its effects, the blocks. */
class ItemsTest {
    /**
     * Same order as DREAD and QUEEN, so index i pairs a slot with its piece, from HEAD with the
     * helmet to FEET with the boots.
     */
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final List<RegistryObject<Item>> DREAD = List.of(ModItems.DREADSCALE_HELMET, ModItems.DREADSCALE_CHESTPLATE,
            ModItems.DREADSCALE_LEGGINGS, ModItems.DREADSCALE_BOOTS);
    private static final List<RegistryObject<Item>> QUEEN = List.of(ModItems.QUEENSCALE_HELMET, ModItems.QUEENSCALE_CHESTPLATE,
            ModItems.QUEENSCALE_LEGGINGS, ModItems.QUEENSCALE_BOOTS);

    private static void wear(LivingEntity entity, List<RegistryObject<Item>> set) {
        for (int i = 0; i < 4; i++) entity.m_8061_(SLOTS[i], new ItemStack(set.get(i).get()));
    }

    private static long bestiaries(Player player) {
        // Counts stacks, not items, so one stack of two bestiaries would count as 1.
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(ModItems.DRAKE_BESTIARY.get())).count();
    }

    private static long messages(Player player, String text) {
        // Counts every chat line containing the text anywhere, so a short fragment such as "field
        // guide" also matches longer lines.
        return player.getChatMessages().stream().filter(m -> m.getString().contains(text)).count();
    }

    /** The box holds one dropped item entity: one of the given item. */
    private static void assertOneDrop(ServerLevel level, AABB box, Item item) {
        // The predicate accepts every item entity in the box, so a second drop of any kind fails
        // the size check.
        List<ItemEntity> drops = level.m_6443_(ItemEntity.class, box, e -> true);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).m_32055_().m_150930_(item) && drops.get(0).m_32055_().m_41613_() == 1);
    }

    private static BookViewScreen.WrittenBookAccess read() {
        Minecraft mc = Minecraft.m_91087_();
        // The player must hold the bestiary selected, because one tick of the use key is expected
        // to leave a book screen open.
        mc.f_91066_.f_92095_.press();
        Drakes.launcher().tick(1);
        mc.f_91066_.f_92095_.release();
        BookViewScreen screen = assertInstanceOf(BookViewScreen.class, mc.f_91080_);
        // The screen is closed before returning so the next read starts with no screen open; the
        // book access taken from it is still used afterwards.
        mc.m_91152_(null);
        return (BookViewScreen.WrittenBookAccess) screen.getBookAccess();
    }

    @Test
    void usingTheBestiaryOpensItsWrittenBookOnTheClient() {
        Drakes.world();
        Drakes.join("Reader");
        BookViewScreen.WrittenBookAccess book = read();
        assertEquals("Drake Bestiary", book.getBook().m_41783_().m_128461_("title"));
        assertEquals("Drake Scholar", book.getBook().m_41783_().m_128461_("author"));
        // The book has 10 pages, and its first page ends with the discovery count out of 6.
        assertEquals(10, book.getPageCount());
        assertTrue(book.getPageText(0).endsWith("Discoveries: 0/6"));
    }

    @Test
    void firstLoginGivesOneBestiaryOnceAndDropsItWhenTheInventoryIsFull() {
        ServerLevel level = Drakes.world();
        ServerPlayer player = Drakes.join("Newcomer");
        assertEquals(1, bestiaries(player));
        assertEquals(1, messages(player, "Drake Bestiary field guide has been added"));
        Drakes.launcher().leavePlayer(player);
        player = Drakes.join("Newcomer");
        // After leaving and rejoining nothing new arrives: there is still one bestiary and no
        // further gift message.
        assertEquals(1, bestiaries(player));
        assertEquals(0, messages(player, "field guide"));
        // A player whose saved data has a full inventory and no gift flag yet.
        for (int i = 0; i < 36; i++) player.m_150109_().f_35974_.set(i, new ItemStack(ModItems.DRAKE_BONE.get(), 64));
        // Removing this key makes the rejoin treat the player as not yet gifted.
        player.getPersistentData().m_128473_("PlayerPersisted");
        Drakes.launcher().leavePlayer(player);
        player = Drakes.join("Newcomer");
        assertEquals(0, bestiaries(player));
        assertEquals(1, messages(player, "field guide"));
        // The gift then lands as one dropped item within 2 blocks of the player, with one message.
        List<ItemEntity> dropped = level.m_6443_(ItemEntity.class, player.m_20191_().m_82400_(2.0), e -> true);
        assertEquals(1, dropped.size());
        assertTrue(dropped.get(0).m_32055_().m_150930_(ModItems.DRAKE_BESTIARY.get()));
    }

    @Test
    void drakesAndNestsNearABestiaryAreDiscoveredOnceWithOneMessageEach() {
        ServerLevel level = Drakes.world();
        ServerPlayer player = Drakes.join("Scholar");
        player.setGameMode(net.minecraft.world.level.GameType.CREATIVE);
        Drakes.spawn(ModEntities.CINDERLING.get(), 6, 64, 0);
        Drakes.spawn(ModEntities.DREADCLAW.get(), -8, 64, 4);
        Drakes.spawn(ModEntities.QUEEN_ROCK_DRAKE.get(), 2, 64, 12);
        Mob titan = Drakes.spawn(ModEntities.TITANBACK.get(), 30, 64, 30);
        // After 40 ticks the three drakes spawned nearer are recorded by entry id; the Titanback
        // at (30, 64, 30) is not.
        Drakes.launcher().tick(40);
        ItemStack book = player.m_150109_().f_35974_.get(0);
        assertEquals(Set.of("cinderling", "dreadclaw", "queen"), DrakeBestiaryItem.getDiscoveredEntries(book));
        // Moved to (-4, 64, -6), the Titanback is found within the next 40 ticks.
        titan.m_6034_(-4, 64, -6);
        Drakes.launcher().tick(40);
        assertEquals(4, DrakeBestiaryItem.getDiscoveredEntries(book).size());
        // 80 ticks with drakes nearby still give one message per entry: 4 discoveries and 4
        // messages, shown as 4/6 on page one.
        assertEquals(4, messages(player, "[Drake Bestiary] Discovered: "));
        // Away from the strolling drakes, so the click reaches the book and not a drake.
        player.m_6034_(-40.5, 64, -40.5);
        assertTrue(read().getPageText(0).endsWith("Discoveries: 4/6"));
        // Standing inside a generated nest piece.
        StructureManager structures = level.m_215010_();
        structures.setBiome(StructureManager.biome("minecraft:dripstone_caves"));
        level.fill(new BlockPos(150, 52, -10), new BlockPos(170, 63, 10), Blocks.STONE.m_49966_());
        // The nest is placed in chunk (10, 0) after forcing the dripstone caves biome and filling
        // stone from x 150 to 170.
        StructureStart nest = structures.place("brivania:cinderling_nest", new ChunkPos(10, 0)).orElseThrow();
        BlockPos center = nest.position();
        // On a block just above the top of the nest's one piece: outside every box, so no nest yet.
        BlockPos above = new BlockPos(center.m_123341_(), nest.m_73602_().get(0).m_73547_().maxY(), center.m_123343_());
        level.fill(above, above, Blocks.STONE.m_49966_());
        player.m_6034_(center.m_123341_() + 0.5, above.m_123342_() + 1, center.m_123343_() + 0.5);
        // Twenty ticks standing one block over this stone leave the count at 4.
        Drakes.launcher().tick(20);
        assertEquals(4, DrakeBestiaryItem.getDiscoveredEntries(book).size());
        // Moved to the nest's position, the player gains nest_standard and its single message
        // within 20 ticks.
        player.m_6034_(center.m_123341_() + 0.5, center.m_123342_(), center.m_123343_() + 0.5);
        Drakes.launcher().tick(20);
        assertTrue(DrakeBestiaryItem.getDiscoveredEntries(book).contains("nest_standard"));
        assertEquals(1, messages(player, "Discovered: §eSubterranean Drake Lairs"));
    }

    @Test
    void greatswordCleavesNeighboursButNotTheAttackerOrAlliesAndTiersGiveTheirDamage() {
        ServerLevel level = Drakes.world();
        ServerPlayer player = Drakes.join("Knight");
        // The near mob stands 3 blocks from the target along z, the ally about 2.8 blocks away
        // diagonally, and the far mob 9 blocks away.
        Mob target = Drakes.spawn(ModEntities.DREADCLAW.get(), 2.5, 64, 0.5);
        Mob near = Drakes.spawn(ModEntities.CINDERLING.get(), 2.5, 64, 3.5);
        Mob ally = Drakes.spawn(ModEntities.CINDERLING.get(), 4.5, 64, -1.5);
        Mob far = Drakes.spawn(ModEntities.CINDERLING.get(), 2.5, 64, 9.5);
        player.setTeam("drakeguard");
        // Sharing the team is what keeps the ally out of the cleave, even though it stands closer
        // than the near mob.
        ally.setTeam("drakeguard");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ROCK_DRAKE_GREATSWORD.get()));
        player.m_5706_(target);
        // The target takes the tier sum of 20, and the near mob takes 4 from the cleave.
        assertEquals(target.m_21233_() - 20.0F, target.m_21223_(), 1e-4);
        assertEquals(near.m_21233_() - 4.0F, near.m_21223_(), 1e-4);
        assertEquals(ally.m_21233_(), ally.m_21223_());
        // Health cannot exceed its maximum, so these sums match only if neither the far mob nor
        // the attacking player lost any.
        assertEquals(far.m_21233_() + player.m_21233_(), far.m_21223_() + player.m_21223_());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == ModSounds.DREADCLAW_ATTACK.get()));
        Mob other = Drakes.spawn(ModEntities.DREADCLAW.get(), -20, 64, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DRAKE_CLAWS.get()));
        player.m_5706_(other);
        // The claws' hit on a fresh dreadclaw away from the others takes 6.
        assertEquals(other.m_21233_() - 6.0F, other.m_21223_(), 1e-4);
    }

    @Test
    void armorPiecesHaveTheirDurabilityTextureAndSlotModel() {
        Drakes.world();
        ServerPlayer player = Drakes.join("Armored");
        int[] durability = {275, 400, 375, 325};
        for (int i = 0; i < 4; i++) {
            assertEquals(durability[i], new ItemStack(DREAD.get(i).get()).getMaxDamage());
            // QUEENSCALE is 1.32 times DREADSCALE, rounded: 275 x 1.32 = 363.
            assertEquals(Math.round(durability[i] * 1.32), new ItemStack(QUEEN.get(i).get()).getMaxDamage());
        }
        wear(player, DREAD);
        List<Minecraft.ArmorPiece> pieces = Minecraft.m_91087_().renderArmor(player);
        // Pieces come back in SLOTS order. Horns and spines show as children of head and body, and
        // the leggings show neither spines nor arms.
        assertEquals(List.of("head", "head/horn_right", "head/horn_left", "hat"), pieces.get(0).visibleParts());
        assertEquals(List.of("body", "body/backSpines", "right_arm", "right_arm/shoulder_plate", "left_arm", "left_arm/shoulder_plate"),
                pieces.get(1).visibleParts());
        assertEquals(List.of("body", "right_leg", "left_leg"), pieces.get(2).visibleParts());
        assertEquals(List.of("right_leg", "left_leg"), pieces.get(3).visibleParts());
        assertEquals("brivania:textures/models/armor/dreadscale_layer_1.png", pieces.get(0).texture());
        wear(player, QUEEN);
        pieces = Minecraft.m_91087_().renderArmor(player);
        // The queen chestplate shows two robe parts under body, and its leggings use the second
        // texture layer.
        assertEquals(List.of("body", "body/robeLower", "body/robeLowerBack", "right_arm", "left_arm"), pieces.get(1).visibleParts());
        assertEquals(List.of("body", "right_leg", "left_leg"), pieces.get(2).visibleParts());
        assertEquals("brivania:textures/models/armor/queenscale_layer_2.png", pieces.get(2).texture());
    }

    @Test
    void dreadscaleSoftensFallsAndSpeedsClimbingUpAndQueenscaleDampensLivingAttackers() {
        ServerLevel level = Drakes.world();
        ServerPlayer plain = Drakes.join("Faller");
        ServerPlayer dread = Drakes.join("Climber");
        wear(dread, DREAD);
        plain.m_6034_(-10.5, 76.5, 0.5);
        dread.m_6034_(-14.5, 76.5, 0.5);
        Drakes.launcher().tick(40);
        // Both players drop from y 76.5; the plain one loses 10 health and the Dreadscale wearer
        // 9.
        assertEquals(10.0F, plain.m_21233_() - plain.m_21223_(), 1e-4);
        assertEquals(9.0F, dread.m_21233_() - dread.m_21223_(), 1e-4);
        level.m_7731_(new BlockPos(10, 64, 0), Blocks.LADDER.m_49966_(), 3);
        dread.m_6034_(10.5, 64, 0.5);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91066_.keyUp.press();
        Drakes.launcher().tick(2);
        // The expected climb step is (0.2 - 0.08) x 0.98 = 0.1176 per tick, and with the set it is
        // 1.25 times that, 0.147.
        double climb = (0.2 - 0.08) * 0.98;
        assertEquals(climb * 1.25, dread.m_20184_().f_82480_, 1e-6);
        // Emptying the head slot removes the bonus on the next tick, so the climbing effect needs
        // the helmet worn.
        dread.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        Drakes.launcher().tick(1);
        assertEquals(climb, dread.m_20184_().f_82480_, 1e-6);
        wear(dread, DREAD);
        mc.f_91066_.keyUp.release();
        Drakes.launcher().tick(1);
        // Moving down at -0.3 on the ladder, the next tick must give (-0.15 - 0.08) x 0.98 =
        // -0.2254. That is the value with the fall first held to -0.15, so the set does not speed
        // descent.
        dread.m_20334_(0, -0.3, 0);
        Drakes.launcher().tick(1);
        assertEquals((-0.15 - 0.08) * 0.98, dread.m_20184_().f_82480_, 1e-6);
        Mob attacker = Drakes.spawn(ModEntities.CINDERLING.get(), 30, 64, 30);
        // Each wearer takes 10 raw damage. Only the melee source from the living attacker is cut,
        // to 9.5; the second source and the arrow-typed one land in full.
        float[] expected = {9.5F, 10.0F, 10.0F};
        DamageSource[] sources = {level.m_269111_().m_269333_(attacker), level.m_269111_().m_268989_(),
                new DamageSource(new DamageType("arrow", Set.of(DamageTypeTags.f_268524_)), attacker, attacker)};
        for (int i = 0; i < 3; i++) {
            Mob wearer = Drakes.spawn(ModEntities.CINDERLING.get(), 30, 64, -30 + 3 * i);
            wear(wearer, QUEEN);
            wearer.m_6469_(sources[i], 10.0F);
            assertEquals(expected[i], wearer.m_21233_() - wearer.m_21223_(), 1e-4);
        }
    }

    private static Item item(String name) {
        return BuiltInRegistries.ITEM.get(new ResourceLocation("brivania", name));
    }

    @Test
    void drakeFangsFaceASturdyClickedFaceElseUpAndFallWithTheirSupport() {
        ServerLevel level = Drakes.world();
        ServerPlayer player = Drakes.join("Mason");
        Item fangs = item("drake_fangs");
        BlockPos stone = new BlockPos(5, 64, 0);
        BlockPos lantern = new BlockPos(5, 64, 4);
        level.m_7731_(stone, Blocks.STONE.m_49966_(), 3);
        level.m_7731_(lantern, Blocks.f_50681_.m_49966_(), 3);
        // Clicking the east face of stone puts fangs at (6, 64, 0) facing EAST.
        Drakes.useOnBlock(player, new ItemStack(fangs), stone, Direction.EAST);
        // The lantern's east face is not sturdy, so these fangs face UP. The click on the
        // lantern's top places nothing, leaving the space above it empty.
        Drakes.useOnBlock(player, new ItemStack(fangs), lantern, Direction.EAST);
        Drakes.useOnBlock(player, new ItemStack(fangs), lantern, Direction.UP);
        BlockState side = level.m_8055_(stone.m_121945_(Direction.EAST));
        assertEquals(Direction.EAST, side.m_61143_(DrakeFangsBlock.FACING));
        assertEquals(Direction.UP, level.m_8055_(lantern.m_121945_(Direction.EAST)).m_61143_(DrakeFangsBlock.FACING));
        assertTrue(level.m_8055_(lantern.m_7494_()).m_60795_());
        // Rotating EAST clockwise by 90 gives SOUTH, and a FRONT_BACK mirror gives WEST.
        assertEquals(Direction.SOUTH, side.m_60717_(Rotation.CLOCKWISE_90).m_61143_(DrakeFangsBlock.FACING));
        assertEquals(Direction.WEST, side.mirror(Mirror.FRONT_BACK).m_61143_(DrakeFangsBlock.FACING));
        // Breaking the stone takes the side fangs with it as one dropped fangs item, while the
        // up-facing fangs by the lantern stay.
        level.m_46953_(stone, false, player);
        assertTrue(level.m_8055_(stone.m_121945_(Direction.EAST)).m_60795_());
        assertOneDrop(level, new AABB(4, 63, -2, 8, 66, 2), fangs);
        assertEquals(ModBlocks.DRAKE_FANGS.get(), level.m_8055_(lantern.m_121945_(Direction.EAST)).m_60734_());
    }

    @Test
    void plainBlocksPlaceAndBreakByTheirStrengthSoundAndTool() {
        ServerLevel level = Drakes.world();
        ServerPlayer player = Drakes.join("Miner");
        Minecraft mc = Minecraft.m_91087_();
        BlockPos pos = new BlockPos(3, 64, 0);
        // Placed by clicking the top face of the block below pos.
        Drakes.useOnBlock(player, new ItemStack(item("drakeworn_stone")), pos.m_7495_(), Direction.UP);
        BlockState state = level.m_8055_(pos);
        assertEquals(ModBlocks.DRAKEWORN_STONE.get(), state.m_60734_());
        assertTrue(state.m_204336_(BlockTags.f_144282_));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundType.f_56742_.m_56777_()));
        // Standing over pos and looking straight down, the player mines by hand.
        player.m_7678_(3.5, 65, 0.5, 0.0F, 90.0F);
        mc.f_91066_.keyAttack.press();
        Drakes.launcher().tick(299);
        // After 299 ticks the block is unchanged; the 300th tick breaks it, and by hand no item
        // drops.
        assertEquals(state, level.m_8055_(pos));
        Drakes.launcher().tick(1);
        mc.f_91066_.keyAttack.release();
        assertTrue(level.m_8055_(pos).m_60795_());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundType.f_56742_.m_56775_()));
        assertEquals(0, level.m_6443_(ItemEntity.class, new AABB(2, 63, -1, 5, 66, 2), e -> true).size());
        // With the pickaxe, the tool its mineable tag names, it breaks sooner and drops what its loot table names.
        Drakes.useOnBlock(player, new ItemStack(item("drakeworn_stone")), pos.m_7495_(), Direction.UP);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        mc.f_91066_.keyAttack.press();
        // The iron pickaxe breaks it within 15 ticks and yields one drakeworn_stone.
        Drakes.launcher().tick(15);
        mc.f_91066_.keyAttack.release();
        assertTrue(level.m_8055_(pos).m_60795_());
        assertOneDrop(level, new AABB(2, 63, -1, 5, 66, 2), item("drakeworn_stone"));
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        BlockPos soil = new BlockPos(6, 64, 0);
        Drakes.useOnBlock(player, new ItemStack(item("drake_nest_soil")), soil.m_7495_(), Direction.UP);
        assertTrue(level.m_8055_(soil).m_204336_(BlockTags.f_144283_));
        player.m_7678_(6.5, 65, 0.5, 0.0F, 90.0F);
        mc.f_91066_.keyAttack.press();
        // Soil breaks by hand within 36 ticks and still drops one of itself.
        Drakes.launcher().tick(36);
        mc.f_91066_.keyAttack.release();
        assertOneDrop(level, new AABB(5, 63, -1, 8, 66, 2), item("drake_nest_soil"));
    }
}
