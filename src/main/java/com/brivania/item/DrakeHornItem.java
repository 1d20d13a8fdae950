/*
 * Captures a tamed drake owned by the player into an item stack and releases it later. Interacting
 * with one of three drake species, or with one of its part entities (resolved to the parent),
 * saves the whole entity into the stack's tag under a data compound with display fields beside it.
 * The entity is then discarded. Clicking a block or the air while the horn is full rebuilds the
 * entity from that compound, spawns it and clears every horn key. Only the data compound decides
 * whether the horn is full, and that drives the glint, the tooltip and which action a click takes.
 */
package com.brivania.item;

import com.brivania.entity.CinderlingEntity;
import com.brivania.entity.DreadclawEntity;
import com.brivania.entity.TitanbackEntity;
import com.brivania.entity.part.DrakePartEntity;
import com.brivania.init.ModSounds;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DrakeHornItem extends Item {
    
    // NBT Keys for our stored drake data
    public static final String TAG_DRAKE_DATA = "DrakeData";
    /**
     * The keys below are display copies read by the tooltip and the release message; release
     * rebuilds the entity from the data compound alone.
     */
    public static final String TAG_DRAKE_TYPE = "DrakeType"; // species display name
    public static final String TAG_DRAKE_NAME = "DrakeName";
    public static final String TAG_DRAKE_HEALTH = "DrakeHealth";
    public static final String TAG_DRAKE_MAX_HEALTH = "DrakeMaxHealth";
    public static final String TAG_DRAKE_OWNER = "DrakeOwner";

    public DrakeHornItem(Properties properties) {
        // A stack size of one ties the tag, and the drake stored in it, to a single item.
        super(properties.m_41487_(1));
    }

    public static boolean hasDrake(ItemStack stack) {
        // Full means the stack has a tag containing the data key; the display keys are not
        // checked, so a tag holding only them counts as empty.
        return stack.m_41782_() && stack.m_41783_().m_128441_(TAG_DRAKE_DATA);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // A full horn always glints; an empty one falls back to the default glint rule.
        return hasDrake(stack) || super.m_5812_(stack);
    }

    /**
     * Accepts any Entity so part entities can be resolved to their parent. Returns PASS, letting
     * other handlers run, when the horn is already full, the target is not one of the three
     * species, or it is not ownable.
     */
    public static InteractionResult handleEntityInteract(ItemStack stack, Player player, Entity target, InteractionHand hand) {
        if (hasDrake(stack)) return InteractionResult.PASS;

        Entity parent = target;
        if (target instanceof DrakePartEntity<?> part && part.getParent() != null) {
            parent = part.getParent();
        }

        if (parent instanceof CinderlingEntity || parent instanceof DreadclawEntity || parent instanceof TitanbackEntity) {
            LivingEntity drake = (LivingEntity) parent;
            Level level = player.m_9236_();

            if (drake instanceof OwnableEntity ownable) {
                // A drake with no owner fails this check too and gets the "does not belong"
                // message.
                if (ownable.m_21805_() != null && player.m_20148_().equals(ownable.m_21805_())) {
                    // Capture runs only on the server; the client just reports success so the hand
                    // animation plays.
                    if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                        // Serialize the entity's NBT completely and safely inside the horn data space
                        drake.m_20153_();
                        drake.m_8127_();
                        
                        CompoundTag drakeTag = new CompoundTag();
                        // The save does not include the type id, so it is added below; the release
                        // path needs it to know which entity type to create.
                        drake.m_20240_(drakeTag);
                        
                        // Add registry entity ID so we know what to instantiate
                        ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(drake.m_6095_());
                        drakeTag.m_128359_("id", entityId.toString());

                        // Extract UI statistics
                        String name = drake.m_8077_() ? drake.m_7770_().getString() : drake.m_6095_().m_20676_().getString();
                        String typeName = drake.m_6095_().m_20676_().getString();
                        float hp = drake.m_21223_();
                        float maxHp = drake.m_21233_();

                        // Store metadata and serialized drake inside the item
                        CompoundTag tag = stack.m_41784_();
                        tag.m_128365_(TAG_DRAKE_DATA, drakeTag);
                        tag.m_128359_(TAG_DRAKE_TYPE, typeName);
                        tag.m_128359_(TAG_DRAKE_NAME, name);
                        tag.m_128350_(TAG_DRAKE_HEALTH, hp);
                        tag.m_128350_(TAG_DRAKE_MAX_HEALTH, maxHp);
                        // The player's display name is stored, not their UUID; it is only shown in
                        // the tooltip.
                        tag.m_128359_(TAG_DRAKE_OWNER, player.m_7755_().getString());

                        // Effects: Smooth absorb sound + SWOOSH sphere build
                        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                            SoundEvents.f_215702_.get(0).m_203334_(), SoundSource.PLAYERS, 1.4f, 0.9f); // Goat horn sound
                        serverLevel.m_6263_(null, drake.m_20185_(), drake.m_20186_() + 1.0, drake.m_20189_(), 
                            SoundEvents.f_11888_, SoundSource.PLAYERS, 1.2f, 0.85f);
                        serverLevel.m_6263_(null, drake.m_20185_(), drake.m_20186_() + 1.0, drake.m_20189_(), 
                            ModSounds.DREADCLAW_ROAR.get(), SoundSource.PLAYERS, 0.85f, 1.3f); // Dreadclaw roar
                        
                        // Build a rising particle spiral around the drake
                        for (int i = 0; i < 35; i++) {
                            double angle = (i / 35.0) * Math.PI * 2.0;
                            double radius = 1.4;
                            double px = drake.m_20185_() + Math.cos(angle) * radius;
                            double pz = drake.m_20189_() + Math.sin(angle) * radius;
                            serverLevel.m_8767_(ParticleTypes.f_123760_, px, drake.m_20186_() + 0.8 + (i * 0.04), pz, 2, 0, 0.08, 0, 0.1);
                        }
                        serverLevel.m_8767_(ParticleTypes.f_123759_, drake.m_20185_(), drake.m_20186_() + 1.0, drake.m_20189_(), 30, 0.7, 0.7, 0.7, 0.08);
                        serverLevel.m_8767_(ParticleTypes.f_123799_, drake.m_20185_(), drake.m_20186_() + 1.0, drake.m_20189_(), 15, 0.5, 0.5, 0.5, 0.04);
                        
                        // Entity is removed from the world and exists only inside the horn
                        drake.m_142687_(Entity.RemovalReason.DISCARDED);
                        
                        // Display clean status message
                        player.m_213846_(Component.m_237113_("§6[Drake Horn] Stored §e" + name + "§6 safely inside the Drake Horn."));
                        
                        // Set cooldown to prevent double transfers
                        player.m_36335_().m_41524_(stack.m_41720_(), 20);
                    }
                    // True on the client gives SUCCESS (arm swing), false on the server gives
                    // CONSUME.
                    return InteractionResult.m_19078_(level.f_46443_);
                } else {
                    if (!level.f_46443_) {
                        player.m_213846_(Component.m_237113_("§cThis Rock Drake does not belong to you!"));
                    }
                    return InteractionResult.m_19078_(level.f_46443_);
                }
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Living-entity clicks reuse the shared capture path unchanged.
        return handleEntityInteract(stack, player, target, hand);
    }

    /**
     * Summoning on block clicks.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        ItemStack stack = context.m_43722_();
        Player player = context.m_43723_();

        // An empty horn does nothing on block clicks; capture happens through entity interaction
        // instead.
        if (!hasDrake(stack)) return InteractionResult.PASS;

        BlockPos clickedPos = context.m_8083_();
        // The drake spawns in the block next to the clicked face, centred horizontally: clicking
        // the top of the block at (3, 63, 7) gives (3.5, 64, 7.5).
        BlockPos spawnPos = clickedPos.m_121945_(context.m_43719_());
        // Without a player the drake faces yaw 0.
        float yaw = player != null ? player.m_146908_() : 0;
        if (releaseDrake(stack, level, player, new Vec3(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5), yaw)) {
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    /**
     * Summoning into mid-air in front of the player.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (hasDrake(stack)) {
            // Find relative forward facing spot to spawn the drake so it does not glitch into player
            Vec3 look = player.m_20154_();
            // Only the horizontal look components are used, so pitch has no effect and height
            // stays at the player's feet: at (10.3, 64, 5.7) looking along +x this gives (14.3,
            // 64, 5.7), block (14, 64, 5), spawn (14.5, 64, 5.5).
            Vec3 targetVec = player.m_20182_().m_82520_(look.f_82479_ * 4.0, 0.0, look.f_82481_ * 4.0);
            BlockPos spawnPos = BlockPos.m_274446_(targetVec);
            if (releaseDrake(stack, level, player, new Vec3(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5), player.m_146908_())) {
                return InteractionResultHolder.m_19092_(stack, level.f_46443_);
            }
            // A failed release passes, so the stack and its data stay as they were.
            return InteractionResultHolder.m_19098_(stack);
        } else {
            if (!level.f_46443_) {
                player.m_213846_(Component.m_237113_("§e[Drake Horn] Right-click on your tamed Rock Drake to capture it into the horn."));
            }
            // An empty horn used in the air only shows a hint.
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
    }

    /**
     * Returns false when the horn is empty or the entity could not be created; on the client it
     * returns true without touching the stack, so the click counts as handled there.
     */
    public static boolean releaseDrake(ItemStack stack, Level level, @Nullable Player player, Vec3 spawnPos, float yaw) {
        if (!hasDrake(stack)) return false;

        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            CompoundTag tag = stack.m_41783_();
            if (tag == null || !tag.m_128441_(TAG_DRAKE_DATA)) return false;

            // The stored compound is copied so dropping its UUID and the load step do not change
            // the horn's data if spawning fails.
            CompoundTag drakeTag = tag.m_128469_(TAG_DRAKE_DATA).m_6426_();
            
            // Generate a brand new UUID for the summoned drake to prevent UUID clashes if still alive!
            drakeTag.m_128473_("UUID");
            
            // Resolve the entity type from the serialized tag
            Entity entity = EntityType.m_20645_(drakeTag, serverLevel, spawnedEntity -> {
                // The load callback places the entity before it is returned.
                spawnedEntity.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, yaw, 0.0f);
                return spawnedEntity;
            });

            if (entity != null) {
                // A fresh random UUID is assigned in any case, so the spawned drake never shares
                // an identity with the saved one.
                entity.m_20084_(Mth.m_14002_()); // Unique identity
                // Position and rotation are applied again after loading, with body and head yaw
                // both set so the drake faces the given direction.
                entity.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, yaw, 0.0f);
                entity.m_146922_(yaw);
                entity.m_5616_(yaw);
                // The horn keys are cleared only after the entity is added to the level.
                serverLevel.m_47205_(entity);

                // Get its name label safely
                String name = tag.m_128441_(TAG_DRAKE_NAME) ? tag.m_128461_(TAG_DRAKE_NAME) : entity.m_6095_().m_20676_().getString();

                // Empty the horn
                tag.m_128473_(TAG_DRAKE_DATA);
                tag.m_128473_(TAG_DRAKE_TYPE);
                tag.m_128473_(TAG_DRAKE_NAME);
                tag.m_128473_(TAG_DRAKE_HEALTH);
                tag.m_128473_(TAG_DRAKE_MAX_HEALTH);
                tag.m_128473_(TAG_DRAKE_OWNER);

                // Effects: Spawnly magical particle flashback & sound
                serverLevel.m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 
                    SoundEvents.f_215702_.get(0).m_203334_(), SoundSource.PLAYERS, 1.8f, 1.0f);
                serverLevel.m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 
                    SoundEvents.f_11889_, SoundSource.PLAYERS, 1.2f, 0.9f);
                serverLevel.m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 
                    ModSounds.DREADCLAW_ROAR.get(), SoundSource.PLAYERS, 1.0f, 1.0f); // Dreadclaw release roar
                    
                // These visual effects carry no game state; order and counts can change freely.
                serverLevel.m_8767_(ParticleTypes.f_123813_, spawnPos.f_82479_, spawnPos.f_82480_ + 1.0, spawnPos.f_82481_, 2, 0.5, 0.5, 0.5, 0.0);
                serverLevel.m_8767_(ParticleTypes.f_123796_, spawnPos.f_82479_, spawnPos.f_82480_ + 0.5, spawnPos.f_82481_, 35, 1.0, 0.8, 1.0, 0.12);
                serverLevel.m_8767_(ParticleTypes.f_123815_, spawnPos.f_82479_, spawnPos.f_82480_ + 1.5, spawnPos.f_82481_, 20, 0.8, 0.8, 0.8, 0.15);
                serverLevel.m_8767_(ParticleTypes.f_123766_, spawnPos.f_82479_, spawnPos.f_82480_ + 1.0, spawnPos.f_82481_, 6, 1.0, 0.5, 1.0, 0.0);

                // Status message
                if (player != null) {
                    // The name comes from the stored display key, falling back to the entity's
                    // species name when that key is absent.
                    player.m_213846_(Component.m_237113_("§a[Drake Horn] Summoned §e" + name + "§a back into the world!"));
                    // Set cooldown to prevent double usages/dupes
                    player.m_36335_().m_41524_(stack.m_41720_(), 20);
                }
                return true;
            } else {
                if (player != null) {
                    // On failure none of the horn keys are removed, so the drake can be released
                    // again later.
                    player.m_213846_(Component.m_237113_("§c[Drake Horn] Failed to summon stored drake entity! Data retained safely inside the horn."));
                }
                return false;
            }
        }
        // Client side only; the server side of the same click does the real work.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (hasDrake(stack)) {
            CompoundTag tag = stack.m_41783_();
            String name = tag.m_128461_(TAG_DRAKE_NAME);
            String type = tag.m_128461_(TAG_DRAKE_TYPE);
            // Missing keys read as empty strings and 0, so a damaged tag still renders.
            float hp = tag.m_128457_(TAG_DRAKE_HEALTH);
            float maxHp = tag.m_128457_(TAG_DRAKE_MAX_HEALTH);
            String owner = tag.m_128461_(TAG_DRAKE_OWNER);

            tooltip.add(Component.m_237113_("§6§l=== STORED ROCK DRAKE ==="));
            tooltip.add(Component.m_237113_("§7Name: §e" + name));
            tooltip.add(Component.m_237113_("§7Species: §b" + type));
            
            // Draw pretty bar health progress bar
            float pct = maxHp > 0 ? (hp / maxHp) : 0f;
            // With 30 of 40 health, pct is 0.75, giving 15 filled bars out of 20, shown green,
            // labelled 75%.
            int totalBars = 20;
            // Clamping keeps the bar within 0 to 20 even when stored health is above max or
            // negative.
            int filledBars = Math.max(0, Math.min(totalBars, Math.round(pct * totalBars)));
            // Above 60% the bar is green, above 25% yellow, otherwise red; exactly 0.6 is yellow.
            String barColor = pct > 0.6f ? "§a" : pct > 0.25f ? "§e" : "§c";
            
            StringBuilder bar = new StringBuilder(barColor);
            for (int i = 0; i < filledBars; i++) bar.append("|");
            bar.append("§8");
            for (int i = filledBars; i < totalBars; i++) bar.append("|");
            
            // The percentage is truncated, so 0.999 shows 99%.
            tooltip.add(Component.m_237113_("§7Health: §c❤ " + bar + " §f" + String.format("%.1f", hp) + "/" + String.format("%.1f", maxHp) + " §7(" + (int)(pct * 100) + "%)"));
            
            // An empty owner string leaves out the owner line.
            if (!owner.isEmpty()) {
                tooltip.add(Component.m_237113_("§7Owner: §d" + owner));
            }
            tooltip.add(Component.m_237113_("§a✔ Ready to summon: Right-click ground or air"));
        } else {
            tooltip.add(Component.m_237113_("§7§oEmpty Drake Horn"));
            tooltip.add(Component.m_237113_("§eRight-click on your tamed Rock Drake to safely store it."));
        }
    }
}
