/*
 * Shows a Titanback's cargo container as a six-row chest in which slots 49 and 50 hold fixed icons
 * instead of cargo. The constructor builds the chest layout and writes the icon stacks into the
 * container, the click override turns clicks on those two slots into camp sleep or a hint message,
 * and the shift-click override routes items from the player's inventory around the icons. All of
 * this relies on ChestMenu placing container slots at menu indices 0 to 53 and the player's
 * inventory from 54 up.
 */
package com.brivania.inventory;

import com.brivania.entity.TitanbackEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class TitanbackCargoMenu extends ChestMenu {
    private final TitanbackEntity titanback;
    private final Container cargoContainer;

    public TitanbackCargoMenu(int containerId, Inventory playerInv, Container cargoContainer, TitanbackEntity titanback) {
        // Vanilla's 9x6 chest layout
        super(MenuType.f_39962_, containerId, playerInv, cargoContainer, 6);
        this.titanback = titanback;
        this.cargoContainer = cargoContainer;

        // Runs after super and on every menu construction, so the icons are rewritten on each open
        // if they fail the checks below.
        ensureUtilityItems();
    }

    private void ensureUtilityItems() {
        // Slot 49: camp bed icon with custom name and tooltip lore
        ItemStack currentBed = cargoContainer.m_8020_(49);
        // Only the slot's item is tested against Items.f_42570_, not its name or lore, so a stack
        // of that item without them is left untouched.
        if (currentBed.m_41619_() || !currentBed.m_150930_(Items.f_42570_)) {
            ItemStack bed = new ItemStack(Items.f_42570_);
            bed.m_41714_(Component.m_237113_("\u00a7e[\ud83c\udfd5\ufe0f Titanback Camp Bed] \u00a7a(Click to Sleep)"));
            CompoundTag display = bed.m_41698_("display");
            ListTag lore = new ListTag();
            lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_("\u00a77Click at night or during storm to sleep"))));
            lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_("\u00a77safely on the deck, advance time to morning,"))));
            lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_("\u00a77set respawn point, and \u00a7afully restore Titanback's HP!"))));
            // Lines are stored in the "Lore" list of the "display" compound in the order added,
            // which is the order the tooltip shows them.
            display.m_128365_("Lore", lore);
            cargoContainer.m_6836_(49, bed);
        }

        // Slot 50: smelter icon with a tooltip about its slots
        ItemStack currentSmelter = cargoContainer.m_8020_(50);
        if (currentSmelter.m_41619_() || !currentSmelter.m_150930_(Items.f_42781_)) {
            ItemStack furnaceIcon = new ItemStack(Items.f_42781_);
            furnaceIcon.m_41714_(Component.m_237113_("\u00a76[\ud83d\udd25 Nomad Smelter ->]"));
            CompoundTag display = furnaceIcon.m_41698_("display");
            ListTag lore = new ListTag();
            lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_("\u00a77Slot 52: \u00a7eInput \u00a77(Ores / Raw Meats)"))));
            lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_("\u00a77Slot 53: \u00a7eFuel \u00a77(Coal / Charcoal / Wood)"))));
            lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_("\u00a77Slot 54: \u00a7aOutput \u00a77(Smelted Product)"))));
            lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_("\u00a7bSmelts automatically while moving or resting!"))));
            display.m_128365_("Lore", lore);
            cargoContainer.m_6836_(50, furnaceIcon);
        }
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Returning before super means no normal click handling runs for slots 49 and 50, so the
        // icons cannot be picked up or swapped by a click.
        if (slotId == 49) {
            // Sleep on camp bed
            if (!player.m_9236_().f_46443_) {
                titanback.handleNomadCampSleep(player);
            }
            return;
        } else if (slotId == 50) {
            // Smelter icon only shows a hint
            if (!player.m_9236_().f_46443_) {
                player.m_5661_(Component.m_237113_("\u00a76[Nomad Smelter] \u00a77Place ore in slot 52, fuel in slot 53. Smelts on the go!"), true);
            }
            return;
        }
        super.m_150399_(slotId, button, clickType, player);
    }

    @Override
    public ItemStack m_7648_(Player player, int slotIndex) {
        // Indices from 54 up are the player's inventory slots, because ChestMenu adds its 54
        // container slots first.
        if (slotIndex >= 54) {
            ItemStack copy = ItemStack.f_41583_;
            Slot slot = this.f_38839_.get(slotIndex);
            if (slot != null && slot.m_6657_()) {
                ItemStack slotStack = slot.m_7993_();
                // For 64 items of which slots 0 to 48 take 40, the first range reports success, 24
                // stay behind, and 51 to 52 are never tried, since the second range runs only when
                // the first moved nothing; slot 53 is never a target.
                copy = slotStack.m_41777_();
                
                // Move shift-clicked items into cargo (slots 0-48)
                if (!this.m_38903_(slotStack, 0, 49, false)) {
                    // Then into the smelter input/fuel slots (51-52)
                    if (!this.m_38903_(slotStack, 51, 53, false)) {
                        // An empty result tells the caller there is nothing more to move for this
                        // shift-click.
                        return ItemStack.f_41583_;
                    }
                }

                if (slotStack.m_41619_()) {
                    slot.m_269060_(ItemStack.f_41583_);
                } else {
                    slot.m_6654_();
                }
            }
            return copy;
        }
        
        // Prevent taking out utility icons
        if (slotIndex == 49 || slotIndex == 50) {
            return ItemStack.f_41583_;
        }
        return super.m_7648_(player, slotIndex);
    }
}
