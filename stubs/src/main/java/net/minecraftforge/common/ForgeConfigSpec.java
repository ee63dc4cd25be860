// Stands in for the host (Forge): a config spec, its builder and values, kept in a TOML file.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import org.apache.commons.lang3.tuple.Pair;

/**
 * The file is read and written through load here, a method Forge's spec lacks; Forge fills a
 * registered spec from its config files itself.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> tableComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> tableComments) {
        this.values = values;
        this.tableComments = tableComments;
    }

    /** Reads the file; a missing file or value takes the defaults, which are written back. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().build()) {
            config.load();
            boolean changed = false;
            for (ConfigValue<?> v : values) {
                if (v.read(config.get(v.path))) {
                    config.set(v.path, v.value);
                    changed = true;
                }
                config.setComment(v.path, v.comment);
            }
            tableComments.forEach(config::setComment);
            if (changed) config.save();
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> tableComments = new HashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) tableComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, def, o -> o instanceof Boolean b ? b : null);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(), name, def, o -> o instanceof Number n && n.doubleValue() == n.intValue()
                    && n.intValue() >= min && n.intValue() <= max ? n.intValue() : null);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def, o -> o instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        private <T, V extends ConfigValue<T>> V add(V v, String name, T def, Function<Object, T> check) {
            v.path = new ArrayList<>(path);
            v.path.add(name);
            v.value = v.def = def;
            v.check = check;
            v.comment = comment;
            comment = null;
            values.add(v);
            return v;
        }

        /** Runs the constructor against this builder and returns the holder with its spec. */
        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T holder = consumer.apply(this);
            return Pair.of(holder, new ForgeConfigSpec(values, tableComments));
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        T def, value;
        Function<Object, T> check;
        String comment;

        /**
         * Before load this gives the default, unlike Forge, whose get throws while the config is
         * not yet loaded.
         */
        public T get() { return value; }

        /** Takes the raw value when it is valid, else the default; true when the default was taken. */
        private boolean read(Object raw) {
            T checked = raw == null ? null : check.apply(raw);
            value = checked == null ? def : checked;
            return checked == null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> { }

    public static class IntValue extends ConfigValue<Integer> { }

    public static class DoubleValue extends ConfigValue<Double> { }
}
