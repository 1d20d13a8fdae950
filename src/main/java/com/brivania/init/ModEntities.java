/*
 * Registers the four drake entity types, each with a hitbox size, a client tracking range and an
 * id. On the mod event bus it then gives each type its attribute map, built from that entity
 * class's createAttributes.
 */
package com.brivania.init;

import com.brivania.entity.CinderlingEntity;
import com.brivania.entity.DreadclawEntity;
import com.brivania.entity.QueenRockDrakeEntity;
import com.brivania.entity.TitanbackEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "brivania", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "brivania");

    /**
     * The smallest type, with a 1.2 by 1.2 box, tracked by clients within 8 chunks.
     */
    public static final RegistryObject<EntityType<CinderlingEntity>> CINDERLING = ENTITIES.register("cinderling",
            () -> EntityType.Builder.m_20704_(CinderlingEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2f, 1.2f)
                    .m_20702_(8)
                    .m_20712_("cinderling"));

    /**
     * The box is 4.8 wide and 5.6 tall, with a tracking range of 12.
     */
    public static final RegistryObject<EntityType<DreadclawEntity>> DREADCLAW = ENTITIES.register("dreadclaw",
            () -> EntityType.Builder.m_20704_(DreadclawEntity::new, MobCategory.MONSTER)
                    .m_20699_(4.8f, 5.6f)
                    .m_20702_(12)
                    .m_20712_("dreadclaw"));

    /**
     * The only one of the four in CREATURE rather than MONSTER, so it counts toward the creature
     * spawn category.
     */
    public static final RegistryObject<EntityType<TitanbackEntity>> TITANBACK = ENTITIES.register("titanback",
            () -> EntityType.Builder.m_20704_(TitanbackEntity::new, MobCategory.CREATURE)
                    .m_20699_(6.0f, 5.65f)
                    .m_20702_(12)
                    .m_20712_("titanback"));

    /**
     * The largest box at 6.2 wide and 6.5 tall, with the longest tracking range, 16, so clients
     * see it from farther away.
     */
    public static final RegistryObject<EntityType<QueenRockDrakeEntity>> QUEEN_ROCK_DRAKE = ENTITIES.register("queen_rock_drake",
            () -> EntityType.Builder.m_20704_(QueenRockDrakeEntity::new, MobCategory.MONSTER)
                    .m_20699_(6.2f, 6.5f)
                    .m_20702_(16)
                    .m_20712_("queen_rock_drake"));

    /**
     * Runs on the mod bus as the class annotation sets; m_22265_ turns each builder into the
     * finished attribute map for its type.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(CINDERLING.get(), CinderlingEntity.createAttributes().m_22265_());
        event.put(DREADCLAW.get(), DreadclawEntity.createAttributes().m_22265_());
        event.put(TITANBACK.get(), TitanbackEntity.createAttributes().m_22265_());
        event.put(QUEEN_ROCK_DRAKE.get(), QueenRockDrakeEntity.createAttributes().m_22265_());
    }
}
