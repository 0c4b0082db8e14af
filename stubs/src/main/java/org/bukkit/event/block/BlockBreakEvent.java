package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for the game server API's BlockBreakEvent: a player breaks a block.
 */
public class BlockBreakEvent extends Event {
    public BlockBreakEvent(Block block, Player player) {
        super(player, block);
    }
}
