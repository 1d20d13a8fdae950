/*
 * Forge game-bus event handlers that give the two full armour sets their effects and record drake
 * bestiary progress. Two static checks test all four armour slots, and the fall, climb and damage
 * handlers depend on them. The player tick handler also runs a server-side scan every 20 ticks for
 * nearby drakes and the nest piece under the player, then unlocks matching entries in each
 * bestiary in the main inventory list. Login hands out the bestiary once, guarded by a flag in the
 * player's persistent data. Horn interactions are routed to DrakeHornItem, which can cancel the
 * default action.
 */
package com.brivania.event;

import com.brivania.entity.CinderlingEntity;
import com.brivania.entity.DreadclawEntity;
import com.brivania.entity.QueenRockDrakeEntity;
import com.brivania.entity.TitanbackEntity;
import com.brivania.init.ModItems;
import com.brivania.item.DrakeBestiaryItem;
import com.brivania.item.DrakeHornItem;
import com.brivania.worldgen.structure.NestType;
import com.brivania.worldgen.structure.RockDrakeNestPiece;
import com.brivania.worldgen.structure.RockDrakeNestStructure;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Every handler is static because the annotation registers the class itself, not an instance.
 */
@Mod.EventBusSubscriber(modid = "brivania")
public class ModArmorEvents {

    // Helper to check if the player wears the full suit

