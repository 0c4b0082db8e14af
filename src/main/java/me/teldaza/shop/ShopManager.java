/*
 * Builds all its state in the constructor: fortune materials and an input-to-output smelting table
 * from config.yml, then shops with their signs and prices from the shop config. That config must
 * already be loaded when this is constructed. Afterwards it answers lookups: whether a location is
 * a shop sign, the shop at a location or with a name, and the smelted result for an item. Every
 * lookup is a linear scan of its set or map.
 */
package me.teldaza.shop;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class ShopManager {
    private Main plugin;
    private final Set<Shop> shops = new HashSet<>();

    private final Set<Material> fortuneBlocks = new HashSet<>();
    /**
     * Keyed by input stack. getSmelted matches on type and data by scanning, not by hashed map
     * lookup.
     */
    private final HashMap<ItemStack, ItemStack> autoSmelt = new HashMap<>();

    public ShopManager(Main instance) {
        this.plugin = instance;
        // Entries must be exact Material constant names; other names are skipped.
        for (String fortuneBlock : this.plugin.getConfig().getStringList("fortune_config.fortune_blocks")) {
            if (Material.getMaterial(fortuneBlock) != null)
                getFortuneBlocks().add(Material.valueOf(fortuneBlock));
        }
        // Keys and outputs use the form MATERIAL or MATERIAL#data
        for (String smeltBlock : this.plugin.getConfig().getConfigurationSection("smelting_config.smeltable_blocks").getKeys(false)) {
            // "LOG#2" splits to ["LOG","2"]. The part after # is parsed with Byte.parseByte, so it
            // must fall in -128..127. With no #, the ItemStack carries no explicit data.
            String[] smeltBlockSplit = smeltBlock.split("#");
            if (Material.getMaterial(smeltBlockSplit[0]) != null) {
                // The output is read from smelting_config.smeltable_blocks.<key>.output. E.g. key
                // "LOG#2" with output "COAL#1" maps LOG data 2 to COAL data 1.
                String[] matData = this.plugin.getConfig().getString("smelting_config.smeltable_blocks." + smeltBlock + ".output").split("#");
                // The four branches cover whether the key and the output each carry a #data part.
                if (smeltBlockSplit.length == 2) {
                    if (Material.getMaterial(matData[0]) != null)
                        if (matData.length == 2) {
                            getAutoSmelt().put(
                                    new ItemStack(Material.valueOf(smeltBlockSplit[0]), 1, Byte.parseByte(smeltBlockSplit[1])),
                                    new ItemStack(Material.valueOf(matData[0]), 1, Byte.parseByte(matData[1])));
                        } else
                            getAutoSmelt().put(
                                    new ItemStack(Material.valueOf(smeltBlockSplit[0]), 1, Byte.parseByte(smeltBlockSplit[1])),
                                    new ItemStack(Material.valueOf(matData[0]), 1));
                } else if (matData.length == 2) {
                    getAutoSmelt().put(new ItemStack(Material.valueOf(smeltBlockSplit[0]), 1),
                            new ItemStack(Material.valueOf(matData[0]), 1, Byte.parseByte(matData[1])));
                } else
                    getAutoSmelt().put(new ItemStack(Material.valueOf(smeltBlockSplit[0]), 1), new ItemStack(Material.valueOf(matData[0]), 1));
            }
        }
        // With no shops section, the shop set stays empty.
        if (this.plugin.getShopConfig().getConfigurationSection("shops") != null)
            for (String shopName : this.plugin.getShopConfig().getConfigurationSection("shops").getKeys(false)) {
                Shop shop = new Shop(shopName);
                if (this.plugin.getShopConfig().getStringList("shops." + shopName + ".signs") != null) {
                    for (String locString : this.plugin.getShopConfig().getStringList("shops." + shopName + ".signs")) {
                        // Expects the "world,x,y,z" form written by signLocationsToStrings, with
                        // whole-number coordinates. Signs in worlds that aren't loaded are skipped.
                        String[] locSplit = locString.split(",");
                        // E.g. "world,10,64,-5" becomes a Location at 10.0, 64.0, -5.0 with zero
                        // yaw and pitch. It then equals a block's location at those coordinates,
                        // which is what isShop and getShop(Location) compare with contains.
                        Location loc = new Location(Bukkit.getWorld(locSplit[0]), Double.parseDouble(locSplit[1]), Double.parseDouble(locSplit[2]), Double.parseDouble(locSplit[3]));

                        if (loc.getWorld() != null)
                            shop.getSignLocations().add(loc);
                    }
                }
                ConfigurationSection prices = this.plugin.getShopConfig().getConfigurationSection("shops." + shopName + ".prices");
                if (prices != null) {
                    for (String materialName : prices.getKeys(false)) {
                        // Price keys that aren't Material names are skipped. A missing price value
                        // reads as 0.0 through getDouble.
                        if (Material.getMaterial(materialName) != null) {
                            shop.getPrices().put(Material.valueOf(materialName), this.plugin.getShopConfig().getDouble("shops." + shopName + ".prices." + materialName + ".price"));
                        }
                    }
                }
                getShops().add(shop);
            }
    }

    public Main getPlugin() {
        return this.plugin;
    }

    public void setPlugin(Main plugin) {
        this.plugin = plugin;
    }

    public Set<Shop> getShops() {
        return this.shops;
    }

    /**
     * True if any shop's sign set contains a location equal to this one: same world, coordinates,
     * yaw and pitch.
     */
    public boolean isShop(Location location) {
        for (Shop shop : getShops()) {
            if (shop.getSignLocations().contains(location)) {
                return true;
            }
        }
        return false;
    }

    public Shop getShop(Location location) {
        for (Shop shop : getShops()) {
            if (shop.getSignLocations().contains(location)) {
                return shop;
            }
        }
        return null;
    }

    /**
     * Names match case-insensitively. If two shops match, which one is returned depends on HashSet
     * iteration order.
     */
    public Shop getShop(String name) {
        for (Shop shop : getShops()) {
            if (shop.getName().equalsIgnoreCase(name)) {
                return shop;
            }
        }
        return null;
    }

    public Set<Material> getFortuneBlocks() {
        return this.fortuneBlocks;
    }

    public HashMap<ItemStack, ItemStack> getAutoSmelt() {
        return this.autoSmelt;
    }

    /**
     * Matches an entry whose type and legacy data byte equal the given stack's, ignoring amount.
     * Returns null when no entry matches.
     */
    public ItemStack getSmelted(ItemStack itemStack) {
        for (ItemStack stack : getAutoSmelt().keySet()) {
            if ((stack.getType() == itemStack.getType()) && (stack.getData().getData() == itemStack.getData().getData())) {
                return getAutoSmelt().get(stack);
            }
        }
        return null;
    }
}
