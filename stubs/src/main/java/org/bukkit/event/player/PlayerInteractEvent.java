package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

/**
 * Stand-in for the game server API's PlayerInteractEvent: a player clicks a block.
 */
public class PlayerInteractEvent extends Event {
    private final Action action;

    public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
        super(player, clickedBlock);
        this.action = action;
    }

    public Action getAction() {
        return this.action;
    }

    public Block getClickedBlock() {
        return getBlock();
    }
}
