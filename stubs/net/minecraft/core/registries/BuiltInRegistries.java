// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/** The game's registries. Game content registers itself here; the loader adds the mod's entries. */
public class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = create(Registries.f_256747_);
    public static final Registry<EntityType<?>> f_256780_ = create(Registries.ENTITY_TYPE);
    /** Host: the other registries the loader fills. */
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.f_279569_);
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = create(Registries.f_256938_);
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = create(Registries.f_256786_);

    /** Host: every registry in the order the loader fills them (blocks, items, then the rest). */
    public static final List<Registry<?>> LOAD_ORDER = List.of(f_256975_, ITEM, f_256780_, SOUND_EVENT,
            CREATIVE_MODE_TAB, STRUCTURE_TYPE, STRUCTURE_PIECE);

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        return new MappedRegistry<>(key);
    }
}
