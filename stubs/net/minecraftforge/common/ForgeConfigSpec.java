// Stand-in for Forge 1.20.1 (mod loader): not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** A config's layout: sections and values in definition order, each with its comment. */
public class ForgeConfigSpec {
    private final List<Object> nodes;

    private ForgeConfigSpec(List<Object> nodes) {
        this.nodes = List.copyOf(nodes);
    }

    /** A pushed section; path is its full dotted path. */
    private record Section(List<String> path, String comment) {
    }

    /**
     * Host: writes the config as a TOML file with every value at its default: a [dotted.path]
     * header per section, #comment lines, #Range and #Default lines, then key = value.
     */
    public void save(Path file) throws IOException {
        StringBuilder out = new StringBuilder();
        for (Object node : nodes) {
            if (node instanceof Section s) {
                String indent = "\t".repeat(s.path.size() - 1);
                if (out.length() > 0) out.append('\n');
                comment(out, indent, s.comment);
                out.append(indent).append('[').append(String.join(".", s.path)).append("]\n");
            } else {
                ConfigValue<?> v = (ConfigValue<?>) node;
                String indent = "\t".repeat(v.path.size() - 1);
                comment(out, indent, v.comment);
                if (v.min != null) out.append(indent).append("#Range: ").append(v.min).append(" ~ ").append(v.max).append('\n');
                out.append(indent).append("#Default: ").append(v.defaultValue).append('\n');
                out.append(indent).append(v.path.get(v.path.size() - 1)).append(" = ").append(v.defaultValue).append('\n');
            }
        }
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        Files.writeString(file, out.toString());
    }

    private static void comment(StringBuilder out, String indent, String comment) {
        if (comment == null) return;
        for (String line : comment.split("\n")) out.append(indent).append('#').append(line).append('\n');
    }

    public static class Builder {
        private final List<Object> nodes = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            nodes.add(new Section(List.copyOf(path), comment));
            comment = null;
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalStateException("pop without push");
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(keyPath(name), comment, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(keyPath(name), comment, defaultValue, min, max));
        }

        private List<String> keyPath(String name) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            nodes.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("unclosed section " + path);
            return new ForgeConfigSpec(nodes);
        }
    }

    /** A defined value: its full path, comment, default and (for ranged values) bounds. */
    public static class ConfigValue<T> {
        public final List<String> path;
        public final String comment;
        public final T defaultValue;
        public final T min;
        public final T max;

        @SuppressWarnings("unchecked")
        ConfigValue(List<String> path, String comment, T defaultValue, T min, T max) {
            if (min != null && (((Comparable<T>) defaultValue).compareTo(min) < 0 || ((Comparable<T>) defaultValue).compareTo(max) > 0))
                throw new IllegalArgumentException("default out of range: " + path);
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue, min, max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, String comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue, min, max);
        }
    }
}
