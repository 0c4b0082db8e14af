package org.bukkit.material;

/**
 * Stand-in for the game server API's MaterialData: the data value of an item stack.
 */
public class MaterialData {
    private byte data;

    public MaterialData(byte data) {
        this.data = data;
    }

    public byte getData() {
        return this.data;
    }

    public void setData(byte data) {
        this.data = data;
    }
}
