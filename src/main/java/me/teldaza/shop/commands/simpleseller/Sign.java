/*
 * Handles the sign subcommand, which links or unlinks the sign block the player is looking at.
 * Both actions find the first non-air block within 15 blocks and require it to be a wall sign or
 * sign post. Linking adds that location to the named shop's sign set only when no shop already
 * owns it, so a sign maps to at most one shop. Unlinking asks the manager which shop owns the
 * location and removes it there. Links are changed in memory only.
 */
package me.teldaza.shop.commands.simpleseller;

import com.google.common.collect.Sets;

import me.teldaza.shop.Shop;
import me.teldaza.shop.ShopManager;
import me.teldaza.shop.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Sign extends SubCommand {

    private ShopManager manager;

    public Sign(ShopManager manager) {
        super("sign", "Creates or deletes a shop sign at the sign you are facing", "simple.shop.admin", true);
        this.manager = manager;
    }

    @Override
    public boolean execute(final Player player, final String... args) {
        // Both forms arrive with three elements, e.g. "sign add mine" as ["add", "mine", null];
        // the shop name is not read when deleting.
        if (args.length == 3) {
            if (args[0].equalsIgnoreCase("delete")) {
                // The set lists the materials the sight line passes through, so only air is looked
                // through; 15 is the maximum distance in blocks.
                final Location location = player.getTargetBlock(Sets.newHashSet(Material.AIR), 15).getLocation();
                if (location.getBlock() != null) {
                    if (location.getBlock().getType() == Material.WALL_SIGN
                            || location.getBlock().getType() == Material.SIGN_POST) {
                        // The owning shop is found from the sign's location, so the typed shop
                        // name plays no part in unlinking.
                        if (manager.isShop(location)) {
                            manager.getShop(location).getSignLocations().remove(location);
                            player.sendMessage(ChatColor.GREEN + "Shop successfully unlinked.");
                            return true;
                        } else {
                            player.sendMessage(ChatColor.RED + "This sign isn't linked up with a shop");
                            return true;
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "That isn't a sign!");
                        return true;
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "That isn't a sign!");
                    return true;
                }
            } else if (args[0].equalsIgnoreCase("add")) {
                if (manager.getShop(args[1]) != null) {
                    final Shop shop = manager.getShop(args[1]);
                    final Location location = player.getTargetBlock(Sets.newHashSet(Material.AIR), 15).getLocation();
                    if (location.getBlock() != null) {
                        if (location.getBlock().getType() == Material.WALL_SIGN
                                || location.getBlock().getType() == Material.SIGN_POST) {
                            // A sign owned by any shop, this one included, is refused, so a
                            // location is never linked twice.
                            if (!manager.isShop(location)) {
                                shop.getSignLocations().add(location);
                                player.sendMessage(ChatColor.GREEN + "Shop successfully linked.");
                                return true;
                            } else {
                                player.sendMessage(ChatColor.RED + "This sign is already linked up with a shop!");
                                return true;
                            }
                        } else {
                            player.sendMessage(ChatColor.RED + "That isn't a sign!");
                            return true;
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "That isn't a sign!");
                        return true;
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "A shop with that name doesn't exist!");
                    return true;
                }
            }
        }
        // Reached by a wrong argument count or an action word other than delete or add.
        player.sendMessage(ChatColor.RED + "/Simpleseller");
        return true;

    }
}
