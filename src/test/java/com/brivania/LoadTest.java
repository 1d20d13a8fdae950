/*
 * Starts the mod through the Drakes helpers and checks that it came up whole: exact counts of
 * brivania entries per registry, every public RegistryObject field resolving, each drake's
 * registered health and attack, the network channel encoding its three packets, and the client's
 * key mapping, armor layers and renderers. The other tests read the creative tab's title, icon and
 * item order, the common TOML config the launcher writes to disk, and what each spawn egg puts in
 * the world when used on the ground. Each test calls Drakes.launcher() or Drakes.world() before it
 * touches registries or the world.
 */
package com.brivania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivania.client.ModKeyBindings;
import com.brivania.client.model.armor.ModArmorModels;
import com.brivania.init.ModCreativeTabs;
import com.brivania.init.ModEntities;
import com.brivania.init.ModItems;
import com.brivania.network.ModMessages;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.StandInLauncher;

/** Loading, the creative tab, the common config and the spawn eggs. */
class LoadTest {

    /**
     * Only keys whose m_135827_() equals "brivania" are counted, so the totals in the tests ignore
     * every other entry in the registry.
     */
    private static long count(net.minecraft.core.Registry<?> registry) {
        return registry.entries().keySet().stream().filter(id -> id.m_135827_().equals("brivania")).count();
    }

