/*
 * Holds one shop's name, the set of sign locations that open it, a material-to-price map and a
 * permission string built from the name. The set and map are returned live, so loading code fills
 * them in place.
 */
package me.teldaza.shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;

public class Shop {
    private String name;
    private Set<Location> signLocations = new HashSet<>();
    private HashMap<Material, Double> prices = new HashMap<>();
    private String permission;

    public Shop(String name) {
        setName(name);
        // E.g. a shop named "ores" gets "simple.seller.shop.ores"; setName rebuilds it the same
        // way.
        this.permission = "simple.seller.shop." + name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
        this.permission = "simple.seller.shop." + name;
    }

    public Set<Location> getSignLocations() {
        return this.signLocations;
    }

    /**
     * Each sign becomes "world,x,y,z" with block coordinates, e.g. "world,10,64,-5"; list order
     * follows the HashSet.
     */
    public List<String> signLocationsToStrings() {
        List<String> signs = new ArrayList<>();
        for (Location loc : getSignLocations()) {
            signs.add(loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ());
        }
        return signs;
    }

    public void setSignLocations(Set<Location> signLocation) {
        this.signLocations = signLocation;
    }

    public HashMap<Material, Double> getPrices() {
        return this.prices;
    }

    /**
     * Materials with no price give 0.0 rather than null.
     */
    public Double getItemPrice(Material material) {
        if (getPrices().get(material) != null) {
            return getPrices().get(material);
        }
        return 0.0;
    }

    public void setPrices(HashMap<Material, Double> prices) {
        this.prices = prices;
    }

    public String getPermission() {
        return this.permission;
    }
}
