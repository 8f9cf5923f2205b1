// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * The 36 storage slots of a player; the main hand is slot 0.
 */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36);
    }

    /** An empty hand gives an AIR item, never null. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
