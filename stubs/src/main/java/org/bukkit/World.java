// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * A world with one place in it: every item dropped lies in items, in the order it fell.
 */
public class World {

    public final List<ItemStack> items = new ArrayList<>();

    /**
     * Returns nothing, unlike Bukkit, whose dropItem returns the dropped Item.
     */
    public void dropItem(Location location, ItemStack item) {
        items.add(item.clone());
    }
}
