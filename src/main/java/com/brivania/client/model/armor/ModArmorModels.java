/*
 * Chooses the armor model to render for a stack. Any of the four dreadscale pieces yields a
 * dreadscale model, any of the four queenscale pieces yields a queenscale model, and every other
 * stack gets the original model back. Each custom model is built from its baked layer on first use
 * and then reused for every later call. Before it is returned, the original model's m_102872_ is
 * called with it and only the parts for the requested slot are made visible.
 */
package com.brivania.client.model.armor;

import com.brivania.init.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ModArmorModels {
    /**
     * The layer location under which the dreadscale mesh is looked up when the model is first
     * built; the queenscale one below works the same way.
     */
    public static final ModelLayerLocation DREADSCALE_LAYER =
            new ModelLayerLocation(new ResourceLocation("brivania", "dreadscale_armor"), "main");
    public static final ModelLayerLocation QUEENSCALE_LAYER =
            new ModelLayerLocation(new ResourceLocation("brivania", "queenscale_armor"), "main");

    // Lazily baked on first use.
    private static DreadscaleArmorModel dreadscaleModel;
    /**
     * One shared instance per armor set serves every entity and every slot, so its visible parts
     * always reflect the most recent getArmorModel call.
     */
    private static QueenscaleArmorModel queenscaleModel;

    @SuppressWarnings("unchecked")
    public static HumanoidModel<?> getArmorModel(ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        // The cast is unchecked; it lets the original be passed to m_102872_ together with a model
        // typed for LivingEntity.
        HumanoidModel<LivingEntity> orig = (HumanoidModel<LivingEntity>) original;

        // Dreadscale Set
        if (stack.m_150930_(ModItems.DREADSCALE_HELMET.get()) || stack.m_150930_(ModItems.DREADSCALE_CHESTPLATE.get()) || stack.m_150930_(ModItems.DREADSCALE_LEGGINGS.get()) || stack.m_150930_(ModItems.DREADSCALE_BOOTS.get())) {
            // Building waits until the first matching stack, which needs the running client to
            // look up DREADSCALE_LAYER in its baked model set.
            if (dreadscaleModel == null) dreadscaleModel = new DreadscaleArmorModel(Minecraft.m_91087_().m_167973_().m_171103_(DREADSCALE_LAYER));
            orig.m_102872_(dreadscaleModel);
            // Visibility has to be set again on every call because the shared instance may still
            // show the parts of the previous call's slot.
            dreadscaleModel.applySlotVisibility(slot);
            return dreadscaleModel;
        }

        // Queenscale Set
        if (stack.m_150930_(ModItems.QUEENSCALE_HELMET.get()) || stack.m_150930_(ModItems.QUEENSCALE_CHESTPLATE.get()) || stack.m_150930_(ModItems.QUEENSCALE_LEGGINGS.get()) || stack.m_150930_(ModItems.QUEENSCALE_BOOTS.get())) {
            if (queenscaleModel == null) queenscaleModel = new QueenscaleArmorModel(Minecraft.m_91087_().m_167973_().m_171103_(QUEENSCALE_LAYER));
            orig.m_102872_(queenscaleModel);
            queenscaleModel.applySlotVisibility(slot);
            return queenscaleModel;
        }

        // Stacks outside both sets fall through, and the caller's model is used unchanged.
        return original;
    }
}
