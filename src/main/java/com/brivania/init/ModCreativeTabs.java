/*
 * Registers one creative tab whose title comes from a translation key and whose icon is the drake
 * bestiary. The contents callback runs when the tab's list is built, which is after registration,
 * so each get() inside it resolves a registered item or block. Entries appear in the tab in the
 * order they are accepted.
 */
package com.brivania.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {

    /**
     * Keyed by the vanilla creative tab registry under the mod id, so the tab's id is
     * brivania:rock_drakes_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "brivania");

    /**
     * The icon is passed as a supplier, so the bestiary item is not read while this field
     * initialises.
     */
    public static final RegistryObject<CreativeModeTab> ROCK_DRAKES_TAB = CREATIVE_MODE_TABS.register("rock_drakes_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.brivania"))
                    .m_257737_(() -> new ItemStack(ModItems.DRAKE_BESTIARY.get())) // Icon
                    .m_257501_((pParameters, pOutput) -> {
                        // Crafting materials come first.
                        pOutput.m_246326_(ModItems.DRAKE_BONE.get());
                        pOutput.m_246326_(ModItems.DRAKE_HIDE.get());
                        pOutput.m_246326_(ModItems.DREADCLAW_SCALE.get());
                        pOutput.m_246326_(ModItems.DREADCLAW_BONE.get());
                        pOutput.m_246326_(ModItems.QUEEN_SCALE.get());
                        pOutput.m_246326_(ModItems.QUEEN_CARAPACE.get());
                        pOutput.m_246326_(ModItems.HARDENED_DRAKE_BONE.get());
                        
                        // The full Dreadscale set, the four pieces that ModArmorEvents checks for
                        // its fall and climb bonuses.
                        pOutput.m_246326_(ModItems.DREADSCALE_HELMET.get());
                        pOutput.m_246326_(ModItems.DREADSCALE_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.DREADSCALE_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.DREADSCALE_BOOTS.get());
                        
                        // The full Queenscale set, checked together for the damage reduction.
                        pOutput.m_246326_(ModItems.QUEENSCALE_HELMET.get());
                        pOutput.m_246326_(ModItems.QUEENSCALE_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.QUEENSCALE_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.QUEENSCALE_BOOTS.get());
                        
                        // Weapons come next.
                        pOutput.m_246326_(ModItems.DRAKE_CLAWS.get());
                        pOutput.m_246326_(ModItems.ROCK_DRAKE_GREATSWORD.get());

                        pOutput.m_246326_(ModItems.DRAKE_BESTIARY.get());
                        
                        // Riding gear for mounting and carrying on drakes.
                        pOutput.m_246326_(ModItems.DRAKE_SADDLE.get());
                        pOutput.m_246326_(ModItems.TITANBACK_PLATFORM_HARNESS.get());
                        
                        pOutput.m_246326_(ModItems.DRAKE_HORN.get());
                        pOutput.m_246326_(ModItems.DRAKE_FLUTE.get());

                        
                        // Blocks are passed directly and show up as the BlockItems that
                        // registerBlock created for them.
                        pOutput.m_246326_(ModBlocks.DRAKEWORN_STONE.get());
                        pOutput.m_246326_(ModBlocks.DRAKEWORN_COBBLESTONE.get());
                        pOutput.m_246326_(ModBlocks.SCORCHED_DRAKE_ROCK.get());
                        pOutput.m_246326_(ModBlocks.LAYERED_DRAKE_ROCK.get());
                        pOutput.m_246326_(ModBlocks.DRAKE_FANGS.get());
                        pOutput.m_246326_(ModBlocks.DRAKE_NEST_SOIL.get());
                        pOutput.m_246326_(ModBlocks.DRAKE_BONE_BLOCK.get());
                        pOutput.m_246326_(ModBlocks.DRAKE_SCALE_BLOCK.get());
                        
                        // Spawn Eggs
                        pOutput.m_246326_(ModItems.CINDERLING_SPAWN_EGG.get());
                        // Spawn eggs for the four entity types in ModEntities, listed in the same
                        // order.
                        pOutput.m_246326_(ModItems.DREADCLAW_SPAWN_EGG.get());
                        pOutput.m_246326_(ModItems.TITANBACK_SPAWN_EGG.get());
                        pOutput.m_246326_(ModItems.QUEEN_ROCK_DRAKE_SPAWN_EGG.get());
                    })
                    .m_257652_());
}
