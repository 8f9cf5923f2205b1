/*
 * Drives the MaterialEconomy plugin through a console. Money is held as items such as Gold 20,
 * added and removed in allowed sums, and bought or sold against a Vault economy kept in memory.
 * Each test first empties the static economy list, then calls start, optionally after writing one
 * config file, because the plugin reads its files while the console enables it. Expected replies
 * come from the plugin's language file with placeholders filled, and held() totals steve's gold
 * through the plugin's own counting.
 */
package ua.bravobex.bukkit_plugin.material_economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.MemoryEconomy;

class MaterialEconomyTest {

	@TempDir
	File plugins_folder;
	/**
	 * A fresh in-memory economy for each test instance; a test may set it to null before start to
	 * run without Vault.
	 */
	MemoryEconomy vault = new MemoryEconomy();
	Console console;
	Player steve;

	@BeforeEach
	void clearEconomies() {
		// A new server: the static list starts empty, as in a new JVM.
		Economy.economies.clear();
	}

	/**
	 * mkdirs comes first because Files.writeString needs the folder to exist; the written file
	 * then replaces the default the plugin would save. A null file keeps all defaults. Each call
	 * builds a new console, so a test may start twice.
	 */
	private void start(String file, String text) throws Exception {
		if (file != null) {
			new File(plugins_folder, "MaterialEconomy").mkdirs();
			Files.writeString(new File(plugins_folder, "MaterialEconomy/" + file).toPath(), text);
		}
		console = new Console(plugins_folder, vault);
		steve = console.steve;
	}

	private String language(String key) {
		return MaterialEconomy.getPlugin().getLanguageConfig().getString(key);
	}

	/**
	 * Runs one line and returns steve's newest message; it needs the command to have replied.
	 */
	private String run(String line) {
		console.run(line);
		return steve.messages.get(steve.messages.size() - 1);
	}

	private List<String> heldNames() {
		return Arrays.stream(steve.getInventory().getContents()).filter(Objects::nonNull).map(item -> item.getItemMeta().getDisplayName()).toList();
	}

	/**
	 * Total value of GOLD money in steve's inventory; GOLD must be loaded.
	 */
	private int held() {
		return EconomyUtil.getPlayerMaterialEconomy(steve, Economy.get("GOLD"));
	}

	@Test
	void startLoadsTheEconomiesAndConnectsVault() throws Exception {
		start(null, null);
		Economy gold = Economy.get("gold");
		// Default sums in ascending order, with factors 2.0 to buy and 1.5 to sell.
		assertEquals(List.of(1, 2, 5, 10, 20, 50), gold.getAllowedSums());
		assertEquals(Optional.of(2.0), gold.getBuyFactor());
		assertEquals(Optional.of(1.5), gold.getSellFactor());
		// The plugin keeps the very object the console passed.
		assertSame(vault, MaterialEconomy.getPlugin().getVaultEconomy().get());
		assertTrue(console.plugin.isEnabled());
	}

	@Test
	void withoutVaultItDisablesItselfUnlessUseVaultIsOff() throws Exception {
		// With no Vault economy the plugin turns itself off before any economy is loaded.
		vault = null;
		start(null, null);
		assertFalse(console.plugin.isEnabled());
		assertTrue(Economy.economies.isEmpty());
		// A second start with USE_VAULT false stays enabled; buying then gets the permission
		// refusal, as asserted.
		start("config.yml", "USE_VAULT: false\n");
		assertTrue(console.plugin.isEnabled());
		assertEquals(language("HAVE_NOT_PERMISSION"), run("/materialeconomy buy GOLD 1"));
	}

	@Test
	void creditsWithoutArguments() throws Exception {
		start(null, null);
		assertTrue(run("/materialeconomy").contains("Plugin created by"));
	}

