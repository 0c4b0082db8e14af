package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the game server API's YamlConfiguration: a configuration read from and saved to a
 * YAML file, with defaults under it for the paths that it lacks.
 */
public class YamlConfiguration extends ConfigurationSection {
    private YamlConfiguration defaults;

    public YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /**
     * An empty configuration when the file is missing or empty.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = file.exists() ? Files.newInputStream(file.toPath()) : null) {
            return loadConfiguration(in == null ? null : new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot load " + file, e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        Map<String, Object> map = reader == null ? null : new Yaml().load(reader);
        return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
    }

    public void setDefaults(YamlConfiguration defaults) {
        this.defaults = defaults;
    }

    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value == null && this.defaults != null ? this.defaults.get(path) : value;
    }

    public YamlConfiguration options() {
        return this;
    }

    /**
     * With true, the defaults' values are copied in where this configuration has none, so that a
     * save writes them out.
     */
    public void copyDefaults(boolean copy) {
        if (copy && this.defaults != null) {
            copy(this.defaults.map, "");
        }
    }

    @SuppressWarnings("unchecked")
    private void copy(Map<String, Object> from, String prefix) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            if (entry.getValue() instanceof Map) {
                copy((Map<String, Object>) entry.getValue(), prefix + entry.getKey() + ".");
            } else if (super.get(prefix + entry.getKey()) == null) {
                set(prefix + entry.getKey(), entry.getValue());
            }
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), new Yaml(options).dump(this.map).getBytes(StandardCharsets.UTF_8));
    }
}