    @Test
    void modLoadsEveryRegistryClientPartAndMessage() throws Exception {
        Drakes.launcher();
        // Each total pins the exact number of registrations of that kind; adding or removing one
        // means changing its number here, and the 34 items must also match the tab size checked
        // below.
        assertEquals(8, count(BuiltInRegistries.f_256975_));
        assertEquals(34, count(BuiltInRegistries.ITEM));
        assertEquals(4, count(BuiltInRegistries.f_256780_));
        assertEquals(20, count(BuiltInRegistries.SOUND_EVENT));
        assertEquals(1, count(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(1, count(BuiltInRegistries.STRUCTURE_TYPE));
        assertEquals(1, count(BuiltInRegistries.STRUCTURE_PIECE));
        // getFields returns only public fields and field.get(null) needs a static one, so each
        // holder's entries must stay public static to be checked; fields that are not
        // RegistryObject are skipped, and the field name is the failure message.
        for (Class<?> holder : List.of(com.brivania.init.ModBlocks.class, ModItems.class, ModEntities.class,
                com.brivania.init.ModSounds.class, ModCreativeTabs.class, com.brivania.init.ModStructures.class)) {
            for (var field : holder.getFields()) {
                if (field.get(null) instanceof RegistryObject<?> entry) assertNotNull(entry.get(), field.getName());
            }
        }
        // Each drake is built with the max health and attack damage its createAttributes registered.
        Drakes.world();
        // Rows follow the drakes list order as health then attack, e.g. row 3 is the queen with
        // 500 and 16.
        double[][] healthAndAttack = {{20, 4}, {300, 12}, {300, 18}, {500, 16}};
        List<RegistryObject<? extends EntityType<? extends Mob>>> drakes = List.of(ModEntities.CINDERLING, ModEntities.DREADCLAW,
                ModEntities.TITANBACK, ModEntities.QUEEN_ROCK_DRAKE);
        for (int i = 0; i < 4; i++) {
            Mob drake = drakes.get(i).get().m_20615_(StandInLauncher.overworld());
            assertEquals(healthAndAttack[i][0], drake.m_21133_(Attributes.f_22276_));
            assertEquals(healthAndAttack[i][1], drake.m_21133_(Attributes.f_22281_));
        }
        // The channel knows its three messages.
        ModMessages.INSTANCE.encode(new ModMessages.MountedAttackPacket(1));
        ModMessages.INSTANCE.encode(new ModMessages.BreakPlatformBlockPacket(1, 0, 0, 0));
        ModMessages.INSTANCE.encode(new ModMessages.PlacePlatformBlockPacket(1, 0, 0, 0, true));
        // Client: the key, both armor layers and a renderer for each drake.
        Minecraft mc = Minecraft.m_91087_();
        // The mapping must be in the client's key list, default to R and sit under the brivania
        // category key.
        assertTrue(mc.f_91066_.keyMappings.contains(ModKeyBindings.MOUNT_SECONDARY_ATTACK));
        assertEquals(GLFW.GLFW_KEY_R, ModKeyBindings.MOUNT_SECONDARY_ATTACK.getKeyCode());
        assertEquals("key.categories.brivania", ModKeyBindings.MOUNT_SECONDARY_ATTACK.getCategory());
        assertNotNull(mc.m_167973_().m_171103_(ModArmorModels.DREADSCALE_LAYER));
        assertNotNull(mc.m_167973_().m_171103_(ModArmorModels.QUEENSCALE_LAYER));
        for (RegistryObject<? extends EntityType<?>> type : List.of(ModEntities.CINDERLING, ModEntities.DREADCLAW,
                ModEntities.TITANBACK, ModEntities.QUEEN_ROCK_DRAKE)) {
            assertNotNull(mc.getEntityRenderDispatcher().getRenderer(type.get().m_20615_(StandInLauncher.overworld())));
        }
    }

    @Test
    void creativeTabListsTheEntriesInOrderUnderItsTitle() {
        Drakes.launcher();
        var tab = ModCreativeTabs.ROCK_DRAKES_TAB.get();
        assertEquals("Rock Drakes", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().m_150930_(ModItems.DRAKE_BESTIARY.get()));
        List<ItemStack> items = tab.getDisplayItems();
        assertEquals(34, items.size());
        assertTrue(items.get(0).m_150930_(ModItems.DRAKE_BONE.get()));
        // Indices pin the tab order: the bone first, the bestiary at 17, drake_fangs at 26 looked
        // up by id instead of a ModItems field, and the queen egg at 33, the last of 34.
        assertTrue(items.get(17).m_150930_(ModItems.DRAKE_BESTIARY.get()));
        assertTrue(items.get(26).m_150930_(BuiltInRegistries.ITEM.get(new net.minecraft.resources.ResourceLocation("brivania", "drake_fangs"))));
        assertTrue(items.get(33).m_150930_(ModItems.QUEEN_ROCK_DRAKE_SPAWN_EGG.get()));
    }

    @Test
    void commonConfigIsWrittenWithCommentsDefaultsAndRanges() throws Exception {
        Drakes.launcher();
        // The launcher writes the file under target/run/config, a path relative to the working
        // directory of the test run.
        String toml = Files.readString(Path.of("target", "run", "config", "brivania-common.toml"));
        for (String section : List.of("[general.worldgen]", "[general.queen_boss]", "[general.entities]",
                "[general.taming]", "[general.combat]")) {
            assertTrue(toml.contains(section), section);
        }
        // Range, default and key must appear as consecutive lines indented by two tabs, so
        // changing the bounds, the default or the nesting breaks the match; the whole file is the
        // failure message.
        assertTrue(toml.contains("#Range: 1000 ~ 10000\n\t\t#Default: 3200\n\t\tstandardNestSpacing = 3200"), toml);
        assertTrue(toml.contains("queenMaxHealth = 500.0"));
        // Counts every key = value line; comment lines starting with # and section headers do not
        // match, so adding or removing an option means updating 20.
        assertEquals(20, toml.lines().filter(l -> l.matches("\\s*\\w+ = .*")).count());
    }

    @Test
    void eachSpawnEggPutsItsDrakeBesideTheClickedFace() {
        ServerLevel level = Drakes.world();
        ServerPlayer player = Drakes.join("Egg");
        int x = -20;
        for (RegistryObject<?> egg : List.of(ModItems.CINDERLING_SPAWN_EGG, ModItems.DREADCLAW_SPAWN_EGG,
                ModItems.TITANBACK_SPAWN_EGG, ModItems.QUEEN_ROCK_DRAKE_SPAWN_EGG)) {
            // Eggs go on the top face of blocks 14 apart along x, at -20, -6, 8 and 22, so each
            // spawn lands only in its own search box.
            BlockPos ground = new BlockPos(x, StandInLauncher.GROUND_Y, 20);
            Drakes.useOnBlock(player, new ItemStack((net.minecraft.world.item.Item) egg.get()), ground, net.minecraft.core.Direction.UP);
            // The box spans one block either side of the clicked column and y 63 to 66; exactly
            // one mob must be there, its m_20186_() at 64 within 1e-6.
            List<Mob> spawned = level.m_6443_(Mob.class, new AABB(x - 1, 63, 19, x + 2, 66, 22), m -> true);
            assertEquals(1, spawned.size(), egg.getId().toString());
            assertEquals(64.0, spawned.get(0).m_20186_(), 1e-6);
            x += 14;
        }
        // A box over the whole area must hold just four mobs, so no egg made a second mob outside
        // its own box.
        assertEquals(4, level.m_6443_(Mob.class, new AABB(-48, 0, -48, 48, 200, 48), m -> true).size());
    }
}
