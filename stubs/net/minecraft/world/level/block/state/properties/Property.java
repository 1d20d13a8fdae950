// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block-state property with a fixed list of values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    protected Property(String name, Class<T> valueClass, List<T> values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = List.copyOf(values);
    }

    public Class<T> getValueClass() { return valueClass; }

    public String getName() { return name; }

    public List<T> getPossibleValues() { return values; }

    /** The value whose name is given, or null. */
    public T getValue(String valueName) {
        for (T v : values) {
            if (getName(v).equals(valueName)) return v;
        }
        return null;
    }

    public String getName(T value) { return value.toString().toLowerCase(java.util.Locale.ROOT); }
}
