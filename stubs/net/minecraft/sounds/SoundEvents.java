// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The game's sounds the mod plays; ids are the SRG field names where the game's name is not certain. */
public class SoundEvents {
    public static final SoundEvent f_11888_ = register("f_11888_");
    public static final SoundEvent f_11889_ = register("f_11889_");
    /** Eating sound (feeding drakes). */
    public static final SoundEvent f_11912_ = register("f_11912_");
    public static final SoundEvent f_12275_ = register("f_12275_");
    public static final SoundEvent f_12447_ = register("f_12447_");
    /** The goat horn's sound variants. */
    public static final List<Holder<SoundEvent>> f_215702_ = goatHornSounds();

    private static SoundEvent register(String name) {
        return BuiltInRegistries.SOUND_EVENT.register(new ResourceLocation("minecraft", name),
                SoundEvent.m_262824_(new ResourceLocation("minecraft", name)));
    }

    private static List<Holder<SoundEvent>> goatHornSounds() {
        List<Holder<SoundEvent>> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) list.add(new Holder.Direct<>(register("item.goat_horn.sound." + i), Set.of()));
        return List.copyOf(list);
    }
}
