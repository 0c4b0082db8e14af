package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the game server API's World: its blocks, kept by place (AIR where none was set),
 * and the items lying on its ground.
 */
public class World {
    private final String name;
    private final Map<Location, Block> blocks = new HashMap<>();
    private final List<ItemStack> ground = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return this.blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
    }

    public void dropItem(Location location, ItemStack item) {
        if (item.getType() == Material.AIR) {
            throw new IllegalArgumentException("Cannot drop air");
        }
        this.ground.add(item);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        this.ground.add(item);
    }

    public List<ItemStack> getGround() {
        return this.ground;
    }
}
