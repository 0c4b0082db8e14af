/*
 * Replaces vanilla block drops with its own. Each handled break is cancelled, the block is set to
 * air, and addItem builds one item from the block's first natural drop, swapped for its smelted
 * form when the ShopManager has one. Fortune raises the amount for listed ore types unless the
 * block carries the "userplaced" tag that PlayerPlace sets. The item then goes straight into the
 * inventory or is dropped at the block. The world list and mining switches are read from the
 * config once, at construction.
 */
package me.teldaza.shop.events;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import me.teldaza.shop.Main;
import me.teldaza.shop.ShopManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerMine implements Listener {

    private Main plugin;
    private ShopManager manager;
    private Random random;
    private boolean alwaysLoot;
    private Set<String> alwaysLootWorld = new HashSet<>();
    private boolean mrlEnabled;
    private boolean lootOnlyInMine;

    public PlayerMine(Main plugin) {
        this.plugin = plugin;
        this.manager = plugin.getShopManager();
        this.random = new Random();
        this.alwaysLoot = plugin.getConfig().getBoolean("mining.always_instant_pickup");
        this.alwaysLootWorld.addAll(plugin.getConfig().getStringList("mining.instant_pickup_worlds"));
        this.mrlEnabled = plugin.getConfig().getBoolean("mining.MRL.enabled");
        this.lootOnlyInMine = plugin.getConfig().getBoolean("mining.MRL.instant_pickup_only_in_mine");
    }

    @EventHandler(ignoreCancelled = true)
    public void onMine(BlockBreakEvent event) {
        Player player = event.getPlayer();
        // In a listed world with MRL enabled, only blocks inside the plugin's mine are handled and
        // breaks elsewhere proceed normally. Inside the mine, direct pickup applies when either
        // instant_pickup_only_in_mine or always_instant_pickup is set.
        if (alwaysLootWorld.contains(player.getWorld().getName())) {
            if (mrlEnabled) {
                if (plugin.locationInMine(event.getBlock().getLocation())) {
                    addItem(player, event.getBlock(), lootOnlyInMine || alwaysLoot);
                    event.setCancelled(true);
                    event.getBlock().setType(Material.AIR);
                }
            } else {
                addItem(player, event.getBlock(), alwaysLoot);
                event.getBlock().setType(Material.AIR);
                event.setCancelled(true);
            }
        } else {
            // Outside the listed worlds breaks are still replaced, but the item is always dropped
            // rather than given.
            addItem(player, event.getBlock(), false);
            event.setCancelled(true);
            event.getBlock().setType(Material.AIR);
        }
        // The tag is cleared on every break, so whatever is later placed at that spot starts
        // unmarked.
        event.getBlock().removeMetadata("userplaced", plugin);

    }

    /**
     * Lapis ore is excluded from the Fortune step because createItem already gives it 4 to 8
     * items.
     */
    public void addItem(Player player, Block block, boolean instantAdd) {
        // Only the first natural drop is used, at amount 1 with its data value; a block with no
        // drops yields AIR, which is not dropped.
        ItemStack drop = createItem(new ItemStack(
                block.getDrops().isEmpty() ? Material.AIR : ((ItemStack) block.getDrops().toArray()[0]).getType(), 1,
                block.getDrops().isEmpty() ? (short) 0
                        : (short) ((ItemStack) block.getDrops().toArray()[0]).getData().getData()),
                block.getType() == Material.LAPIS_ORE);

        Map<Enchantment, Integer> itemEnchantment = player.getItemInHand().getEnchantments();
        if (itemEnchantment.containsKey(Enchantment.LOOT_BONUS_BLOCKS)) {
            // A block with no tag, or with a false tag, counts as natural and can get the Fortune
            // bonus; only a true tag prevents it.
            if (!block.getMetadata("userplaced").isEmpty()) {
                if (!block.getMetadata("userplaced").get(0).asBoolean()) {
                    if ((manager.getFortuneBlocks().contains(block.getType())
                            && block.getType() != Material.LAPIS_ORE)) {
                        drop.setAmount(fortune(itemEnchantment.get(Enchantment.LOOT_BONUS_BLOCKS)));
                    }
                }
            } else {
                if ((manager.getFortuneBlocks().contains(block.getType())
                        && block.getType() != Material.LAPIS_ORE)) {
                    drop.setAmount(fortune(itemEnchantment.get(Enchantment.LOOT_BONUS_BLOCKS)));
                }
            }
        }
        if (instantAdd) {
            // The leftovers map is keyed by the index of the argument, so the single drop is key
            // 0. The loop runs from 0 to size inclusive and skips keys with no entry.
            HashMap<Integer, ItemStack> overFlow = player.getInventory().addItem(drop);
            if (!overFlow.isEmpty()) {
                for (int counter = 0; counter <= overFlow.size(); counter++) {
                    if (overFlow.get(counter) != null) {
                        player.getWorld().dropItemNaturally(block.getLocation(), overFlow.get(counter));
                    }
                }
                player.sendMessage(ChatColor.RED
                        + "Your inventory is full the block you have mined has dropped on the floor");
            }
        } else if (drop.getType() != Material.AIR) {
            block.getWorld().dropItem(block.getLocation(), drop);
        }

    }

    /**
     * Returns 1 to level+1, with 1 the most likely. Example: level 3 draws 0..4, subtracts 1 for
     * -1..3, and clamps -1 to 0. It then returns 1..4, where 1 has chance 2/5 and each other value
     * 1/5.
     */
    public int fortune(int level) {
        int j = random.nextInt(level + 2) - 1;
        if (j < 0) {
            j = 0;
        }
        return (j + 1);
    }

    /**
     * Mutates and returns the given stack, setting the amount to 4 + 0..4 for lapis and 1
     * otherwise. When getSmelted returns a result, its type and data value are copied onto the
     * stack.
     */
    public ItemStack createItem(ItemStack stack, boolean isLapis) {
        stack.setAmount(isLapis ? 4 + random.nextInt(5) : 1);
        ItemStack smelted = manager.getSmelted(stack);
        if (smelted != null) {
            stack.setType(smelted.getType());
            stack.getData().setData(smelted.getData().getData());
        }

        return stack;
    }
}
