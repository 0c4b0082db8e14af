package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the game server API's FixedMetadataValue: a value that a plug-in sets on a block.
 */
public class FixedMetadataValue {
    private final Object value;

    public FixedMetadataValue(JavaPlugin owningPlugin, Object value) {
        this.value = value;
    }

    public boolean asBoolean() {
        return Boolean.TRUE.equals(this.value);
    }
}
