package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Stand-in for the game server API's Event, here for the events of a player at a block, which can
 * be cancelled.
 */
public abstract class Event {
    private final Player player;
    private final Block block;
    private boolean cancelled;

    protected Event(Player player, Block block) {
        this.player = player;
        this.block = block;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Block getBlock() {
        return this.block;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
