/*
 * Handles the create subcommand. When no shop with the given name exists, a new Shop is added to
 * the manager's shop collection and the player is told it was created. A duplicate name or a wrong
 * argument count gets a red message instead.
 */
package me.teldaza.shop.commands.simpleseller;

import me.teldaza.shop.Shop;
import me.teldaza.shop.ShopManager;
import me.teldaza.shop.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/*
* This subcommand creates a new shop.
*/
public class Create extends SubCommand {

    private ShopManager manager;

    public Create(ShopManager manager) {
        super("create", "Creates a new shop", "simple.shop.admin", true);
        this.manager = manager;
    }

    @Override
    public boolean execute(final Player player, final String... args) {
        // The count is 2 because the dispatcher pads a trailing null: "/simpleseller create mine"
        // arrives as ["mine", null].
        if (args.length == 2) {
            if (manager.getShop(args[0]) == null) {
                manager.getShops().add(new Shop(args[0]));
                player.sendMessage(ChatColor.GREEN + "Shop successfully created.");
                return true;
            } else {
                player.sendMessage(ChatColor.RED + "A shop with that name already exists!");
                return true;
            }
        } else {
            player.sendMessage(ChatColor.RED + "/Simpleseller");
            return true;
        }

    }
}
