package org.bukkit;

/**
 * Stand-in for the game server API's Material: the materials that the config and the console use.
 */
public enum Material {
    AIR, STONE, GRASS, DIRT, COBBLESTONE, SAND, GLASS, LOG, COAL, COAL_ORE, IRON_ORE, IRON_INGOT,
    GOLD_ORE, GOLD_INGOT, LAPIS_ORE, DIAMOND_ORE, DIAMOND, EMERALD_ORE, EMERALD, REDSTONE_ORE,
    REDSTONE, SIGN_POST, WALL_SIGN, DIAMOND_PICKAXE;

    /** The material with exactly this name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
