/*
 * Executes the /simpleseller command. Only players holding simple.shop.admin get past the checks,
 * and an empty argument list prints the usage lines. Otherwise the first argument selects one of
 * four subcommands, built once in the constructor around the plugin's shared ShopManager. The
 * chosen subcommand receives the remaining arguments and does all the work.
 */
package me.teldaza.shop.commands.simpleseller;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.teldaza.shop.Main;
import me.teldaza.shop.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SimpleSellerCommand implements CommandExecutor {

    private Main plugin;
    private final Set<SubCommand> subCommands;
    private final String deny = ChatColor.RED + "You don't have permission to do this command";

    public SimpleSellerCommand(Main instance) {
        this.plugin = instance;
        this.subCommands = new HashSet<>();
        this.subCommands.addAll(Arrays.asList(new Create(plugin.getShopManager()), new Delete(plugin.getShopManager()),
                new Price(plugin.getShopManager()), new Sign(plugin.getShopManager())));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command is for players only");
            return true;
        }
        final Player player = (Player) sender;

        if (!player.hasPermission("simple.shop.admin")) {
            player.sendMessage(ChatColor.RED + "You do not have permission for this command!");
            return true;
        }
        if (args.length == 0) {
            player.sendMessage(ChatColor.GREEN + "/Simpleseller create <shopname>");
            player.sendMessage(ChatColor.GREEN + "/Simpleseller delete <shopname>");
            player.sendMessage(ChatColor.GREEN + "/Simpleseller price add <shopname> <price> - hold item in hand");
            player.sendMessage(ChatColor.GREEN + "/Simpleseller price remove <shopname> - hold item in hand");
            player.sendMessage(ChatColor.GREEN + "/Simpleseller sign add <shopname> - look at the sign");
            player.sendMessage(ChatColor.GREEN + "/Simpleseller sign delete <shopname> - look at the sign");
            return true;
        } else {
            for (final SubCommand subCommand : getSubCommands()) {
                // Names are matched case-sensitively, so "Create" matches nothing.
                if (subCommand.getName().equals(args[0])) {
                    if (player.hasPermission(subCommand.getPermission())) {
                        // copyOfRange with an end one past the array pads a trailing null, so the
                        // passed array keeps the original length: ["price","add","mine","2.5"]
                        // becomes ["add","mine","2.5",null]. The subcommands' argument-count
                        // checks depend on this, and their return value is ignored.
                        subCommand.execute(player, Arrays.copyOfRange(args, 1, args.length + 1));
                        return true;
                    } else {
                        // The loop continues after a denial, so the usage line below is still
                        // sent.
                        player.sendMessage(deny);
                    }
                }
            }
            player.sendMessage(ChatColor.RED + "/Simpleseller");
            // Returning false makes Bukkit also show the command's registered usage.
            return false;
        }
    }

    public Set<SubCommand> getSubCommands() {
        return this.subCommands;
    }
}
