/*
 * An armor item whose durability ceiling is a fixed number given to the constructor rather than
 * one taken from the material. That number is also fed through the properties chain in the super
 * call, and getMaxDamage returns it for every stack. The texture path is built from a comparison
 * against ModArmorMaterials.QUEENSCALE and from the slot. The humanoid model is handed off to
 * ModArmorModels through a client extension registered in initializeClient.
 */
package com.brivania.item;

import com.brivania.client.model.armor.ModArmorModels;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class CustomDurabilityArmorItem extends ArmorItem {

    /**
     * Shared by every stack of this item, since getMaxDamage returns it without looking at the
     * stack's data.
     */
    private final int customDurability;

    public CustomDurabilityArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties, int customDurability) {
        // The value goes into the properties inside the super call itself, because super must come
        // first and the field cannot be set before it.
        super(material, type, properties.m_41503_(customDurability));
        this.customDurability = customDurability;
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return customDurability;
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Any material other than QUEENSCALE falls back to the dreadscale textures. Leggings use
        // layer 2 and every other slot uses layer 1, so queenscale leggings resolve to
        // "brivania:textures/models/armor/queenscale_layer_2.png".
        String materialName = this.m_40401_() == ModArmorMaterials.QUEENSCALE ? "queenscale" : "dreadscale";
        int layer = slot == EquipmentSlot.LEGS ? 2 : 1;
        return "brivania:textures/models/armor/" + materialName + "_layer_" + layer + ".png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // The incoming model is passed along unchanged, so ModArmorModels receives it
                // together with the stack and slot.
                return ModArmorModels.getArmorModel(itemStack, equipmentSlot, original);
            }
        });
    }
}
