/*
 * Corners are sorted per axis; a point inside needs every coordinate within both bounds and the
 * very same world object.
 */
package com.koletar.jj.mineresetlite;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Stand-in for MineResetLite's Mine: a named box of blocks in one world.
 */
public class Mine {
    private final String name;
    private final World world;
    private final int[] min;
    private final int[] max;

    public Mine(String name, World world, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.name = name;
        this.world = world;
        this.min = new int[] {Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2)};
        this.max = new int[] {Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)};
    }

    public boolean isInside(Location location) {
        int[] place = {location.getBlockX(), location.getBlockY(), location.getBlockZ()};
        for (int axis = 0; axis < 3; axis++) {
            if (place[axis] < this.min[axis] || place[axis] > this.max[axis]) {
                return false;
            }
        }
        return location.getWorld() == this.world;
    }

    public boolean isInside(Player player) {
        return isInside(player.getLocation());
    }
}
