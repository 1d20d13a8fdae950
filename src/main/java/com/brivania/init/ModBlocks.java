/*
 * Declares the mod's eight blocks through a deferred register, where each supplier builds its
 * block when the block registry fires. Every entry goes through registerBlock, which also queues a
 * plain BlockItem of the same name in ModItems.ITEMS, so each block gets a matching inventory item
 * with the same id.
 */
package com.brivania.init;

import com.brivania.block.DrakeFangsBlock;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    /**
     * The "brivania" namespace prefixes each id below, so the first block is
     * brivania:drakeworn_stone.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "brivania");

    /**
     * m_60999_ makes the block drop only when mined with the proper tool; the same call appears on
     * every stone-like block here.
     */
    public static final RegistryObject<Block> DRAKEWORN_STONE = registerBlock("drakeworn_stone",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60999_()
                    .m_60913_(3.0f, 9.0f) // Strength 3.0, Resistance 9.0
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Cobblestone is softer than drakeworn stone (2.2 against 3.0), so it breaks faster with the
     * same tool.
     */
    public static final RegistryObject<Block> DRAKEWORN_COBBLESTONE = registerBlock("drakeworn_cobblestone",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60999_()
                    .m_60913_(2.2f, 6.0f) // Strength 2.2, Resistance 6.0
                    .m_60918_(SoundType.f_56742_)));

    /**
     * The hardest and most blast-resistant block in this file, with its own map colour and sound.
     */
    public static final RegistryObject<Block> SCORCHED_DRAKE_ROCK = registerBlock("scorched_drake_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60999_()
                    .m_60913_(4.5f, 12.0f) // Strength 4.5, Resistance 12.0
                    .m_60918_(SoundType.f_154677_)));

    public static final RegistryObject<Block> LAYERED_DRAKE_ROCK = registerBlock("layered_drake_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60999_()
                    .m_60913_(2.0f, 6.0f) // Strength 2.0, Resistance 6.0
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Uses its own DrakeFangsBlock class. m_60955_ turns off occlusion so faces behind its shape
     * still render. With no m_60999_ call it drops whatever breaks it.
     */
    public static final RegistryObject<Block> DRAKE_FANGS = registerBlock("drake_fangs",
            () -> new DrakeFangsBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283774_)
                    .m_60955_()
                    .m_60913_(1.5f, 3.0f) // Strength 1.5, Resistance 3.0
                    .m_60918_(SoundType.f_154661_)));

    /**
     * Like the fangs, it has no m_60999_ call, so it drops whatever tool breaks it.
     */
    public static final RegistryObject<Block> DRAKE_NEST_SOIL = registerBlock("drake_nest_soil",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283762_)
                    .m_60913_(1.2f, 2.0f) // Strength 1.2, Resistance 2.0
                    .m_60918_(SoundType.f_56739_)));

    public static final RegistryObject<Block> DRAKE_BONE_BLOCK = registerBlock("drake_bone_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283761_)
                    .m_60999_()
                    .m_60913_(2.0f, 4.0f) // Strength 2.0, Resistance 4.0
                    .m_60918_(SoundType.f_56724_)));

    /**
     * Shares the scorched rock's map colour but uses its own sound.
     */
    public static final RegistryObject<Block> DRAKE_SCALE_BLOCK = registerBlock("drake_scale_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60999_()
                    .m_60913_(3.5f, 8.0f) // Strength 3.5, Resistance 8.0
                    .m_60918_(SoundType.f_154663_)));

    /**
     * The block is registered first, and the item supplier reads toReturn only when the item
     * registry fires, which is after blocks exist. Calling get() any earlier would throw.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        ModItems.ITEMS.register(name, () -> new BlockItem(toReturn.get(), new Item.Properties()));
        // Only the block handle is returned; the item is reached through the item registry.
        return toReturn;
    }
}
