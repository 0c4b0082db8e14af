/*
 * Handles the delete subcommand. A shop found by name is removed from the manager's in-memory
 * collection, its section is cleared from the shop config, and the config is written back to the
 * shop file.
 */
package me.teldaza.shop.commands.simpleseller;

import java.io.IOException;

import me.teldaza.shop.ShopManager;
import me.teldaza.shop.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Delete extends SubCommand {

    private ShopManager manager;

    public Delete(ShopManager manager) {
        super("delete", "Deletes the shop", "simple.shop.admin", true);
        this.manager = manager;
    }

    @Override
    public boolean execute(final Player player, final String... args) {
        if (args.length == 2) {
            if (manager.getShop(args[0]) != null) {
                // The name is captured before removal because the config key is built after the
                // shop has left the collection, when getShop would no longer find it.
                final String name = manager.getShop(args[0]).getName();
                manager.getShops().remove(manager.getShop(args[0]));
                // Setting the path to null removes the whole "shops.<name>" section from the
                // config.
                manager.getPlugin().getShopConfig().set("shops." + name, null);
                try {
                    manager.getPlugin().getShopConfig().save(manager.getPlugin().getShopFile());
                    player.sendMessage(ChatColor.GREEN + "Shop successfully deleted.");
                } catch (IOException e) {
                    // On a failed save only the stack trace is printed, and no success message is
                    // sent, although the shop is already gone from memory.
                    e.printStackTrace();
                }
                return true;
            } else {
                player.sendMessage(ChatColor.RED + "A shop with that name doesn't exists!");
                return true;
            }

        } else {
            player.sendMessage(ChatColor.RED + "/Simpleseller");
            return true;

        }

    }
}
