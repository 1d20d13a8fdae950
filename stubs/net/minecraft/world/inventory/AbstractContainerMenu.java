// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu: numbered slots over containers, plus the stack the player carries on the cursor. */
public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int containerId;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack getCarried() {
        return carried;
    }

    /** quickMoveStack: shift-click on a slot; returns what was moved (empty to stop). */
    public abstract ItemStack m_7648_(Player player, int slotIndex);

    /**
     * clicked: PICKUP (button 0 = whole stack, 1 = half / one item) takes, puts, merges or swaps
     * with the carried stack; QUICK_MOVE repeats m_7648_ until it moves nothing. Other click
     * types and clicks outside the slots do nothing.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_()) {
                moved = m_7648_(player, slotId);
            }
        } else if (clickType == ClickType.PICKUP) {
            ItemStack inSlot = slot.m_7993_();
            if (inSlot.m_41619_()) {
                if (carried.m_41619_() || !slot.mayPlace(carried)) return;
                int amount = Math.min(button == 0 ? carried.m_41613_() : 1, slot.getMaxStackSize(carried));
                ItemStack placed = carried.m_41777_();
                placed.setCount(amount);
                carried.m_41774_(amount);
                slot.set(placed);
            } else if (carried.m_41619_()) {
                if (!slot.mayPickup(player)) return;
                int amount = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                ItemStack taken = inSlot.m_41777_();
                taken.setCount(amount);
                inSlot.m_41774_(amount);
                carried = taken;
                slot.set(inSlot.m_41619_() ? ItemStack.f_41583_ : inSlot);
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                if (!slot.mayPlace(carried)) return;
                int room = slot.getMaxStackSize(inSlot) - inSlot.m_41613_();
                int amount = Math.max(0, Math.min(button == 0 ? carried.m_41613_() : 1, room));
                inSlot.m_41769_(amount);
                carried.m_41774_(amount);
                slot.set(inSlot);
            } else if (slot.mayPlace(carried) && slot.mayPickup(player) && carried.m_41613_() <= slot.getMaxStackSize(carried)) {
                slot.set(carried);
                carried = inSlot;
            }
            if (carried.m_41619_()) carried = ItemStack.f_41583_;
        }
    }

    /**
     * moveItemStackTo: merges stack into slots [start, end) (from the end when reverse), first
     * onto matching stacks, then into empty slots that accept it. True when anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack inSlot = slot.m_7993_();
                if (pass == 0 && !inSlot.m_41619_() && ItemStack.m_150942_(inSlot, stack)) {
                    int amount = Math.min(stack.m_41613_(), slot.getMaxStackSize(inSlot) - inSlot.m_41613_());
                    if (amount > 0) {
                        inSlot.m_41769_(amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && inSlot.m_41619_() && slot.mayPlace(stack)) {
                    int amount = Math.min(stack.m_41613_(), slot.getMaxStackSize(stack));
                    ItemStack placed = stack.m_41777_();
                    placed.setCount(amount);
                    stack.m_41774_(amount);
                    slot.set(placed);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
