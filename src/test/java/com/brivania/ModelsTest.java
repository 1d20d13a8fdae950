/*
 * Checks how the drakes look on the client by reading back what each GeckoLib renderer last drew:
 * texture, model scale, shadow radius and visible bones. The animation controllers must pick
 * movement and attack clips from the state the test sets, the head bone must follow the look
 * within a clamp, and a harnessed Titanback must draw its deck cells and free corner posts as
 * blocks. Each test first builds the world with Drakes.world() and joins a player before spawning
 * anything. Rendered results are read only after a renderFrame call.
 */
package com.brivania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivania.entity.CinderlingEntity;
import com.brivania.entity.DreadclawEntity;
import com.brivania.entity.TitanbackEntity;
import com.brivania.init.ModEntities;
import com.brivania.init.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher.RenderedBlock;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** The drake models, animations and renderers, and the Titanback's deck drawn as blocks. */
class ModelsTest {

    /**
     * The cast assumes a GeckoLib renderer, so these helpers only suit the drake entities; any
     * other entity's renderer would throw ClassCastException here.
     */
    private static GeoEntityRenderer<?> renderer(Entity e) {
        return (GeoEntityRenderer<?>) Minecraft.m_91087_().getEntityRenderDispatcher().getRenderer(e);
    }

    /**
     * The bone comes from the model's animation processor, so its rotation is whatever the last
     * drawn frame set; callers draw a frame before reading it.
     */
    private static CoreGeoBone bone(Entity e, String name) {
        return renderer(e).getGeoModel().getAnimationProcessor().getBone(name);
    }

    @Test
    void eachDrakeIsDrawnFromItsFilesAtItsScaleWithItsShadow() {
        Drakes.world();
        Drakes.join("Viewer");
        // Each drake gets its own spot, and the map keys double as the texture file names checked
        // below.
        Map<String, Mob> drakes = Map.of(
                "cinderling", Drakes.spawn(ModEntities.CINDERLING.get(), 10.5, 64, 0.5),
                "dreadclaw", Drakes.spawn(ModEntities.DREADCLAW.get(), -10.5, 64, 0.5),
                "titanback", Drakes.spawn(ModEntities.TITANBACK.get(), 0.5, 64, 20.5),
                "queen_rock_drake", Drakes.spawn(ModEntities.QUEEN_ROCK_DRAKE.get(), 0.5, 64, -20.5));
        // Per drake, [0] is the expected x of the pose's scale and [1] the shadow radius.
        Map<String, float[]> scaleAndShadow = Map.of("cinderling", new float[]{1.0F, 0.6F}, "dreadclaw", new float[]{3.25F, 2.8F},
                "titanback", new float[]{2.8F, 3.5F}, "queen_rock_drake", new float[]{4.2F, 4.2F});
        drakes.forEach((name, drake) -> {
            // A drake that has not moved plays the looping idle clip; the expected text is the
            // RawAnimation's string form.
            assertEquals("RawAnimation[Stage[animationName=misc.idle, loop=true]]", Drakes.clip(drake, "movement"));
            GeoEntityRenderer.DrawnModel drawn = renderer(drake).getLastDrawn();
            assertEquals(scaleAndShadow.get(name)[0], drawn.pose().getScale(new Vector3f()).x, 1e-5, name);
            assertEquals(scaleAndShadow.get(name)[1], drawn.shadowRadius(), 1e-6, name);
            assertEquals("brivania:textures/entity/" + name + ".png", drawn.texture());
            // Every drake, whatever its size, must draw its head bone.
            assertTrue(drawn.visibleBones().contains("head"), name);
        });
    }

