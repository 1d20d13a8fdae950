// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = attribute.sanitizeValue(baseValue);
    }

    public void m_22100_(double value) {
        this.baseValue = attribute.sanitizeValue(value);
    }

    public double m_22135_() {
        return baseValue;
    }
}
