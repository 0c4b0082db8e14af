/*
 * Drops ignore Bukkit's material rules, so diamond ore yields diamond ore; metadata keeps one
 * value per key, not one per plugin.
 */
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the game server API's Block: the state of one block place, with its metadata.
 */
public class Block {
    private final Location location;
    private Material type = Material.AIR;
    private byte data;
    private final Map<String, List<FixedMetadataValue>> metadata = new HashMap<>();

    public Block(Location location) {
        this.location = location;
    }

    public Material getType() {
        return this.type;
    }

    public void setType(Material type) {
        this.type = type;
        this.data = 0;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public Location getLocation() {
        return this.location;
    }

    public World getWorld() {
        return this.location.getWorld();
    }

    /**
     * The block drops one item of its own type and data; air and glass drop nothing.
     */
    public Collection<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<>();
        if (this.type != Material.AIR && this.type != Material.GLASS) {
            drops.add(new ItemStack(this.type, 1, this.data));
        }
        return drops;
    }

    public List<FixedMetadataValue> getMetadata(String key) {
        return this.metadata.getOrDefault(key, Collections.emptyList());
    }

    public void setMetadata(String key, FixedMetadataValue value) {
        this.metadata.put(key, Collections.singletonList(value));
    }

    /**
     * Ignores the plugin argument.
     */
    public void removeMetadata(String key, JavaPlugin owningPlugin) {
        this.metadata.remove(key);
    }
}
