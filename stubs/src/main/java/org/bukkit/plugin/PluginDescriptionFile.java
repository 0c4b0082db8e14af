/*
 * A missing name or main gives null here, while the real class rejects such a plugin.yml.
 */
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the game server API's PluginDescriptionFile: what a plugin.yml says.
 */
public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(Map<String, Object> yaml) {
        this.yaml = yaml;
    }

    public String getName() {
        return (String) this.yaml.get("name");
    }

    public String getMain() {
        return (String) this.yaml.get("main");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommands() {
        return (Map<String, Object>) this.yaml.getOrDefault("commands", Collections.emptyMap());
    }
}
