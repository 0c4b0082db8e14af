package org.bukkit.enchantments;

/**
 * Stand-in for the game server API's Enchantment: the enchantments that the plug-in reads.
 */
public class Enchantment {
    public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment();
}