    public static boolean hasFullDreadscale(LivingEntity entity) {
        // True only when all four slots hold the Dreadscale piece; the && chain stops at the first
        // mismatch, so one missing piece turns off every Dreadscale effect.
        return entity.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.DREADSCALE_HELMET.get()) &&
               entity.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.DREADSCALE_CHESTPLATE.get()) &&
               entity.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.DREADSCALE_LEGGINGS.get()) &&
               entity.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.DREADSCALE_BOOTS.get());
    }

    public static boolean hasFullQueenscale(LivingEntity entity) {
        // Same four-slot test for Queenscale; a mixed suit matches neither set.
        return entity.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.QUEENSCALE_HELMET.get()) &&
               entity.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.QUEENSCALE_CHESTPLATE.get()) &&
               entity.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.QUEENSCALE_LEGGINGS.get()) &&
               entity.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.QUEENSCALE_BOOTS.get());
    }

    // Dreadscale Fall Damage Reduction: 10% lower fall damage multiplier

    @SubscribeEvent
    public static void onFallDamage(LivingFallEvent event) {
        if (hasFullDreadscale(event.getEntity())) {
            // Scales the multiplier as it stands when this listener runs, so the cut stacks with
            // other changes: 1.0 becomes 0.9 and 0.5 becomes 0.45.
            event.setDamageMultiplier(event.getDamageMultiplier() * 0.9f); // 10% reduction
        }
    }


    // Dreadscale Climb Boost: 25% faster upward motion while on a climbable block

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires in two phases. Acting only in END applies the boost once per tick,
        // on both sides: the client moves its own player, so the boost must reach its motion.
        if (event.phase == TickEvent.Phase.END) {
            Player player = event.player;
            // The boost needs both the full suit and the climbing check; otherwise motion is left
            // untouched.
            if (hasFullDreadscale(player) && player.m_6147_()) {
                // Only apply boost if moving upwards
                Vec3 motion = player.m_20184_();
                // Zero or downward Y motion is skipped, so sliding down a ladder is not sped up.
                if (motion.f_82480_ > 0) { // f_82480_ is Y-axis motion
                    // Only Y is scaled, for example an upward speed of 0.2 becomes 0.25; X and Z
                    // pass through unchanged.
                    player.m_20334_(motion.f_82479_, motion.f_82480_ * 1.25, motion.f_82481_); // 25% boost
                }
            }
            // Drake Bestiary discoveries, about once a second: each drake within 16 blocks, and the
            // nest piece the player stands in (colony for COLONY, standard for the other types).
            if (player.f_19797_ % 20 == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
                // The set keeps each key once however many drakes of one kind are near, so each
                // book gets one unlock call per key per scan.
                Set<String> found = new LinkedHashSet<>();
                // Growing the box by 16 gives a cube; the filter trims it to a sphere, because 256
                // is 16 squared.
                for (Mob drake : serverLevel.m_6443_(Mob.class, player.m_20191_().m_82400_(16.0), e -> e.m_20280_(player) <= 256.0)) {
                    // These are separate ifs, so an entity that matches several classes adds every
                    // matching key.
                    if (drake instanceof CinderlingEntity) found.add("cinderling");
                    if (drake instanceof DreadclawEntity) found.add("dreadclaw");
                    if (drake instanceof TitanbackEntity) found.add("titanback");
                    if (drake instanceof QueenRockDrakeEntity) found.add("queen");
                }
                // Only nest starts referenced by the player's current chunk are fetched, so
                // distant nests cost nothing.
                for (StructureStart start : serverLevel.m_215010_().m_220477_(new ChunkPos(player.m_20183_()), s -> s instanceof RockDrakeNestStructure)) {
                    for (StructurePiece piece : start.m_73602_()) {
                        // A start holds several pieces, and only a nest piece whose bounding box
                        // contains the player's block counts.
                        if (piece instanceof RockDrakeNestPiece nest && piece.m_73547_().m_71051_(player.m_20183_())) {
                            found.add(nest.getNestType() == NestType.COLONY ? "nest_colony" : "nest_standard");
                        }
                    }
                }
                // Walks the main inventory list only, so a bestiary held outside this list gets no
                // unlocks.
                for (ItemStack stack : player.m_150109_().f_35974_) {
                    if (stack.m_41720_() instanceof DrakeBestiaryItem) {
                        // Every key goes to every bestiary stack found, so two books both get the
                        // entry; an empty set makes no calls.
                        found.forEach(key -> DrakeBestiaryItem.unlockEntry(stack, key, player));
                    }
                }
            }
        }
    }


    // Queenscale Damage Mitigation: 5% damage reduction on damage caused by living entities

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        if (hasFullQueenscale(entity)) {
            // The tag check comes first, so tagged damage keeps its full amount even when a living
            // entity caused it.
            if (event.getSource().m_269533_(DamageTypeTags.f_268524_)) {
                return; // Damage with this tag is not mitigated
            }
            // Damage with no living entity behind it is not reduced.
            if (event.getSource().m_7639_() instanceof LivingEntity) { // only mitigate damage caused by a living entity
                float current = event.getAmount();
                // For example, 10 damage becomes 9.5 and 20 becomes 19.
                event.setAmount(current * 0.95f); // 5% reduction
            }
        }
    }


    // Drake Bestiary Give Book on Join

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        // Only the server side runs the grant, so the book is not handed out twice.
        if (!player.m_9236_().f_46443_) {
            CompoundTag playerData = player.getPersistentData();
            // When the key is missing, this returns a new empty tag that is not yet attached to
            // playerData.
            CompoundTag persisted = playerData.m_128469_("PlayerPersisted");

            // A missing flag reads as false, so only first-time players go on to get the book and
            // the message.
            if (!persisted.m_128471_("brivania_received_bestiary")) {
                persisted.m_128379_("brivania_received_bestiary", true);
                // Puts the compound back into playerData; on a first login it would otherwise stay
                // detached, the flag would be lost and the book would be given again.
                playerData.m_128365_("PlayerPersisted", persisted);
                
                ItemStack guideBook = new ItemStack(ModItems.DRAKE_BESTIARY.get());
                // A full inventory makes the add return false, and the book is then dropped at the
                // player instead.
                if (!player.m_150109_().m_36054_(guideBook)) {
                    player.m_36176_(guideBook, false);
                }
                player.m_213846_(Component.m_237113_("§6[Rock Drakes] §eDrake Bestiary field guide has been added to your inventory!"));
            }
        }
    }


    // Drake Horn Handling Capture

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41720_() instanceof DrakeHornItem) {
            // The horn handles the interaction first; other items leave the event untouched.
            InteractionResult result = DrakeHornItem.handleEntityInteract(
                stack, event.getEntity(), event.getTarget(), event.getHand());
            // The event is cancelled with the horn's result only when that result consumes the
            // action, which stops the default interaction; any other result leaves normal handling
            // in place.
            if (result.m_19077_()) {
                event.setCancellationResult(result);
                event.setCanceled(true);
            }
        }
    }

}
