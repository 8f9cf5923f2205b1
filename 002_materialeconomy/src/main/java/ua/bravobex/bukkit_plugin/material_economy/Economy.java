/*
 * Describes one material currency: a template money item whose display name serves as a prefix and
 * whose lore identifies it, the denominations it pays out in, and optional buy and sell factors
 * against Vault currency. Each instance adds itself to a shared static list on construction, and
 * get searches that list by name, ignoring case. loadEconomy builds an economy from a config
 * section and removes it from the list again if validation fails.
 */
package ua.bravobex.bukkit_plugin.material_economy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import org.apache.commons.lang.Validate;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.meta.ItemMeta;

import ua.bravobex.bukkit_plugin.gwm_library.TextItemStack;

public class Economy {

	/**
	 * The registry is filled by the constructor and scanned linearly by get, so with duplicate
	 * names the first registered wins.
	 */
	public static final List<Economy> economies = new ArrayList<>();

	public static Economy get(String sEconomy) {
		for (Economy economy : economies) {
			if (economy.getName().equalsIgnoreCase(sEconomy)) {
				return economy;
			}
		}
		return null;
	}

	private String name;
	private TextItemStack item;
	/**
	 * The default denominations are kept ascending because payout walks from the end, taking the
	 * largest fitting sum first.
	 */
	private List<Integer> allowed_sums = new ArrayList<Integer>() {
		{
			add(1);
			add(2);
			add(5);
			add(10);
			add(20);
			add(50);
			add(100);
			add(200);
			add(500);
		}
	};
	/**
	 * An empty factor means the economy can't be sold through commands.
	 */
	private Optional<Double> sell_factor = Optional.empty();
	private Optional<Double> buy_factor = Optional.empty();

	/**
	 * Registration happens before loadEconomy validates the section, which is why every failure
	 * path removes the object again.
	 */
	protected Economy(String name) {
		this.name = name;
		economies.add(this);
	}

	public static void loadEconomy(ConfigurationSection section) {
		Validate.notNull(section, "ConfigurationSection can not be null!");
		Economy economy = new Economy(section.getName());
		if (section.isSet("MONEY_ITEM")) {
			TextItemStack item = TextItemStack.load(section.getConfigurationSection("MONEY_ITEM"));
			// Meta with a display name and lore is required because inventory money is recognized
			// by name prefix and equal lore.
			if (!item.hasItemMeta()) {
				economies.remove(economy);
				throw new IllegalArgumentException("Money Item MUST contains item meta!");
			}
			ItemMeta meta = item.getItemMeta();
			if (!meta.hasDisplayName()) {
				economies.remove(economy);
				throw new IllegalArgumentException("Money Item MUST contains item display name!");
			}
			if (!meta.hasLore()) {
				economies.remove(economy);
				throw new IllegalArgumentException("Money Item MUST contains item lore!");
			}
			economy.setItem(item);
		} else {
			// The new economy is unregistered before throwing, as on the item validation failures
			// above, so a bad section leaves nothing in the registry.
			economies.remove(economy);
			throw new UnsupportedOperationException("ConfigurationSection must contains MONEY_ITEM!");
		}
		if (section.isSet("BUY_FACTOR")) {
			economy.setBuyFactor(Optional.of(section.getDouble("BUY_FACTOR")));
		}
		if (section.isSet("SELL_FACTOR")) {
			economy.setSellFactor(Optional.of(section.getDouble("SELL_FACTOR")));
		}
		Optional<Double> buy_factor = economy.getBuyFactor();
		Optional<Double> sell_factor = economy.getSellFactor();
		// Loading continues after this warning. For example, a buy factor of 1.0 and a sell factor
		// of 1.5 would return 1.5 currency for each 1.0 spent.
		if (buy_factor.isPresent() && sell_factor.isPresent()
				&& sell_factor.get() > buy_factor.get()) {
			MaterialEconomy.getPlugin().getLogger().log(Level.WARNING,
					"In economy " + economy.getName().toUpperCase() + " sell factor is biggest that buy factor!! DUPE!!!");
		}
		if (section.isSet("ALLOWED_SUMS")) {
			List<Integer> list = section.getIntegerList("ALLOWED_SUMS");
			// The list is sorted ascending, and 1 is inserted if missing. For example, [50, 5]
			// becomes [1, 5, 50], and an empty list becomes [1].
			Collections.sort(list);
			if (list.isEmpty() || list.get(0) != 1) {
				list.add(0, 1);
			}
			// The configured list replaces the defaults entirely.
			economy.setAllowedSums(list);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TextItemStack getItem() {
		return item;
	}

	public void setItem(TextItemStack item) {
		this.item = item;
	}

	public List<Integer> getAllowedSums() {
		return allowed_sums;
	}

	/**
	 * This appends without sorting; payout assumes ascending order, so callers must keep that
	 * order.
	 */
	public void addAllowedSum(int allowed_sum) {
		allowed_sums.add(allowed_sum);
	}

	public void removeAllowedSum(int allowed_sum) {
		// Boxing selects remove(Object), so the first equal value is removed rather than the
		// element at that index.
		allowed_sums.remove(Integer.valueOf(allowed_sum));
	}

	public void setAllowedSums(List<Integer> allowed_sums) {
		this.allowed_sums = allowed_sums;
	}

	public Optional<Double> getSellFactor() {
		return sell_factor;
	}

	public void setSellFactor(Optional<Double> sell_factor) {
		this.sell_factor = sell_factor;
	}

	public Optional<Double> getBuyFactor() {
		return buy_factor;
	}

	public void setBuyFactor(Optional<Double> buy_factor) {
		this.buy_factor = buy_factor;
	}

}