    @Test
    void controllersPickMovementAndAttackClipsFromTheEntityState() {
        Drakes.world();
        ServerPlayer p = Drakes.join("Watcher");
        p.setGameMode(GameType.CREATIVE);
        CinderlingEntity c = Drakes.spawn(ModEntities.CINDERLING.get(), 5.5, 64, 0.5);
        // The controller reads state the test sets directly. A horizontal vector of 0.2 selects
        // move.walk, the call with true then selects move.run, and a purely vertical vector with
        // the false call falls back to misc.idle.
        c.m_20256_(new Vec3(0.2, 0, 0));
        assertTrue(Drakes.clip(c, "movement").contains("move.walk"));
        c.m_21561_(true);
        assertTrue(Drakes.clip(c, "movement").contains("move.run"));
        c.m_20256_(new Vec3(0, 0.3, 0));
        c.m_6853_(false);
        assertTrue(Drakes.clip(c, "movement").contains("misc.idle"));
        // With no target the attack controller has no clip and prints as the text null. Once the
        // player is the target, a Cinderling's attack clip is attack.leap.
        assertEquals("null", Drakes.clip(c, "attack"));
        c.m_6710_(p);
        assertTrue(Drakes.clip(c, "attack").contains("attack.leap"));
        // A Dreadclaw's swing plays the clip of its attack type; once the swing ends the controller resets.
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), -5.5, 64, 0.5);
        d.performMountedTailAttack();
        assertTrue(Drakes.clip(d, "attack").contains("attack.tail"));
        // Eight ticks cover the whole tail swing, so afterwards the swing flag is false.
        Drakes.launcher().tick(8);
        assertFalse(d.f_20911_);
        assertEquals("null", Drakes.clip(d, "attack"));
    }

    @Test
    void headBoneFollowsTheLookWithinItsClampAndTheSaddleShowsOnlyWhenSaddled() {
        Drakes.world();
        ServerPlayer p = Drakes.join("Rider");
        CinderlingEntity c = Drakes.spawn(ModEntities.CINDERLING.get(), 5.5, 64, 0.5);
        // The head turns by minus half the look angle in radians: yaw 30 gives about -0.2618 and
        // pitch 10 about -0.0873.
        look(c, 30.0F, 10.0F);
        assertEquals(-Math.toRadians(30) * 0.5, bone(c, "head").getRotY(), 1e-5);
        assertEquals(-Math.toRadians(10) * 0.5, bone(c, "head").getRotX(), 1e-5);
        // Yaw 90 is clamped to 40 and pitch 60 to 25 before halving, so the bone turns only to
        // about -0.3491 and -0.2182 radians.
        look(c, 90.0F, 60.0F);
        assertEquals(-Math.toRadians(40) * 0.5, bone(c, "head").getRotY(), 1e-5);
        assertEquals(-Math.toRadians(25) * 0.5, bone(c, "head").getRotX(), 1e-5);
        DreadclawEntity d = Drakes.spawn(ModEntities.DREADCLAW.get(), -5.5, 64, 0.5);
        // With an owner but no saddle, the saddle bone stays hidden. After the owner uses a drake
        // saddle on it, the next frame shows the bone.
        d.setOwnerUUID(p.m_20148_());
        Minecraft.m_91087_().renderFrame(0.0F);
        assertFalse(renderer(d).getLastDrawn().visibleBones().contains("saddle"));
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DRAKE_SADDLE.get()));
        p.interactOn(d, InteractionHand.MAIN_HAND);
        Minecraft.m_91087_().renderFrame(0.0F);
        assertTrue(renderer(d).getLastDrawn().visibleBones().contains("saddle"));
    }

    /** Turns the head yaw degrees off the body and pitches it, then draws a frame. */
    private static void look(LivingEntity e, float yaw, float pitch) {
        // Both body-yaw fields are zeroed so that the head yaw set next is its whole offset from
        // the body.
        e.f_20883_ = e.f_20884_ = 0.0F;
        e.f_20885_ = yaw;
        e.m_146926_(pitch);
        Minecraft.m_91087_().renderFrame(0.0F);
    }

    @Test
    void harnessedTitanbackDrawsItsPlacedCellsAndFreeCornerPostsTurnedByBodyYaw() {
        Drakes.world();
        ServerPlayer p = Drakes.join("Builder");
        // The player sneaks and holds two planks, then places one at deck cell (6, 6) and one at
        // (0, 2) from where DeckTest.stand puts them.
        TitanbackEntity t = DeckTest.rig(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.OAK_PLANKS, 2));
        p.m_20260_(true);
        for (int[] cell : new int[][]{{6, 6}, {0, 2}}) {
            DeckTest.stand(p, t, cell[0], cell[1], 0F, 90F);
            p.interactOn(t, InteractionHand.MAIN_HAND);
        }
        // The player is moved off the deck before the frame is drawn.
        p.m_6034_(0.5, 64, 0.5);
        // A body yaw of 90 in both fields turns the drawn deck by -90 degrees about y, as the
        // worked position below shows.
        t.f_20883_ = t.f_20884_ = 90.0F;
        Minecraft.m_91087_().renderFrame(0.0F);
        List<RenderedBlock> drawn = Minecraft.m_91087_().m_91289_().getRenderedBlocks();
        // Three post pairs come first, then the two placed planks. The plank on corner (6, 6)
        // takes that corner, so posts stand only on the other three.
        assertEquals(List.of(Blocks.f_50479_, Blocks.f_50681_, Blocks.f_50479_, Blocks.f_50681_, Blocks.f_50479_, Blocks.f_50681_,
                Blocks.OAK_PLANKS, Blocks.OAK_PLANKS), drawn.stream().map(b -> b.state().m_60734_()).toList());
        // The first post, corner (-6, -6): its cell's corner 0.7 * (-6.5, 0, -6.5) turned -90 degrees about y lies at (6.5, 0, -6.5) * 0.7.
        Vec3 cam = Minecraft.m_91087_().getCamera().m_90583_();
        // The pose's translation is the first post's drawn position, taken relative to the camera.
        Vector3f at = drawn.get(0).pose().transformPosition(new Vector3f());
        // 0.7 * 6.5 = 4.55, so the post is 4.55 along +x and -z from the Titanback and 5.45 above
        // it, minus the camera position.
        assertEquals(t.m_20185_() + 4.55 - cam.f_82479_, at.x, 1e-4);
        assertEquals(t.m_20186_() + 5.45 - cam.f_82480_, at.y, 1e-4);
        assertEquals(t.m_20189_() - 4.55 - cam.f_82481_, at.z, 1e-4);
    }
}
