package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for the game server API's BlockPlaceEvent: a player has placed a block.
 */
public class BlockPlaceEvent extends Event {
    public BlockPlaceEvent(Block block, Player player) {
        super(player, block);
    }
}
