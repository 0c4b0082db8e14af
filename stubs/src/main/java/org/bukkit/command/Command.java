package org.bukkit.command;

/**
 * Stand-in for the game server API's Command: a command of a plug-in's plugin.yml and its
 * executor.
 */
public class Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return this.executor.onCommand(sender, this, label, args);
    }
}
