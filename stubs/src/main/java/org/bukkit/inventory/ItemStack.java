/*
 * isSimilar, equals and hashCode ignore enchantments, unlike Bukkit's, which compare item meta;
 * toString gives TYPE#data xN, not Bukkit's format.
 */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for the game server API's ItemStack: a type, a data value, an amount and enchantments.
 */
public class ItemStack {
    private Material type;
    private int amount;
    private final MaterialData data;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.data = new MaterialData((byte) damage);
    }

    public Material getType() {
        return this.type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public MaterialData getData() {
        return this.data;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return this.enchantments;
    }

    /**
     * True for a stack of the same type and data value, whatever its amount.
     */
    public boolean isSimilar(ItemStack other) {
        return other != null && this.type == other.type && this.data.getData() == other.data.getData();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && this.amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        return this.type.hashCode() * 31 + this.data.getData();
    }

    @Override
    public String toString() {
        return this.type + (this.data.getData() != 0 ? "#" + this.data.getData() : "") + " x" + this.amount;
    }
}
