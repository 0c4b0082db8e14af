/*
 * Abstract base for a subcommand that holds its name, description, permission string and a
 * player-usage flag. Subclasses implement execute, which receives the player and the argument
 * strings and returns a boolean result.
 */
package me.teldaza.shop.commands;

import org.bukkit.entity.Player;

public abstract class SubCommand {
    private final String name;
    private final String desc;
    private final String permission;
    private final boolean playerUsage;

    public SubCommand(String name, String desc, String permission, boolean playerUsage) {
        this.name = name;
        this.desc = desc;
        this.permission = permission;
        this.playerUsage = playerUsage;
    }

    public abstract boolean execute(Player player, String... args);

    public String getName() {
        return this.name;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getPermission() {
        return this.permission;
    }

    public boolean isPlayerUsage() {
        return this.playerUsage;
    }
}