	@Test
	void addSplitsGreedilyIntoTheAllowedSumsAndCalculateCountsThem() throws Exception {
		start(null, null);
		// Greedy split of 37 over 1, 2, 5, 10, 20, 50: 20 leaves 17, 10 leaves 7, 5 leaves 2, 2
		// leaves 0, so four items, largest first.
		assertEquals(language("SUCCESSFULLY_GOT_MATERIAL_MONEY").replace("%MONEY%", "37").replace("%ECONOMY%", "GOLD"), run("/materialeconomy add gold 37"));
		assertEquals(List.of("§6Gold 20", "§6Gold 10", "§6Gold 5", "§6Gold 2"), heldNames());
		assertEquals(language("ECONOMY_BALANCE").replace("%MONEY%", "37").replace("%ECONOMY%", "GOLD"), run("/materialeconomy calculate gold"));
		// Naming a player gives to that player with the giver's message; 37 plus 5 makes 42.
		assertEquals(language("SUCCESSFULLY_GIVE_MATERIAL_MONEY").replace("%MONEY%", "5").replace("%ECONOMY%", "GOLD").replace("%PLAYER%", "Steve"), run("/materialeconomy add GOLD 5 Steve"));
		assertEquals(language("PLAYER_ECONOMY_BALANCE").replace("%MONEY%", "42").replace("%ECONOMY%", "GOLD").replace("%PLAYER%", "Steve"), run("/materialeconomy calculate GOLD Steve"));
		// An unknown player name is reported and nothing is given.
		assertEquals(language("PLAYER_NOT_EXISTS").replace("%PLAYER%", "Alex"), run("/materialeconomy add GOLD 5 Alex"));
		// 40 items of 50 and 31 free slots: the other 9 drop at Steve's feet.
		console.run("/materialeconomy add GOLD 2000");
		// 2000 is exactly 40 times 50, so the split makes no smaller items.
		assertEquals(9, steve.getWorld().items.size());
	}

	@Test
	void removeTakesTheAmountAndGivesTheRestBack() throws Exception {
		start(null, null);
		console.run("/materialeconomy add GOLD 37");
		// After 15 is removed from 20, 10, 5 and 2, the items left are 20 and 2.
		assertEquals(language("SUCCESSFULLY_LOSE_MATERIAL_MONEY").replace("%MONEY%", "15").replace("%ECONOMY%", "GOLD"), run("/materialeconomy remove GOLD 15"));
		assertEquals(List.of("§6Gold 20", "§6Gold 2"), heldNames());
		// Removing 2 by naming steve leaves a total of 20.
		assertEquals(language("SUCCESSFULLY_REMOVED_MATERIAL_MONEY").replace("%MONEY%", "2").replace("%ECONOMY%", "GOLD").replace("%PLAYER%", "Steve"), run("/materialeconomy remove GOLD 2 Steve"));
		assertEquals(20, held());
	}

	@Test
	void buyPaysTheBuyFactorFromVaultAndNeverBeyondTheBalance() throws Exception {
		start(null, null);
		// Buy factor 2: 10 gold costs 20, so 25 falls to 5. Then 3 gold would cost 6, more than 5,
		// so it is refused and neither balance nor items change.
		vault.depositPlayer(steve, 25);
		assertEquals(language("SUCCESSFULLY_BOUGHT").replace("%ECONOMY%", "GOLD"), run("/materialeconomy buy GOLD 10"));
		assertEquals(5, vault.getBalance(steve));
		assertEquals(10, held());
		assertEquals(language("NOT_ENOUGH_MONEY"), run("/materialeconomy buy GOLD 3"));
		assertEquals(5, vault.getBalance(steve));
		assertEquals(10, held());
	}

	@Test
	void sellPaysTheSellFactorIntoVaultAndNeverBeyondTheItemsHeld() throws Exception {
		start(null, null);
		console.run("/materialeconomy add GOLD 10");
		// Sell factor 1.5: selling 4 of 10 gold pays 6 and leaves 6 gold; selling 7 of 6 is
		// refused with nothing changed.
		assertEquals(language("SUCCESSFULLY_SOLD").replace("%ECONOMY%", "GOLD"), run("/materialeconomy sell GOLD 4"));
		assertEquals(6, vault.getBalance(steve));
		assertEquals(6, held());
		assertEquals(language("NOT_ENOUGH_MATERIAL_MONEY"), run("/materialeconomy sell GOLD 7"));
		assertEquals(6, vault.getBalance(steve));
		assertEquals(6, held());
	}

