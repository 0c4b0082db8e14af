/*
 * Tags blocks that players place in the instant-pickup worlds with "userplaced" metadata set to
 * true. PlayerMine reads the tag to deny the Fortune bonus and clears it when the block is broken.
 */
package me.teldaza.shop.events;

import java.util.HashSet;
import java.util.Set;

import me.teldaza.shop.Main;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class PlayerPlace implements Listener {

    private Main plugin;
    private Set<String> alwaysLootWorld = new HashSet<>();

    public PlayerPlace(Main plugin) {
        this.plugin = plugin;
        this.alwaysLootWorld.addAll(plugin.getConfig().getStringList("mining.instant_pickup_worlds"));
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        final Block block = event.getBlock();
        // Blocks placed in other worlds are not tagged, so their breaks count as natural.
        if (alwaysLootWorld.contains(event.getPlayer().getWorld().getName())) {
            block.setMetadata("userplaced", new FixedMetadataValue(plugin, true));
        }

    }

}
