// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/** A fixed number of slots held in memory. */
public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        this.items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /** A container holding exactly the given stacks. */
    public SimpleContainer(ItemStack... stacks) {
        this.items = stacks.clone();
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** createTag: each non-empty stack with its "Slot" number. */
    public ListTag m_7927_() {
        ListTag list = new ListTag();
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) continue;
            CompoundTag tag = items[i].save(new CompoundTag());
            tag.m_128405_("Slot", i);
            list.add(tag);
        }
        return list;
    }

    /** fromTag: clears the slots, then puts each stack back into its "Slot". */
    public void m_7797_(ListTag list) {
        Arrays.fill(items, ItemStack.f_41583_);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            int slot = tag.m_128451_("Slot");
            if (slot >= 0 && slot < items.length) items[slot] = ItemStack.of(tag);
        }
    }
}