	@Test
	void commandsRefuseBadAmountsUnknownEconomiesTheConsoleAndPlayersWithoutPermission() throws Exception {
		start(null, null);
		// A non-numeric amount gets the usage text, and a negative amount gets exactly the same
		// text.
		String usage = run("/materialeconomy add GOLD ten");
		assertTrue(usage.startsWith("/materialeconomy add|remove <economy> <amount> [player]"));
		assertEquals(usage, run("/materialeconomy buy GOLD -1"));
		// The unknown economy is reported upper-cased.
		assertEquals(language("ECONOMY_NOT_EXISTS").replace("%ECONOMY%", "SILVER"), run("/materialeconomy sell silver 1"));
		// Sent by the console sender, so it is refused as a non-player.
		console.run("console materialeconomy calculate GOLD");
		assertEquals(List.of(language("COMMAND_USABLE_ONLY_BY_PLAYER")), console.messages);
		// A second player that the asserted reply shows is refused for lacking permission.
		Player alex = new Player("Alex", false);
		console.server.dispatchCommand(alex, "materialeconomy add GOLD 5");
		assertEquals(List.of(language("HAVE_NOT_PERMISSION")), alex.messages);
		assertEquals(List.of(), heldNames());
	}

	@Test
	@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void allowedSumsAreSortedWithOneFirstAndFactorsAreOptional() throws Exception {
		// ALLOWED_SUMS lists 10 and 3 out of order; the loaded list is sorted and begins with 1
		// though the file omits it, so 17 splits as 10, 3, 3, 1.
		start("economies.yml", "GOLD:\n  MONEY_ITEM:\n    MATERIAL: GOLD_NUGGET\n    DISPLAY_NAME: 'G'\n    LORE: [money]\n  ALLOWED_SUMS: [10, 3]\n");
		assertEquals(List.of(1, 3, 10), Economy.get("GOLD").getAllowedSums());
		console.run("/materialeconomy add GOLD 17");
		assertEquals(List.of("G10", "G3", "G3", "G1"), heldNames());
		// Without 1 the rest that no allowed sum fits is not paid, and the split still ends.
		Economy.get("GOLD").removeAllowedSum(1);
		// With only 3 and 10 left, 4 pays one 3 and the rest of 1 is dropped, taking the total
		// from 17 to 20.
		console.run("/materialeconomy add GOLD 4");
		assertEquals(20, held());
		// This file sets neither BUY_FACTOR nor SELL_FACTOR, so buying and selling GOLD are both
		// refused.
		assertEquals(language("CAN_NOT_BUY_MATERIAL_ECONOMY").replace("%ECONOMY%", "GOLD"), run("/materialeconomy buy GOLD 1"));
		assertEquals(language("CAN_NOT_SELL_MATERIAL_ECONOMY").replace("%ECONOMY%", "GOLD"), run("/materialeconomy sell GOLD 1"));
	}

	@Test
	void anEconomyNeedsAMoneyItemWithDisplayNameAndLore() throws Exception {
		// A section without MONEY_ITEM stops the start with an exception and registers no economy.
		assertThrows(UnsupportedOperationException.class, () -> start("economies.yml", "GOLD:\n  BUY_FACTOR: 2\n"));
		assertNull(Economy.get("GOLD"));
		// A money item with a display name but no lore is rejected with this exact message.
		IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> start("economies.yml", "GOLD:\n  MONEY_ITEM:\n    MATERIAL: GOLD_NUGGET\n    DISPLAY_NAME: G\n"));
		assertEquals("Money Item MUST contains item lore!", error.getMessage());
	}
}
