// Stand-in for Forge's ForgeConfigSpec: typed values with defaults and ranges, kept in a TOML file
// through night-config. Loading sets a missing, mistyped or out-of-range value back to its default.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<String, String> sectionComments = new LinkedHashMap<>();

    private ForgeConfigSpec() {}

    /** Reads the file, writing it whole when missing, and saves it again if a value was set back. */
    public void load(Path file) throws IOException {
        boolean existed = Files.exists(file);
        Files.createDirectories(file.toAbsolutePath().getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            config.load();
            boolean changed = !existed;
            sectionComments.forEach(config::setComment);
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                if (!value.accepts(raw)) {
                    if (existed) System.out.println("config: " + value.path + " was " + raw + ", set back to " + value.defaultValue);
                    // An out-of-range number is set back to its default in this stub, unlike
                    // Forge, whose ranged values clamp it to the nearer bound; a missing or
                    // mistyped value gets the default in both.
                    config.set(value.path, raw = value.defaultValue);
                    changed = true;
                }
                config.setComment(value.path, value.comment);
                value.value = raw;
            }
            if (changed) config.save();
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        String path, comment;
        T defaultValue, min, max;
        Object value;

        @SuppressWarnings("unchecked")
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return (T) value;
        }

        @SuppressWarnings("unchecked")
        private boolean accepts(Object raw) {
            return defaultValue.getClass().isInstance(raw) && (min == null || min.compareTo((T) raw) <= 0 && max.compareTo((T) raw) >= 0);
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {}
    public static final class IntValue extends ConfigValue<Integer> {}
    public static final class DoubleValue extends ConfigValue<Double> {}

    public static final class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> section = new ArrayList<>();
        private String comment = "";

        /** The comment goes to the next section or value defined. */
        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }

        public Builder push(String name) {
            section.add(name);
            if (!comment.isEmpty()) spec.sectionComments.put(String.join(".", section), comment);
            comment = "";
            return this;
        }

        public Builder pop() { section.remove(section.size() - 1); return this; }

        public BooleanValue define(String key, boolean defaultValue) { return add(new BooleanValue(), key, defaultValue, null, null); }
        public IntValue defineInRange(String key, int defaultValue, int min, int max) { return add(new IntValue(), key, defaultValue, min, max); }
        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) { return add(new DoubleValue(), key, defaultValue, min, max); }

        public ForgeConfigSpec build() { return spec; }

        private <T extends Comparable<T>, V extends ConfigValue<T>> V add(V value, String key, T defaultValue, T min, T max) {
            value.path = String.join(".", section) + "." + key;
            value.comment = min == null ? comment : (comment.isEmpty() ? "" : comment + "\n") + "Range: " + min + " ~ " + max;
            value.defaultValue = defaultValue; value.min = min; value.max = max;
            comment = "";
            spec.values.add(value);
            return value;
        }
    }
}
