// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * A player: name and UUID, game mode (creative players build without using items up), the
 * inventory that also holds the hand and armor items, item cooldowns, the open menu, and the
 * messages it received (chat and action bar), kept for reading. The host routes a player's
 * attack and right-clicks (on an entity, on a block, in the air) through attack, interactOn,
 * useItemOn and useItem.
 */
public abstract class Player extends LivingEntity {
    // Players are not built from their type; it only gives the 0.6 x 1.8 size.
    private static final EntityType<Player> TYPE = new EntityType<>((type, level) -> null, MobCategory.CREATURE, EntityDimensions.m_20395_(0.6F, 1.8F), 32);

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private GameType gameMode = GameType.SURVIVAL;
    private final List<Component> chatMessages = new ArrayList<>();
    private final List<Component> overlayMessages = new ArrayList<>();
    @Nullable
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid, String name) {
        super(TYPE, level);
        this.m_20084_(uuid);
        this.name = name;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        this.abilities.f_35937_ = gameMode == GameType.CREATIVE;
    }

    // isCreative
    public boolean m_7500_() {
        return this.gameMode == GameType.CREATIVE;
    }

    // isSpectator
    @Override
    public boolean m_5833_() {
        return this.gameMode == GameType.SPECTATOR;
    }

    // getAbilities
    public Abilities m_150110_() {
        return this.abilities;
    }

    // getInventory
    public Inventory m_150109_() {
        return this.inventory;
    }

    // getCooldowns
    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    public Component m_7755_() {
        return Component.m_237113_(this.name);
    }

    public String m_6302_() {
        return this.name;
    }

    // sendSystemMessage: a chat line.
    public void m_213846_(Component message) {
        this.chatMessages.add(message);
    }

    // displayClientMessage: on the action bar when overlay, else in chat.
    public void m_5661_(Component message, boolean overlay) {
        (overlay ? this.overlayMessages : this.chatMessages).add(message);
    }

    public List<Component> getChatMessages() {
        return this.chatMessages;
    }

    public List<Component> getOverlayMessages() {
        return this.overlayMessages;
    }

    // canHarmPlayer: there are no teams, so any player may be hurt.
    public boolean m_7099_(Player other) {
        return true;
    }

    // Hands and armor live in the inventory.
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> this.inventory.getSelected();
            case OFFHAND -> this.inventory.offhand.get(0);
            default -> this.inventory.armor.get(armorIndex(slot));
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> this.inventory.f_35974_.set(this.inventory.selected, stack);
            case OFFHAND -> this.inventory.offhand.set(0, stack);
            default -> this.inventory.armor.set(armorIndex(slot), stack);
        }
    }

    private static int armorIndex(EquipmentSlot slot) {
        return switch (slot) {
            case FEET -> 0;
            case LEGS -> 1;
            case CHEST -> 2;
            default -> 3;
        };
    }

    // drop: throws the stack forward from just below the eyes; null for an empty stack.
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_146892_().f_82480_ - 0.3, this.m_20189_(), stack);
        item.m_32060_();
        Vec3 look = this.m_20154_();
        item.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        this.m_9236_().m_7967_(item);
        return item;
    }

    // attack: the attack-damage attribute plus a held sword's damage, as a player attack; a hit
    // living entity (or the parent of a hit part) then counts as hurt by the held item.
    public void m_5706_(Entity target) {
        if (this.m_5833_() || target == this || target == this.m_20202_()) {
            return;
        }
        ItemStack stack = this.m_21120_(InteractionHand.MAIN_HAND);
        float damage = (float)this.m_21133_(Attributes.f_22281_);
        if (stack.m_41720_() instanceof SwordItem sword) {
            damage += sword.getDamage();
        }
        if (target.m_6469_(this.m_9236_().m_269111_().m_269075_(this), damage)) {
            Entity hurt = target instanceof PartEntity<?> part ? part.getParent() : target;
            if (!stack.m_41619_() && hurt instanceof LivingEntity living) {
                stack.m_41720_().m_7579_(stack, living, this);
            }
        }
    }

    // Right-click on an entity: the EntityInteract event (a cancelled one ends with its result),
    // then the entity's own interaction, then the held item's use on a living target.
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        if (this.m_5833_()) {
            return InteractionResult.PASS;
        }
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        InteractionResult result = target.m_6096_(this, hand);
        if (result.m_19077_()) {
            return result;
        }
        ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && target instanceof LivingEntity living) {
            return stack.m_41720_().m_6880_(stack, this, living, hand);
        }
        return InteractionResult.PASS;
    }

    // Right-click on a block: the held item's use on that face, unless the item is cooling down.
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = this.m_21120_(hand);
        if (this.m_5833_() || stack.m_41619_() || this.cooldowns.isOnCooldown(stack.m_41720_())) {
            return InteractionResult.PASS;
        }
        return stack.m_41720_().m_6225_(new UseOnContext(this.m_9236_(), this, hand, stack, hit.getBlockPos(), hit.getDirection()));
    }

    // Right-click in the air: the held item's use, unless it is cooling down; the hand then holds
    // the stack the use hands back.
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        if (this.m_5833_() || stack.m_41619_() || this.cooldowns.isOnCooldown(stack.m_41720_())) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(this.m_9236_(), this, hand);
        if (result.getObject() != stack) {
            this.m_21008_(hand, result.getObject());
        }
        return result.getResult();
    }

    // Saved with the player: the inventory, each non-empty slot's stack with its "Slot".
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag list = new ListTag();
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            if (!this.inventory.m_8020_(i).m_41619_()) {
                CompoundTag slot = this.inventory.m_8020_(i).save(new CompoundTag());
                slot.m_128405_("Slot", i);
                list.add(slot);
            }
        }
        tag.m_128365_("Inventory", list);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ListTag list = tag.m_128437_("Inventory", 10);
        for (int i = 0; i < list.size(); i++) {
            this.inventory.m_6836_(list.m_128728_(i).m_128451_("Slot"), ItemStack.of(list.m_128728_(i)));
        }
    }

    // The tick, between the PlayerTickEvent's START and END.
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        this.cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // Also picks up the dropped stacks it touches.
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_ && this.m_6084_() && !this.m_5833_()) {
            for (ItemEntity item : this.m_9236_().m_45976_(ItemEntity.class, this.m_20191_().m_82377_(1.0, 0.5, 1.0))) {
                item.m_6123_(this);
            }
        }
    }
}
