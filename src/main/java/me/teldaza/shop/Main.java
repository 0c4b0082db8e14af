/*
 * Runs a Bukkit plugin that needs a Vault economy and builds a shop registry, a command and three
 * event listeners when enabled. On enable, setupEconomy must succeed first, and createConfigs must
 * load Shops.yml before ShopManager is built, since its constructor reads both config.yml and the
 * shop config. MineResetLite is hooked only when it is present and switched on in config. On
 * disable, each shop's signs and prices are written back into the same shop config and saved to
 * Shops.yml.
 */
package me.teldaza.shop;

import com.koletar.jj.mineresetlite.Mine;
import com.koletar.jj.mineresetlite.MineResetLite;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import me.teldaza.shop.commands.simpleseller.SimpleSellerCommand;
import me.teldaza.shop.events.PlayerInteract;
import me.teldaza.shop.events.PlayerMine;
import me.teldaza.shop.events.PlayerPlace;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    private Economy economy = null;
    private MineResetLite resetLite = null;
    private ShopManager shopManager = null;
    private File shopFile = null;
    private YamlConfiguration shopConfig = null;

    @Override
    public void onEnable() {
        // Returning here leaves shopManager null, which is what onDisable checks to skip saving.
        if (!setupEconomy()) {
            this.getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", this.getDescription().getName()));
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }
        PluginManager manager = getServer().getPluginManager();
        createConfigs();
        shopManager = new ShopManager(this);
        getCommand("simpleseller").setExecutor(new SimpleSellerCommand(this));
        // resetLite stays null unless the plugin is loaded and mining.MRL.enabled is true;
        // mineContainsPlayer and locationInMine read its mines, so they need this to have been
        // set.
        if (getServer().getPluginManager().getPlugin("MineResetLite") != null && getConfig().getBoolean("mining.MRL.enabled")) {
            resetLite = (MineResetLite) getServer().getPluginManager().getPlugin("MineResetLite");
        }
        manager.registerEvents(new PlayerInteract(shopManager), this);
        manager.registerEvents(new PlayerMine(this), this);
        manager.registerEvents(new PlayerPlace(this), this);
    }

    @Override
    public void onDisable() {
        // Null only when enabling stopped at the economy check, so there is no shop state to
        // write.
        if (shopManager == null) {
            return;
        }
        for (Shop shop : getShopManager().getShops()) {
            // Writes shops.<name>.signs and shops.<name>.prices.<MATERIAL>.price, the same paths
            // ShopManager reads on load; Material.toString gives the enum name, which
            // Material.getMaterial accepts back.
            shopConfig.set("shops." + shop.getName() + ".signs", shop.signLocationsToStrings());
            for (Map.Entry<Material, Double> price : shop.getPrices().entrySet()) {
                shopConfig.set("shops." + shop.getName() + ".prices." + price.getKey().toString() + ".price", price.getValue());
            }
        }
        try {
            shopConfig.save(shopFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void createConfigs() {
        // The shop data lives at <data folder>/Shop Data/Shops.yml.
        File folder = new File(getDataFolder(), "Shop Data");
        shopFile = new File(folder, "Shops.yml");
        // With copyDefaults on, saveConfig writes config.yml including any default keys it lacked.
        getConfig().options().copyDefaults(true);
        saveConfig();
        if (!folder.exists()) {
            folder.mkdir();
        } else if (!getShopFile().exists()) {
            try {
                shopFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        shopConfig = YamlConfiguration.loadConfiguration(shopFile);
    }

    /**
     * True only when Vault is loaded and a registered Economy provider exists and is non-null.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        return economy != null;
    }

    public Economy getEconomy() {
        return economy;
    }

    public MineResetLite getResetLite() {
        return resetLite;
    }

    /**
     * Returns true as soon as any mine contains the player; false when there are no mines.
     */
    public Boolean mineContainsPlayer(Player p) {
        for (Mine mine : getResetLite().mines) {
            if (mine.isInside(p)) {
                return true;
            }
        }
        return false;
    }

    public Boolean locationInMine(Location location) {
        for (Mine mine : getResetLite().mines) {
            if (mine.isInside(location)) {
                return true;
            }
        }
        return false;
    }

    public ShopManager getShopManager() {
        return shopManager;
    }

    public YamlConfiguration getShopConfig() {
        return shopConfig;
    }

    public File getShopFile() {
        return shopFile;
    }
}
