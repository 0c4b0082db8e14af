package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's Economy API, with the plain economy that a server's economy plug-in would
 * register behind it: a balance for each player.
 */
public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(Player player) {
        return this.balances.getOrDefault(player.getName(), 0.0);
    }

    /**
     * Adds the amount to the player's balance; a negative amount is refused.
     */
    public EconomyResponse depositPlayer(Player player, double amount) {
        if (amount < 0) {
            return new EconomyResponse(0, getBalance(player), false, "Cannot deposit negative funds");
        }
        this.balances.put(player.getName(), getBalance(player) + amount);
        return new EconomyResponse(amount, getBalance(player), true, null);
    }
}
