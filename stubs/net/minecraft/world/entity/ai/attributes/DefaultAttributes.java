// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

// Host part: the attribute suppliers per entity type (filled from EntityAttributeCreationEvent.put),
// read when a living entity is built. Types with none get the plain living set.
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static final AttributeSupplier LIVING = AttributeSupplier.builder()
            .add(Attributes.f_22276_).add(Attributes.f_22278_).m_22268_(Attributes.f_22279_, 0.1)
            .add(Attributes.f_22284_).m_22268_(Attributes.f_22281_, 1.0).m_22265_();

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.getOrDefault(type, LIVING);
    }
}
