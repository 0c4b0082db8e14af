package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * Stand-in for the game server API's PlayerInventory: 36 slots, the first of them held in the
 * hand.
 */
public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack[] getContents() {
        return this.slots.clone();
    }

    public ItemStack getItemInHand() {
        return this.slots[0] == null ? new ItemStack(Material.AIR, 0) : this.slots[0];
    }

    public void setItemInHand(ItemStack item) {
        this.slots[0] = item;
    }

    /**
     * Empties every slot that holds a stack equal to the given one.
     */
    public void remove(ItemStack item) {
        for (int slot = 0; slot < this.slots.length; slot++) {
            if (item.equals(this.slots[slot])) {
                this.slots[slot] = null;
            }
        }
    }

    /**
     * Tops up similar stacks to 64, then fills empty slots; what does not fit is returned, keyed
     * by the index of its argument.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            int amount = items[index].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < this.slots.length && amount > 0; slot++) {
                    if (pass == 0 ? items[index].isSimilar(this.slots[slot]) : this.slots[slot] == null) {
                        if (this.slots[slot] == null) {
                            this.slots[slot] = new ItemStack(items[index].getType(), 0, items[index].getData().getData());
                        }
                        int moved = Math.min(amount, 64 - this.slots[slot].getAmount());
                        this.slots[slot].setAmount(this.slots[slot].getAmount() + moved);
                        amount -= moved;
                    }
                }
            }
            if (amount > 0) {
                left.put(index, new ItemStack(items[index].getType(), amount, items[index].getData().getData()));
            }
        }
        return left;
    }
}
