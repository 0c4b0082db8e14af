package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the game server API's Player: a name, a place, permissions, an inventory and the
 * block it looks at; its messages are printed.
 */
public class Player implements CommandSender {
    private final String name;
    private Location location;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private Block targetBlock;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.location = location;
        this.out = out;
    }

    public String getName() {
        return this.name;
    }

    public Location getLocation() {
        return this.location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return this.location.getWorld();
    }

    public Set<String> getPermissions() {
        return this.permissions;
    }

    public boolean hasPermission(String node) {
        return this.permissions.contains(node);
    }

    public PlayerInventory getInventory() {
        return this.inventory;
    }

    public ItemStack getItemInHand() {
        return this.inventory.getItemInHand();
    }

    public void setTargetBlock(Block block) {
        this.targetBlock = block;
    }

    /**
     * The block that the player was set to look at, else the one it stands in; the stand-in has
     * no line of sight to trace.
     */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return this.targetBlock == null ? this.location.getBlock() : this.targetBlock;
    }

    /**
     * The stand-in has no client to send the inventory to.
     */
    public void updateInventory() {
    }

    @Override
    public void sendMessage(String message) {
        this.out.println(message);
    }
}
