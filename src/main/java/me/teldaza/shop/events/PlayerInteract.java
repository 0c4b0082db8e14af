/*
 * Sells inventory for money when a player right-clicks a sign linked to a shop. Every stack whose
 * material has a non-zero price in that shop is removed and its value summed. The total is then
 * deposited through the plugin's Vault economy, and the configured message lines are sent with the
 * sale figures filled in. The message list and the per-shop permission switch are read from the
 * config once, at construction.
 */
package me.teldaza.shop.events;

import java.util.List;

import me.teldaza.shop.Shop;
import me.teldaza.shop.ShopManager;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerInteract implements Listener {

    private ShopManager manager;
    private List<String> messages;
    private boolean shouldPerm;

    public PlayerInteract(ShopManager manager) {
        this.manager = manager;
        this.messages = this.manager.getPlugin().getConfig().getStringList("mining.Message");
        this.shouldPerm = this.manager.getPlugin().getConfig().getBoolean("mining.permission_per_shop");
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (event.getClickedBlock().getType() != Material.WALL_SIGN
                && event.getClickedBlock().getType() != Material.SIGN_POST) {
            return;
        }
        Block block = event.getClickedBlock();
        if (manager.getShop(block.getLocation()) == null) {
            return;
        }
        final Shop shop = manager.getShop(block.getLocation());
        Player player = event.getPlayer();
        // With mining.permission_per_shop on, a player lacking the shop's permission gets no
        // response at all.
        if (shouldPerm) {
            if (!player.hasPermission(shop.getPermission())) {
                return;
            }
        }
        double balToAdd = 0.00;
        int itemsSold = 0;
        for (ItemStack stack : player.getInventory().getContents()) {
            if (stack != null) {
                final double price = shop.getItemPrice(stack.getType());
                // A price of 0.00 marks a material the shop does not buy. For example, a stack of
                // 10 at 2.5 adds 25.0 to the total and 10 to the item count.
                if (price != 0.00) {
                    balToAdd += (stack.getAmount() * price);
                    itemsSold += stack.getAmount();
                    player.getInventory().remove(stack);
                }
            }
        }

        // The client's inventory view is refreshed one tick later, after this event has finished.
        new BukkitRunnable() {

            public void run() {
                player.updateInventory();
            }
        }.runTaskLater(manager.getPlugin(), 1L);

        // The deposit is made even when nothing was sold, with an amount of 0.0.
        EconomyResponse response = manager.getPlugin().getEconomy().depositPlayer(player, balToAdd);
        if (response.transactionSuccess()) {
            for (String message : messages) {
                // replaceAll treats the placeholder as a regex, which these contain no special
                // characters for; the '&' codes are converted to colour codes before sending.
                message = message.replaceAll("%amount", Integer.toString(itemsSold));
                message = message.replaceAll("%gain", Double.toString(balToAdd));
                message = message.replaceAll("%balance", Double.toString(response.balance));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        } else {
            player.sendMessage(ChatColor.RED + response.errorMessage);
            return;
        }
    }
}
