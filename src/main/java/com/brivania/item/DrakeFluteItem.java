/*
 * A flute that cycles a PetCommand on entities implementing both ICommandableEntity and
 * OwnableEntity whose owner id equals the player's id. Using it on one such entity advances only
 * that entity. Using it without a target gathers every matching entity within 32 blocks and gives
 * all of them the successor of the first one's command, bringing a mixed group onto one command.
 * Both paths go through applyCommandEffects for the sound and the message. Commands change only
 * when f_46443_ is false.
 */
package com.brivania.item;

import com.brivania.entity.ai.ICommandableEntity;
import com.brivania.entity.ai.PetCommand;
import com.brivania.init.ModSounds;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class DrakeFluteItem extends Item {

    public DrakeFluteItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Entities lacking either interface fall through to the superclass behaviour.
        if (target instanceof ICommandableEntity cmd && target instanceof OwnableEntity ownable) {
            // The player's id is the receiver of equals, so an entity with no owner id counts as
            // not obeying and takes the FAIL branch.
            if (player.m_20148_().equals(ownable.m_21805_())) {
                if (!player.m_9236_().f_46443_) {
                    PetCommand nextCmd = cmd.getCurrentCommand().next();
                    cmd.setCommand(nextCmd);
                    applyCommandEffects(player, target, nextCmd);
                }
                // The owned-entity branch returns this result even when f_46443_ is set and
                // nothing was changed.
                return InteractionResult.m_19078_(player.m_9236_().f_46443_);
            } else {
                if (!player.m_9236_().f_46443_) {
                    player.m_213846_(Component.m_237113_("§cThis Rock Drake does not obey you!"));
                }
                return InteractionResult.FAIL;
            }
        }
        return super.m_6880_(stack, player, target, hand);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Returns early when f_46443_ is set, so no search, command change or message happens in
        // that case.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        // Find all owned drakes within 32 blocks
        AABB box = player.m_20191_().m_82400_(32.0D);
        // The filter repeats the ownership test from m_6880_, so only the player's own commandable
        // entities are gathered.
        List<LivingEntity> ownedPets = level.m_6443_(LivingEntity.class, box, entity -> {
            if (entity instanceof ICommandableEntity && entity instanceof OwnableEntity ownable) {
                return player.m_20148_().equals(ownable.m_21805_());
            }
            return false;
        });

        // No one in range means no command changes, only the message and a m_19100_ result.
        if (ownedPets.isEmpty()) {
            player.m_213846_(Component.m_237113_("§eNo owned Rock Drakes heard your flute."));
            return InteractionResultHolder.m_19100_(stack);
        }

        // Determine the next command based on the first pet's command
        ICommandableEntity firstCmdEntity = (ICommandableEntity) ownedPets.get(0);
        // The first entity in the returned list decides the command. If it is on STAY and another
        // is on FOLLOW, both receive whatever STAY.next() returns.
        PetCommand next = firstCmdEntity.getCurrentCommand().next();

        // Set for all owned pets
        for (LivingEntity pet : ownedPets) {
            ((ICommandableEntity) pet).setCommand(next);
            // Called once per pet, so the sound plays and a message is sent for every entity
            // found.
            applyCommandEffects(player, pet, next);
        }

        return InteractionResultHolder.m_19092_(stack, false);
    }

    private void applyCommandEffects(Player player, LivingEntity pet, PetCommand command) {
        // Play command sound
        player.m_5496_(ModSounds.CINDERLING_IDLE.get(), 0.8F, 1.6F);
        String name = pet.m_6095_().m_20676_().getString();
        
        // Only FOLLOW, STAY and WANDER produce a message. Any other PetCommand value still plays
        // the sound but shows no text.
        switch (command) {
            case FOLLOW -> player.m_5661_(Component.m_237113_("§a[" + name + "]: Follow"), true);
            case STAY -> player.m_5661_(Component.m_237113_("§e[" + name + "]: Stay"), true);
            case WANDER -> player.m_5661_(Component.m_237113_("§b[" + name + "]: Wander"), true);
        }
    }
}
