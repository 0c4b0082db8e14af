package org.bukkit.event.block;

/**
 * Stand-in for the game server API's Action: how a player interacts.
 */
public enum Action {
    RIGHT_CLICK_BLOCK
}
