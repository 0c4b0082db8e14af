/*
 * Handles the price subcommand, which sets or clears the sell price of the material in the
 * player's hand for a named shop. The first argument picks the action. Removal drops the material
 * from the shop's price map and from the saved config, while adding changes only the price map in
 * memory. Any argument count or action word that matches neither branch falls through to the usage
 * message at the end.
 */
package me.teldaza.shop.commands.simpleseller;

import java.io.IOException;

import me.teldaza.shop.Shop;
import me.teldaza.shop.ShopManager;
import me.teldaza.shop.commands.SubCommand;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Price extends SubCommand {

    private ShopManager manager;

    public Price(ShopManager manager) {
        super("price", "adds or removes a item from the shop", "simple.shop.admin", true);
        this.manager = manager;
    }

    @Override
    public boolean execute(final Player player, final String... args) {
        // Counts include the trailing null the dispatcher appends: "price remove mine" arrives as
        // ["remove", "mine", null].
        if (args.length == 3) {
            if (args[0].equalsIgnoreCase("remove")) {
                if (manager.getShop(args[1]) != null) {
                    final Shop shop = manager.getShop(args[1]);
                    // An empty hand is rejected, so the price key is always a real material.
                    if (player.getItemInHand() != null && player.getItemInHand().getType() != Material.AIR) {
                        // Map.remove returns the old price, so null here means the material had no
                        // price in this shop.
                        if (shop.getPrices().remove(player.getItemInHand().getType()) != null) {
                            // Clears the "shops.<name>.prices.<MATERIAL>" entry, keyed by the enum
                            // constant's name, before the file is saved.
                            manager.getPlugin().getShopConfig()
                                    .set("shops." + shop.getName() + ".prices." + player.getItemInHand().getType().toString(), null);
                            try {
                                manager.getPlugin().getShopConfig().save(manager.getPlugin().getShopFile());
                                player.sendMessage(ChatColor.GREEN + "Item removed");
                                return true;
                            } catch (IOException e) {
                                e.printStackTrace();
                                return true;
                            }
                        } else {
                            player.sendMessage(ChatColor.RED + "That item wasn't in the shop :(");
                            return true;
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "That isn't a item!");
                        return true;
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "That shop doesn't exist!");
                    return true;
                }
            }
        } else if (args.length == 4) {
            // "price add mine 2.5" arrives as ["add", "mine", "2.5", null], so the shop name is at
            // index 1 and the price at index 2.
            if (args[0].equalsIgnoreCase("add")) {
                if (manager.getShop(args[1]) != null) {
                    final Shop shop = manager.getShop(args[1]);
                    if (player.getItemInHand() != null && player.getItemInHand().getType() != Material.AIR) {
                        if (NumberUtils.isNumber(args[2])) {
                            // put replaces any earlier price for the same material, so adding
                            // twice simply updates it.
                            shop.getPrices().put(player.getItemInHand().getType(), NumberUtils.createDouble(args[2]));
                            player.sendMessage(ChatColor.GREEN + "Item added!");
                            return true;
                        } else {
                            player.sendMessage(ChatColor.RED + "That isn't a number!");
                            return true;
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "That isn't a item!");
                        return true;
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "That shop doesn't exist!");
                    return true;
                }
            }
        }
        // Reached by a wrong argument count or by an action word other than remove or add.
        player.sendMessage(ChatColor.RED + "/Simpleseller");
        return true;
    }
}
