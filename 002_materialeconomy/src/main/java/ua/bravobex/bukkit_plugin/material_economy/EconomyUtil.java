package ua.bravobex.bukkit_plugin.material_economy;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Money is represented as inventory items. Each item's display name is the economy prefix followed
 * by its denomination, such as the prefix followed by "20".
 */
public class EconomyUtil {

	/**
	 * Totals the value across the 36 main inventory slots, with armor and off-hand excluded. An
	 * item counts only when its name starts with the prefix and its lore equals the template's
	 * lore. The value is denomination times stack size, for example three "prefix20" items give
	 * 60.
	 */
	public static int getPlayerMaterialEconomy(Player p, Economy e) {
		ItemStack economy_item = e.getItem();
		String economy_name = economy_item.getItemMeta().getDisplayName();
		PlayerInventory inventory = p.getInventory();
		int value = 0;
		for (int i = 0; i < 36; i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null && item.hasItemMeta()
					&& item.getItemMeta().hasDisplayName()
					&& item.getItemMeta().getDisplayName().startsWith(economy_name)
					&& item.getItemMeta().hasLore()
					&& item.getItemMeta().getLore().equals(economy_item.getItemMeta().getLore())) {
				// The suffix after the prefix must parse as an integer, or a NumberFormatException
				// escapes.
				value += Integer.valueOf(item.getItemMeta().getDisplayName().replace(economy_name, ""))
						* item.getAmount();
			}
		}
		return value;
	}

	/**
	 * Pays out greedily from the largest denomination down. For example, 37 with the defaults
	 * becomes 20, 10, 5 and 2. A value of zero or less adds nothing. Items that do not fit into
	 * the inventory are dropped at the player's feet.
	 */
	public static void addPlayerMaterialEconomy(Player p, Economy e, int value) {
		ItemStack item = e.getItem().clone();
		PlayerInventory inventory = p.getInventory();
		List<Integer> allowed_sums = e.getAllowedSums();
		while (value > 0) {
			int value_before = value;
			// Each pass adds one item. Without 1 in the list a pass may find no denomination; then
			// the rest can not be paid and the loop ends.
			for (int i = allowed_sums.size() - 1; i >= 0; i--) {
				int sum = allowed_sums.get(i);
				if (sum <= value) {
					value -= sum;
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(e.getItem().getItemMeta().getDisplayName() + sum);
					item.setItemMeta(meta);
					for (ItemStack left_over : inventory.addItem(item).values()) p.getWorld().dropItem(p.getLocation(), left_over);
					break;
				}
			}
			if (value == value_before) break;
		}
	}

	/**
	 * Removes money by clearing every slot whose name starts with the prefix and whose lore is the
	 * template's, the items the old balance counts, then re-adding the old balance minus to_remove.
	 */
	public static void removePlayerMaterialEconomy(Player p, Economy e, int to_remove) {
		int value = getPlayerMaterialEconomy(p, e);
		String economy_name = e.getItem().getItemMeta().getDisplayName();
		PlayerInventory inventory = p.getInventory();
		for (int i = 0; i < 36; i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null && item.hasItemMeta()
					&& item.getItemMeta().hasDisplayName()
					&& item.getItemMeta().getDisplayName().startsWith(economy_name)
					&& item.getItemMeta().hasLore()
					&& item.getItemMeta().getLore().equals(e.getItem().getItemMeta().getLore())) {
				inventory.setItem(i, null);
			}
		}
		// A result of zero or less re-adds nothing, so removing more than is held leaves no money
		// items.
		value -= to_remove;
		if (value > 0) {
			EconomyUtil.addPlayerMaterialEconomy(p, e, value);
		}
	}

}
