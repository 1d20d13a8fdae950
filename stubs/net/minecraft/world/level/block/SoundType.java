// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The sounds a block makes; the stand-in keeps its break and place sounds. */
public class SoundType {
    public static final SoundType f_56742_ = of("stone");
    public static final SoundType f_154677_ = of("rock");
    public static final SoundType f_154661_ = of("fang");
    public static final SoundType f_56739_ = of("soil");
    public static final SoundType f_56724_ = of("bone");
    public static final SoundType f_154663_ = of("scale");
    public static final SoundType WOOD = of("wood");
    public static final SoundType GRAVEL = of("gravel");
    public static final SoundType GRASS = of("grass");
    public static final SoundType METAL = of("metal");
    public static final SoundType LANTERN = of("lantern");
    public static final SoundType EMPTY = of("empty");

    private final SoundEvent breakSound, placeSound;

    public SoundType(SoundEvent breakSound, SoundEvent placeSound) {
        this.breakSound = breakSound;
        this.placeSound = placeSound;
    }

    private static SoundType of(String name) {
        return new SoundType(SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + name + ".break")),
                SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + name + ".place")));
    }

    public SoundEvent m_56775_() { return breakSound; }

    public SoundEvent m_56777_() { return placeSound; }
}
