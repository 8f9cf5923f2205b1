package ua.bravobex.bukkit_plugin.stat_track.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The kill count of an item is one line of its lore: the prefix followed by the number. Every
 * change returns a copy, which the caller puts back in the hand.
 */
public class StatTrackUtils {

    private static final String PREFIX = "§7StatTrack: §c";

    public static boolean isStatTrack(ItemStack item) {
        return getStatTrackLine(item) >= 0;
    }

    public static int getStatTrack(ItemStack item) {
        // Call only after isStatTrack: without a count line the index is -1 and get throws; text
        // after the prefix that is not a number throws too.
        return Integer.parseInt(item.getItemMeta().getLore().get(getStatTrackLine(item)).substring(PREFIX.length()));
    }

    /**
     * Replaces the count's line, or adds it at the end of the lore.
     */
    public static ItemStack getWithStatTrack(ItemStack item, int stat_track) {
        ItemStack stack = item.clone();
        ItemMeta meta = stack.getItemMeta();
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        // The index is looked up on the original item; it matches the clone's lore, which is a
        // copy of that lore.
        int line = getStatTrackLine(item);
        if (line >= 0) lore.set(line, PREFIX + stat_track);
        else lore.add(PREFIX + stat_track);
        meta.setLore(lore);
        stack.setItemMeta(meta);
        return stack;
    }

    public static ItemStack getWithoutStatTrack(ItemStack item) {
        ItemStack stack = item.clone();
        ItemMeta meta = stack.getItemMeta();
        List<String> lore = meta.getLore();
        // remove(int) removes by index; the item must hold a count line, or -1 throws.
        lore.remove(getStatTrackLine(item));
        meta.setLore(lore);
        stack.setItemMeta(meta);
        return stack;
    }

    /**
     * The index of the count's lore line; -1 for null, AIR or an item without it.
     */
    private static int getStatTrackLine(ItemStack item) {
        if (item == null || item.getType() == Material.AIR || !item.hasItemMeta() || !item.getItemMeta().hasLore()) return -1;
        List<String> lore = item.getItemMeta().getLore();
        for (int i = 0; i < lore.size(); i++) if (lore.get(i).startsWith(PREFIX)) return i;
        return -1;
    }
}
