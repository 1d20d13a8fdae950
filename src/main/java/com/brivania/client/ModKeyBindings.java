/*
 * Declares one client-only key mapping under the mod's own category, bound to R by default and
 * active only in game, and registers it when the mod event bus fires RegisterKeyMappingsEvent on
 * the client side.
 */
package com.brivania.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "brivania", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeyBindings {

    /**
     * Like the mapping's name, this category string is a translation key for the controls screen
     * rather than display text.
     */
    public static final String KEY_CATEGORY = "key.categories.brivania";

    public static final KeyMapping MOUNT_SECONDARY_ATTACK = new KeyMapping(
            "key.brivania.mount_secondary_attack",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            KEY_CATEGORY
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // The mapping takes part in key handling only once it is registered through this event.
        event.register(MOUNT_SECONDARY_ATTACK);
    }
}
