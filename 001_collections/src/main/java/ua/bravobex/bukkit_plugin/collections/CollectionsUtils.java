/*
 * Works out which collections a player owns in full, by matching inventory items against each
 * collection's item list with TextItemStack comparisons.
 */
package ua.bravobex.bukkit_plugin.collections;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import ua.bravobex.bukkit_plugin.gwm_library.TextItemStack;

public class CollectionsUtils {

    /**
     * Returns the first collection in load order that lists a matching item; if two collections
     * share an item, only the first one is found.
     */
    public static Collection getCollection(ItemStack item) {
        for (Collection collection : Collection.collections) for (ItemStack collection_item : collection.getItems()) if (TextItemStack.equals(collection_item, item)) return collection;

        return null;
    }

    public static boolean hasFullCollection(Collection collection, Player player) {
        Inventory inventory = player.getInventory();

        // Every collection item starts as missing and is marked found when the inventory contains
        // a match. Equal items collapse into a single key, so a duplicated entry needs only one
        // match.
        Map<ItemStack, Boolean> map = new HashMap<>();
        for (ItemStack item : collection.getItems()) map.put(item, false);
        map.entrySet().stream().filter(entry -> TextItemStack.contains(inventory, entry.getKey())).forEach(entry -> entry.setValue(true));

        return !map.containsValue(false);
    }

    public static Set<Collection> getFullCollections(Player player) {
        Set<Collection> collections = new HashSet<>();

        Inventory inventory = player.getInventory();
        ItemStack[] contents = inventory.getContents();
        // Each non-empty slot leads to at most one collection, and the set keeps every collection
        // once even when several slots point to it.
        for (ItemStack item : contents) {
            if (item == null) continue;

            Collection collection = getCollection(item);
            if (collection == null || !hasFullCollection(collection, player) || collections.contains(collection)) continue;

            collections.add(collection);
        }

        return collections;
    }
}
