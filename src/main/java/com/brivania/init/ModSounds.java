/*
 * Registers groups of sound events named after cinderling, dreadclaw, titanback and queen, one
 * registerSound call per sound, each building its SoundEvent lazily from its name.
 */
package com.brivania.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Declared above all sound fields because registerSound reads it while those fields are being
     * initialized; a lower position would leave it null there and throw a NullPointerException at
     * class load.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "brivania");

    /**
     * Every group has name_idle, name_hurt, name_death and name_attack; dreadclaw adds roar,
     * titanback adds step, and queen adds roar and call, so the groups hold four, five, five and
     * six entries.
     */
    public static final RegistryObject<SoundEvent> CINDERLING_IDLE = registerSound("cinderling_idle");
    public static final RegistryObject<SoundEvent> CINDERLING_HURT = registerSound("cinderling_hurt");
    public static final RegistryObject<SoundEvent> CINDERLING_DEATH = registerSound("cinderling_death");
    public static final RegistryObject<SoundEvent> CINDERLING_ATTACK = registerSound("cinderling_attack");

    public static final RegistryObject<SoundEvent> DREADCLAW_IDLE = registerSound("dreadclaw_idle");
    public static final RegistryObject<SoundEvent> DREADCLAW_HURT = registerSound("dreadclaw_hurt");
    public static final RegistryObject<SoundEvent> DREADCLAW_DEATH = registerSound("dreadclaw_death");
    public static final RegistryObject<SoundEvent> DREADCLAW_ATTACK = registerSound("dreadclaw_attack");
    public static final RegistryObject<SoundEvent> DREADCLAW_ROAR = registerSound("dreadclaw_roar");

    public static final RegistryObject<SoundEvent> TITANBACK_IDLE = registerSound("titanback_idle");
    public static final RegistryObject<SoundEvent> TITANBACK_HURT = registerSound("titanback_hurt");
    public static final RegistryObject<SoundEvent> TITANBACK_DEATH = registerSound("titanback_death");
    public static final RegistryObject<SoundEvent> TITANBACK_ATTACK = registerSound("titanback_attack");
    public static final RegistryObject<SoundEvent> TITANBACK_STEP = registerSound("titanback_step");

    public static final RegistryObject<SoundEvent> QUEEN_IDLE = registerSound("queen_idle");
    public static final RegistryObject<SoundEvent> QUEEN_HURT = registerSound("queen_hurt");
    public static final RegistryObject<SoundEvent> QUEEN_DEATH = registerSound("queen_death");
    public static final RegistryObject<SoundEvent> QUEEN_ATTACK = registerSound("queen_attack");
    public static final RegistryObject<SoundEvent> QUEEN_ROAR = registerSound("queen_roar");
    public static final RegistryObject<SoundEvent> QUEEN_CALL = registerSound("queen_call");

    /**
     * The same name is both the registry id and the sound's ResourceLocation, in the "brivania"
     * namespace. Each name must therefore match a key in the mod's sounds.json.
     */
    private static RegistryObject<SoundEvent> registerSound(String name) {
        // The lambda captures name and runs only when the register fires, so the SoundEvent and
        // its ResourceLocation are built then, not when the field is initialized.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("brivania", name)));
    }
}
