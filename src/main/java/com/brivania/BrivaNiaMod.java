/*
 * Boots the mod when Forge constructs it. The constructor starts GeckoLib, attaches each deferred
 * register to the mod event bus, registers a common config spec and a setup listener, then puts
 * the instance on Forge's game bus. The nested client-only subscriber later adds what only a
 * client draws: entity renderers and the two armor layer definitions. Those renderers read the
 * entity entries that the constructor's registers supply.
 */
package com.brivania;

import com.brivania.client.model.armor.DreadscaleArmorModel;
import com.brivania.client.model.armor.ModArmorModels;
import com.brivania.client.model.armor.QueenscaleArmorModel;
import com.brivania.client.renderer.CinderlingRenderer;
import com.brivania.client.renderer.DreadclawRenderer;
import com.brivania.client.renderer.QueenRockDrakeRenderer;
import com.brivania.client.renderer.TitanbackRenderer;
import com.brivania.config.BrivaNiaConfig;
import com.brivania.init.ModBlocks;
import com.brivania.init.ModCreativeTabs;
import com.brivania.init.ModEntities;
import com.brivania.init.ModItems;
import com.brivania.init.ModSounds;
import com.brivania.init.ModStructures;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib.GeckoLib;

@Mod(BrivaNiaMod.MOD_ID)
public class BrivaNiaMod {

    public static final String MOD_ID = "brivania";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public BrivaNiaMod() {
        // The deferred registers below only queue their entries. Attaching them to this bus lets
        // each one fill its registry when Forge fires the matching registration event.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Initialize GeckoLib
        GeckoLib.initialize();

        // Register all deferred registers
        ModBlocks.BLOCKS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);

        // Register structure types and pieces
        ModStructures.STRUCTURE_TYPES.register(modEventBus);
        ModStructures.STRUCTURE_PIECES.register(modEventBus);

        // Register config
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON, BrivaNiaConfig.COMMON_SPEC);

        // Register event listeners
        modEventBus.addListener(this::commonSetup);

        // Registers this object on the game-wide Forge bus, which is separate from modEventBus.
        // FMLCommonSetupEvent reaches commonSetup on modEventBus through the addListener call
        // instead.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Rock Drakes mod initialized successfully.");
    }

    /**
     * Dist.CLIENT keeps this class from being subscribed on a dedicated server, where renderer and
     * model classes are absent. Bus MOD is required because renderer and layer registration events
     * fire on the mod bus.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("Rock Drakes client setup.");
        }

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Each get() reads an entry of the ENTITIES register attached in the constructor.
            event.registerEntityRenderer(ModEntities.CINDERLING.get(), CinderlingRenderer::new);
            event.registerEntityRenderer(ModEntities.DREADCLAW.get(), DreadclawRenderer::new);
            event.registerEntityRenderer(ModEntities.TITANBACK.get(), TitanbackRenderer::new);
            event.registerEntityRenderer(ModEntities.QUEEN_ROCK_DRAKE.get(), QueenRockDrakeRenderer::new);
        }

        @SubscribeEvent
        public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // CubeDeformation(1.0F) grows every cube of the model by one unit on each side.
            event.registerLayerDefinition(ModArmorModels.DREADSCALE_LAYER, () -> DreadscaleArmorModel.createBodyLayer(new CubeDeformation(1.0F)));

            event.registerLayerDefinition(ModArmorModels.QUEENSCALE_LAYER, () -> QueenscaleArmorModel.createBodyLayer(new CubeDeformation(1.0F)));
        }
    }
}
