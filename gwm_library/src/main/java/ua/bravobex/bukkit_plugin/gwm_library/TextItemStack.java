package ua.bravobex.bukkit_plugin.gwm_library;

import java.util.Objects;

import org.apache.commons.lang.Validate;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item read from a configuration section, named by that section's own key.
 */
public class TextItemStack extends ItemStack {

    private final String text_name;

    public TextItemStack(Material type, int amount, String text_name) {
        super(type, amount);
        this.text_name = text_name;
    }

    /**
     * Reads MATERIAL, AMOUNT (1 when absent), DISPLAY_NAME and LORE; an item with neither a display
     * name nor lore gets no item meta.
     */
    public static TextItemStack load(ConfigurationSection section) {
        Validate.notNull(section, "ConfigurationSection can not be null!");

        // Material.valueOf throws for an unknown name and for a missing MATERIAL.
        TextItemStack item = new TextItemStack(Material.valueOf(section.getString("MATERIAL")), section.getInt("AMOUNT", 1), section.getName());
        // Items without a display name or lore keep no meta, which equals below compares.
        if (section.isSet("DISPLAY_NAME") || section.isSet("LORE")) {
            ItemMeta meta = item.getItemMeta();
            // With only LORE set, the display name is set to null.
            meta.setDisplayName(section.getString("DISPLAY_NAME"));
            meta.setLore(section.getStringList("LORE"));
            item.setItemMeta(meta);
        }
        return item;
    }

    public String getTextName() {
        return text_name;
    }

    /**
     * Same material, display name and lore; the amount is ignored. False when either is null.
     */
    public static boolean equals(ItemStack first, ItemStack second) {
        // An item with meta never equals one without, even with the same material.
        if (first == null || second == null || first.getType() != second.getType() || first.hasItemMeta() != second.hasItemMeta()) return false;
        if (!first.hasItemMeta()) return true;

        ItemMeta first_meta = first.getItemMeta();
        ItemMeta second_meta = second.getItemMeta();
        return Objects.equals(first_meta.getDisplayName(), second_meta.getDisplayName()) && Objects.equals(first_meta.getLore(), second_meta.getLore());
    }

    public static boolean contains(Inventory inventory, ItemStack item) {
        // Empty slots are null and never match; the amount is not compared.
        for (ItemStack slot_item : inventory.getContents()) if (equals(slot_item, item)) return true;
        return false;
    }
}
