/*
 * Defines a network channel and three messages whose handlers act on behalf of the sending player,
 * either to edit a Titanback's platform or to make the ridden mount attack. register runs during
 * common setup and binds each message class to an id, its buffer constructor, toBytes and handle.
 * Each handle queues its work for the main thread, resolves the sender, and acts only when the
 * target entity has the expected type. Platform edits also need the Titanback to have a platform,
 * and attacks need the ridden mount to be owned by the sender. Attacks damage and knock back
 * living entities inside a box placed around the mount, and the tail attack also breaks nearby
 * blocks and spawns particles.
 */
package com.brivania.network;

import com.brivania.entity.DreadclawEntity;
import com.brivania.entity.TitanbackEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "brivania", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModMessages {
    /**
     * Both peers must report exactly "1". The channel uses equals for the client and server
     * checks, so a peer with any other version string is rejected.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("brivania", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    
    /**
     * A block tag in the brivania namespace, named claw_breakable_natural_blocks. The tail attack
     * treats blocks in it as breakable alongside four vanilla BlockTags.
     */
    public static final TagKey<Block> CLAW_BREAKABLE = TagKey.m_203882_(
            Registries.f_256747_, 
            new ResourceLocation("brivania", "claw_breakable_natural_blocks") 
    );

    /**
     * Ids follow call order: MountedAttackPacket gets 0, BreakPlatformBlockPacket 1 and
     * PlacePlatformBlockPacket 2. Reordering the registrations changes the ids, so both sides must
     * register in the same order.
     */
    private static int packetId = 0;
    private static int id() { return packetId++; }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        // Each handler is registered with consumerMainThread, so handle is called on the main
        // thread rather than the network thread.
        INSTANCE.messageBuilder(MountedAttackPacket.class, id())
                .decoder(MountedAttackPacket::new)
                .encoder(MountedAttackPacket::toBytes)
                .consumerMainThread(MountedAttackPacket::handle)
                .add();
                
        INSTANCE.messageBuilder(BreakPlatformBlockPacket.class, id())
                .decoder(BreakPlatformBlockPacket::new)
                .encoder(BreakPlatformBlockPacket::toBytes)
                .consumerMainThread(BreakPlatformBlockPacket::handle)
                .add();
                
        INSTANCE.messageBuilder(PlacePlatformBlockPacket.class, id())
                .decoder(PlacePlatformBlockPacket::new)
                .encoder(PlacePlatformBlockPacket::toBytes)
                .consumerMainThread(PlacePlatformBlockPacket::handle)
                .add();
    }

    // Break platform block packet
    public static class BreakPlatformBlockPacket {
        /**
         * Entity id resolved through the sender's level when the packet is handled, not when it is
         * sent.
         */
        private final int titanbackId;
        /**
         * Coordinates passed unchanged to breakPlatformBlock; this class does no range checking.
         */
        private final int gx, gy, gz;

        public BreakPlatformBlockPacket(int titanbackId, int gx, int gy, int gz) {
            this.titanbackId = titanbackId;
            this.gx = gx;
            this.gy = gy;
            this.gz = gz;
        }

        /**
         * Reads the four ints in the same order toBytes writes them. Changing the order on one
         * side only would mismatch every field.
         */
        public BreakPlatformBlockPacket(FriendlyByteBuf buf) {
            this.titanbackId = buf.m_130242_();
            this.gx = buf.m_130242_();
            this.gy = buf.m_130242_();
            this.gz = buf.m_130242_();
        }

        public void toBytes(FriendlyByteBuf buf) {
            buf.m_130130_(titanbackId);
            buf.m_130130_(gx);
            buf.m_130130_(gy);
            buf.m_130130_(gz);
        }

        /**
         * The lambda runs later in enqueueWork, while setPacketHandled(true) runs right after
         * queuing, so the packet is marked handled before the edit happens.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // With no sending player the work is dropped, since the entity lookup needs the
                // sender's level.
                if (player == null) return;

                Entity entity = player.m_9236_().m_6815_(titanbackId);
                // A missing entity, a different entity type, or a Titanback without a platform all
                // make the packet do nothing.
                if (entity instanceof TitanbackEntity titanback && titanback.hasPlatform()) {
                    titanback.breakPlatformBlock(player, gx, gy, gz);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // Place platform block packet
    public static class PlacePlatformBlockPacket {
        private final int titanbackId;
        private final int gx, gy, gz;
        /**
         * Only one bit is sent for the hand: true selects MAIN_HAND, and false selects OFF_HAND.
         */
        private final boolean isMainHand;

        public PlacePlatformBlockPacket(int titanbackId, int gx, int gy, int gz, boolean isMainHand) {
            this.titanbackId = titanbackId;
            this.gx = gx;
            this.gy = gy;
            this.gz = gz;
            this.isMainHand = isMainHand;
        }

        /**
         * The boolean is read last because toBytes writes it after the three coordinates.
         */
        public PlacePlatformBlockPacket(FriendlyByteBuf buf) {
            this.titanbackId = buf.m_130242_();
            this.gx = buf.m_130242_();
            this.gy = buf.m_130242_();
            this.gz = buf.m_130242_();
            this.isMainHand = buf.readBoolean();
        }

        public void toBytes(FriendlyByteBuf buf) {
            buf.m_130130_(titanbackId);
            buf.m_130130_(gx);
            buf.m_130130_(gy);
            buf.m_130130_(gz);
            buf.writeBoolean(isMainHand);
        }

        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;

                Entity entity = player.m_9236_().m_6815_(titanbackId);
                if (entity instanceof TitanbackEntity titanback && titanback.hasPlatform()) {
                    InteractionHand hand = isMainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                    titanback.placePlatformBlockFromPacket(player, gx, gy, gz, hand);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    public static class MountedAttackPacket {
        /**
         * Attack type codes sent as one int. Only the Dreadclaw branch of handle reads them.
         */
        public static final int TYPE_PRIMARY_CLAW = 0;
        public static final int TYPE_SECONDARY_TAIL = 1;

        private final int attackType;

        /**
         * With no argument the packet defaults to the claw attack, code 0.
         */
        public MountedAttackPacket() {
            this(TYPE_PRIMARY_CLAW);
        }

        public MountedAttackPacket(int attackType) {
            this.attackType = attackType;
        }

        public MountedAttackPacket(FriendlyByteBuf buf) {
            this.attackType = buf.m_130242_();
        }

        public void toBytes(FriendlyByteBuf buf) {
            buf.m_130130_(attackType);
        }

        /**
         * The vehicle decides the attack. For a Dreadclaw, 0 runs the claw attack, 1 runs the tail
         * attack, and any other code does nothing. For a Titanback, attackType is ignored and the
         * stomp always runs. Riding nothing, or riding a mount the sender does not own, does
         * nothing.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;

                Entity vehicle = player.m_20202_();
                if (vehicle == null) return;

                if (vehicle instanceof DreadclawEntity dreadclaw) {
                    if (!dreadclaw.isOwnedBy(player)) return;
                    if (attackType == TYPE_PRIMARY_CLAW) {
                        executeDreadclawClawAttack(player, dreadclaw);
                    } else if (attackType == TYPE_SECONDARY_TAIL) {
                        executeDreadclawTailAnkyAttack(player, dreadclaw);
                    }
                } else if (vehicle instanceof TitanbackEntity titanback) {
                    if (!titanback.isOwnedBy(player)) return;
                    executeTitanbackStompAttack(player, titanback);
                }
            });
            ctx.get().setPacketHandled(true);
        }

        /**
         * The mount's own performMountedClawAttack runs first, then the server computes the hit
         * area and applies damage itself.
         */
        private void executeDreadclawClawAttack(ServerPlayer player, DreadclawEntity dreadclaw) {
            dreadclaw.performMountedClawAttack();
            
            Level level = dreadclaw.m_9236_();
            // Converts the m_146908_ angle from degrees to radians. At 0 degrees forwardVec is (0,
            // 0, 1), and at 90 degrees it is (-1, 0, 0).
            float bodyYawRad = dreadclaw.m_146908_() * ((float)Math.PI / 180F);
            Vec3 forwardVec = new Vec3(-Math.sin(bodyYawRad), 0, Math.cos(bodyYawRad));
            
            Vec3 attackCenter = dreadclaw.m_20182_()
                    .m_82549_(forwardVec.m_82490_(4.5))
                    .m_82520_(0, 2.5, 0); 
            
            // The box spans 3.6 each way horizontally and 2.5 each way vertically around
            // attackCenter, giving 7.2 by 5 by 7.2.
            double boxRadius = 3.6;
            AABB attackBox = new AABB(
                    attackCenter.f_82479_ - boxRadius, attackCenter.f_82480_ - 2.5, attackCenter.f_82481_ - boxRadius,
                    attackCenter.f_82479_ + boxRadius, attackCenter.f_82480_ + 2.5, attackCenter.f_82481_ + boxRadius
            );
            
            float damage = 24.0F; 
            // Excludes the mount, the rider and anything the mount reports as owned by it, so the
            // rider's own entities are not hit.
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, attackBox, 
                    e -> e != dreadclaw && e != player && !dreadclaw.isOwnedBy(e));
            
            for (LivingEntity target : targets) {
                if (target instanceof ServerPlayer) {
                    // Player targets are skipped unless the sender's f_8924_ check returns true.
                    // Non-player targets are always considered.
                    if (!player.f_8924_.m_129799_()) continue;
                }
                
                // Knockback is applied only when the damage call returns true.
                if (target.m_6469_(level.m_269111_().m_269333_(dreadclaw), damage)) {
                    // Passing the negated forwardVec pushes the target away, out in front.
                    target.m_147240_(1.4, -forwardVec.f_82479_, -forwardVec.f_82481_);
                }
            }
        }

        private void executeTitanbackStompAttack(ServerPlayer player, TitanbackEntity titanback) {
            titanback.performMountedAttack();
            
            Level level = titanback.m_9236_();
            // The stomp aims along the rider's look vector rather than the mount's body angle.
            // Only its first and third components shift the center, by 3.5 each.
            Vec3 lookVec = player.m_20154_();
            Vec3 attackCenter = titanback.m_20182_()
                    .m_82520_(
                        lookVec.f_82479_ * 3.5, 
                        titanback.m_20192_() * 0.4, 
                        lookVec.f_82481_ * 3.5
                    );
            
            // The box is asymmetric vertically: 2.5 below and 3.0 above the center, 5.2 each way
            // horizontally, giving 10.4 by 5.5 by 10.4.
            double boxRadius = 5.2; 
            AABB attackBox = new AABB(
                    attackCenter.f_82479_ - boxRadius, attackCenter.f_82480_ - 2.5, attackCenter.f_82481_ - boxRadius,
                    attackCenter.f_82479_ + boxRadius, attackCenter.f_82480_ + 3.0, attackCenter.f_82481_ + boxRadius
            );
            
            float damage = 32.0F; 
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, attackBox, 
                    e -> e != titanback && e != player && !titanback.isOwnedBy(e));
            
            for (LivingEntity target : targets) {
                if (target instanceof ServerPlayer) {
                    if (!player.f_8924_.m_129799_()) continue;
                }
                
                if (target.m_6469_(level.m_269111_().m_269333_(titanback), damage)) {
                    // Throws the target a little farther (1.8), away from the Titanback along the look.
                    target.m_147240_(1.8, -lookVec.f_82479_, -lookVec.f_82481_);
                }
            }
        }

        private void executeDreadclawTailAnkyAttack(ServerPlayer player, DreadclawEntity dreadclaw) {
            dreadclaw.performMountedTailAttack();
            
            Level level = dreadclaw.m_9236_();
            float bodyYawRad = dreadclaw.m_146908_() * ((float)Math.PI / 180F);
            // Exactly the negation of the claw's forwardVec. At 0 degrees it is (0, 0, -1), so the
            // tail center sits 6.2 blocks behind and 1.8 above.
            Vec3 rearVec = new Vec3(Math.sin(bodyYawRad), 0, -Math.cos(bodyYawRad)); 
            
            Vec3 tailCenter = dreadclaw.m_20182_()
                    .m_82549_(rearVec.m_82490_(6.2))
                    .m_82520_(0, 1.8, 0);
            
            // Gives a 9.6 by 5.5 by 9.6 box, 4.8 each way horizontally, 2.5 below and 3.0 above.
            double entityRadius = 4.8;
            AABB attackBox = new AABB(
                    tailCenter.f_82479_ - entityRadius, tailCenter.f_82480_ - 2.5, tailCenter.f_82481_ - entityRadius,
                    tailCenter.f_82479_ + entityRadius, tailCenter.f_82480_ + 3.0, tailCenter.f_82481_ + entityRadius
            );
            
            float damage = 28.0F;
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, attackBox, 
                    e -> e != dreadclaw && e != player && !dreadclaw.isOwnedBy(e));
            
            for (LivingEntity target : targets) {
                if (target instanceof ServerPlayer) {
                    if (!player.f_8924_.m_129799_()) continue;
                }
                
                if (target.m_6469_(level.m_269111_().m_269333_(dreadclaw), damage)) {
                    // Passing the negated rearVec makes the tail knock the target away behind.
                    target.m_147240_(2.2, -rearVec.f_82479_, -rearVec.f_82481_);
                }
            }
            
            BlockPos centerPos = BlockPos.m_274446_(tailCenter);
            int brokenCount = 0;
            int maxBreak = 20;
            // Equal to 3.8 squared. It trims the 7 by 7 by 4 grid of 196 offsets to a rough
            // sphere. For example, (3, 0, 2) gives 13 and is kept, while (3, 2, 2) gives 17 and is
            // skipped.
            double breakRadiusSq = 14.44;
            
            // Each loop also tests brokenCount, so the scan stops once 20 blocks have broken, at
            // whatever offset it has reached. Blocks nearer the bottom of the dy range are reached
            // first.
            for (int dy = -1; dy <= 2 && brokenCount < maxBreak; dy++) {
                for (int dx = -3; dx <= 3 && brokenCount < maxBreak; dx++) {
                    for (int dz = -3; dz <= 3 && brokenCount < maxBreak; dz++) {
                        BlockPos pos = centerPos.m_7918_(dx, dy, dz);
                        double dSq = dx * dx + dy * dy + dz * dz;
                        
                        if (dSq > breakRadiusSq) continue;
                        
                        BlockState state = level.m_8055_(pos);
                        // Positions rejected by either state check are skipped before any hardness
                        // test.
                        if (state.m_60795_() || state.m_278721_()) continue;
                        
                        float destroySpeed = state.m_60800_(level, pos);
                        // A negative value is rejected, as is anything above 6.0. Only values from
                        // 0 to 6.0 inclusive continue.
                        if (destroySpeed < 0) continue; 
                        if (destroySpeed > 6.0f) continue; 
                        
                        // Any position where m_7702_ returns a non-null result is left intact.
                        if (level.m_7702_(pos) != null) continue;

                        // A block qualifies if it is in any of the four vanilla BlockTags or in
                        // CLAW_BREAKABLE. Blocks that pass every earlier check but match none of
                        // these tags are left intact.
                        boolean isHarvestable = state.m_204336_(BlockTags.f_144282_) 
                                || state.m_204336_(BlockTags.f_144283_) 
                                || state.m_204336_(BlockTags.f_144280_) 
                                || state.m_204336_(BlockTags.f_13035_) 
                                || state.m_204336_(CLAW_BREAKABLE);
                                
                        if (isHarvestable) {
                            // brokenCount counts blocks that passed all checks and were handed to
                            // m_46953_, not ones confirmed destroyed.
                            level.m_46953_(pos, true, dreadclaw); 
                            brokenCount++;
                        }
                    }
                }
            }
            
            // Particles are sent only from a ServerLevel: 5 of the first type spread 1.2, 0.4 and
            // 1.2, and 2 of the second spread 0.5 on each axis, both 0.5 above the tail center.
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                    ParticleTypes.f_123766_,
                    tailCenter.f_82479_, tailCenter.f_82480_ + 0.5, tailCenter.f_82481_,
                    5, 1.2, 0.4, 1.2, 0.0
                );
                serverLevel.m_8767_(
                    ParticleTypes.f_123813_,
                    tailCenter.f_82479_, tailCenter.f_82480_ + 0.5, tailCenter.f_82481_,
                    2, 0.5, 0.5, 0.5, 0.0
                );
            }
        }
    }
}
