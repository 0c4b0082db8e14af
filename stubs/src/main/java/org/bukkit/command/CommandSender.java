package org.bukkit.command;

/**
 * Stand-in for the game server API's CommandSender: whoever types a command.
 */
public interface CommandSender {
    void sendMessage(String message);
}
