/*
 * Handles the plugin's command by dispatching on the first argument to the add, remove, calculate,
 * buy or sell subcommand, each of which moves or reports a player's material money held as named
 * inventory items. Each branch resolves the economy through Economy.get and checks a permission
 * node built from the subcommand and the lowercased economy name, adding a ".other" suffix when a
 * target player name is given. It then calls EconomyUtil to count, pay out or take items. Buy and
 * sell also use the plugin's Vault economy to withdraw or deposit server currency. All user-facing
 * text comes from the language config, with the %MONEY%, %ECONOMY% and %PLAYER% placeholders
 * replaced.
 */
package ua.bravobex.bukkit_plugin.material_economy;

import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// With no arguments, only an info line is sent, and its help hint is built from the label
		// the sender typed.
		if (args.length == 0) {
			sender.sendMessage(ChatColor.RED + "Plugin created by " + ChatColor.DARK_RED + "ExampleDev" + ChatColor.BLACK
					+ "! " + ChatColor.RED + "Commands help" + ChatColor.BLACK + ": " + ChatColor.DARK_PURPLE
					+ "/" + label + " help" + ChatColor.BLACK + ", " + ChatColor.AQUA + "Skype " + ChatColor.DARK_PURPLE
					+ "example_contact");
		} else {
			// The subcommand is matched case-insensitively, and so is the economy name through
			// Economy.get. Permission nodes use the lowercased name, so "ADD Gold 5" needs
			// material_economy.add.gold.
			String sub_command = args[0].toLowerCase();
			switch (sub_command) {
				case "add": {
					// Three arguments credit the sender; four credit the named online player.
					switch (args.length) {
						case 3: {
							String economy_name = args[1];
							String text_amount = args[2];
							// The self-targeted form needs a Player because the items land in the
							// sender's own inventory; the console has to use the form with a
							// player name.
							if (!(sender instanceof Player)) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
								return true;
							}
							Player player = (Player) sender;
							Economy economy = Economy.get(economy_name);
							if (economy == null) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("ECONOMY_NOT_EXISTS").replace("%ECONOMY%",  economy_name));
								return true;
							}
							if (!sender.hasPermission("material_economy.add." + economy_name.toLowerCase())) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("HAVE_NOT_PERMISSION"));
								return true;
							}
							// The -1 default is never read: a non-integer such as "abc", or a
							// value beyond int range such as "3000000000", throws and returns
							// false from the catch.
							int amount = -1;
							try {
								amount = Integer.valueOf(text_amount);
							} catch (NumberFormatException e) {
								return false;
							}
							// The success message echoes the typed text rather than a computed
							// total.
							EconomyUtil.addPlayerMaterialEconomy(player, economy, amount);
							sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_GOT_MATERIAL_MONEY")
									.replace("%MONEY%", text_amount).replace("%ECONOMY%", economy_name.toUpperCase()));
							break;
						}
						case 4: {
							String economy_name = args[1];
							String text_amount = args[2];
							String player_name = args[3];
							Economy economy = Economy.get(economy_name);
							if (economy == null) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("ECONOMY_NOT_EXISTS").replace("%ECONOMY%",  economy_name));
								return true;
							}
							// The ".other" node is checked instead of the self node, so crediting
							// other players is granted separately.
							if (!sender.hasPermission("material_economy.add." + economy_name.toLowerCase() + ".other")) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("HAVE_NOT_PERMISSION"));
								return true;
							}
							int amount = -1;
							try {
								amount = Integer.valueOf(text_amount);
							} catch (NumberFormatException e) {
								return false;
							}
							// The target is looked up only after the economy, permission and
							// amount checks pass. A null result, meaning no online player matched,
							// is reported by name.
							Player player = Bukkit.getPlayer(player_name);
							if (player == null) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig().getString("PLAYER_NOT_EXISTS")
										.replace("%PLAYER%",  player_name));
								return true;
							}	
							EconomyUtil.addPlayerMaterialEconomy(player, economy, amount);
							// Both the receiver and the sender are told; a sender who names
							// themselves gets both messages.
							player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_GOT_MATERIAL_MONEY")
									.replace("%MONEY%", text_amount).replace("%ECONOMY%", economy_name.toUpperCase()));
							sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_GIVE_MATERIAL_MONEY")
									.replace("%MONEY%", text_amount).replace("%ECONOMY%", economy_name.toUpperCase())
									.replace("%PLAYER%",  player_name));
							break;
						}
						default:
							return false;
					}
					break;
				}
				case "remove": {
					// Uses the same argument layout as add: three arguments take from the sender,
					// four take from the named player.
					switch (args.length) {
						case 3: {
							String economy_name = args[1];
							String text_amount = args[2];
							if (!(sender instanceof Player)) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
								return true;
							}
							Player player = (Player) sender;
							Economy economy = Economy.get(economy_name);
							if (economy == null) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("ECONOMY_NOT_EXISTS").replace("%ECONOMY%",  economy_name.toUpperCase()));
								return true;
							}
							if (!sender.hasPermission("material_economy.remove." + economy_name.toLowerCase())) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("HAVE_NOT_PERMISSION"));
								return true;
							}
							int amount = -1;
							try {
								amount = Integer.valueOf(text_amount);
							} catch (NumberFormatException e) {
								return false;
							}
							// All matching money items are cleared and the remainder is paid back
							// out. For example, removing 7 from 25 re-adds 18 as 10, 5, 2 and 1,
							// and removing more than the balance leaves nothing.
							EconomyUtil.removePlayerMaterialEconomy(player, economy, amount);
							sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_LOSE_MATERIAL_MONEY")
									.replace("%MONEY%", text_amount).replace("%ECONOMY%", economy_name.toUpperCase()));
							break;
						}
						case 4: {
							String economy_name = args[1];
							String text_amount = args[2];
							String player_name = args[3];
							Economy economy = Economy.get(economy_name);
							if (economy == null) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("ECONOMY_NOT_EXISTS").replace("%ECONOMY%",  economy_name));
								return true;
							}
							if (!sender.hasPermission("material_economy.remove." + economy_name.toLowerCase() + ".other")) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("HAVE_NOT_PERMISSION"));
								return true;
							}
							int amount = -1;
							try {
								amount = Integer.valueOf(text_amount);
							} catch (NumberFormatException e) {
								return false;
							}
							Player player = Bukkit.getPlayer(player_name);
							if (player == null) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("PLAYER_NOT_EXISTS").replace("%PLAYER%",  player_name));
								return true;
							}				
							EconomyUtil.removePlayerMaterialEconomy(player, economy, amount);
							player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_LOSE_MATERIAL_MONEY")
									.replace("%MONEY%", text_amount).replace("%ECONOMY%", economy_name.toUpperCase()));
							sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_REMOVED_MATERIAL_MONEY")
									.replace("%MONEY%", text_amount).replace("%ECONOMY%", economy_name.toUpperCase())
									.replace("%PLAYER%",  player_name));
							break;
						}
						default:
							return false;
					}
					break;
				}
				case "calculate": {
					// Two arguments report the sender's own balance; three report the named
					// player's balance.
					switch (args.length) {
						case 2: {
							String economy_name = args[1];
							if (!(sender instanceof Player)) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
								return true;
							}
							Player player = (Player) sender;
							Economy economy = Economy.get(economy_name);
							if (economy == null) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("ECONOMY_NOT_EXISTS").replace("%ECONOMY%", economy_name));
								return true;
							}
							if (!sender.hasPermission("material_economy.calculate." + economy_name.toLowerCase())) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("HAVE_NOT_PERMISSION"));
								return true;
							}
							// The balance is the sum, over the 36 main slots, of the number parsed
							// after the name prefix times the stack size. For example, a stack of
							// 3 items named prefix plus "5" counts 15.
							int balance = EconomyUtil.getPlayerMaterialEconomy(player, economy);
							sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
									.getString("ECONOMY_BALANCE").replace("%MONEY%", String.valueOf(balance))
									.replace("%ECONOMY%", economy.getName().toUpperCase()));
							break;
						}
						case 3: {
							String economy_name = args[1];
							String player_name = args[2];
							Economy economy = Economy.get(economy_name);
							if (economy == null) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("ECONOMY_NOT_EXISTS").replace("%ECONOMY%", economy_name));
								return true;
							}
							if (!sender.hasPermission("material_economy.calculate." + economy_name.toLowerCase() + ".other")) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("HAVE_NOT_PERMISSION"));
								return true;
							}
							Player player = Bukkit.getPlayer(player_name);
							if (player == null) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("PLAYER_NOT_EXISTS").replace("%PLAYER%", player_name));
								return true;
							}
							// The other-player message inserts the economy name as typed, not
							// uppercased.
							int balance = EconomyUtil.getPlayerMaterialEconomy(player, economy);
							sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
									.getString("PLAYER_ECONOMY_BALANCE").replace("%MONEY%", String.valueOf(balance))
									.replace("%ECONOMY%", economy_name).replace("%PLAYER%", player_name));
							break;
						}
						default:
							return false;
					}
					break;
				}
				case "buy": {
					switch (args.length) {
						case 3: {
							String economy_name = args[1];
							String text_amount = args[2];
							if (!(sender instanceof Player)) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
								return true;
							}
							Player player = (Player) sender;
							Economy economy = Economy.get(economy_name);
							if (economy == null) {
								player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("ECONOMY_NOT_EXISTS").replace("%ECONOMY%", economy_name.toUpperCase()));
								return true;
							}
							if (!sender.hasPermission("material_economy.buy." + economy_name.toLowerCase())) {
								player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("HAVE_NOT_PERMISSION"));
								return true;
							}
							int amount = -1;
							try {
								amount = Integer.valueOf(text_amount);
							} catch (NumberFormatException e) {
								return false;
							}
							// Buying needs a Vault economy provider; without one, the command
							// stops before any money moves.
							Optional<net.milkbowl.vault.economy.Economy> optional_vault_economy = MaterialEconomy.getPlugin().getVaultEconomy();
							if (!optional_vault_economy.isPresent()) {
								player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("HAVE_NOT_PERMISSION"));
								return true;
							}
							net.milkbowl.vault.economy.Economy vault_economy = optional_vault_economy.get();
							// Negative amounts return false only after the economy, permission and
							// Vault checks. Zero passes and costs nothing.
							if (amount < 0) {
								return false;
							}
							// The factor is present only when BUY_FACTOR was set in the economy's
							// config section; otherwise buying this economy is refused.
							Optional<Double> optional_buy_factor = economy.getBuyFactor();
							if (!optional_buy_factor.isPresent()) {
								player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("CAN_NOT_BUY_MATERIAL_ECONOMY")
										.replace("%ECONOMY%", economy_name.toUpperCase()));
								return true;
							}
							double buy_factor = optional_buy_factor.get();
							double balance = vault_economy.getBalance(player);
							// The price is the amount times the factor. For example, 10 units at a
							// factor of 2.5 cost 25.0 of Vault currency.
							double sum = amount * buy_factor;
							// Only the Vault balance is checked; inventory space is not, since
							// leftovers are dropped.
							if (balance < sum) {
								player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("NOT_ENOUGH_MONEY"));
								return true;
							}
							// Money is taken before items are added. Items that do not fit are
							// dropped at the player's feet.
							vault_economy.withdrawPlayer(player, sum);
							EconomyUtil.addPlayerMaterialEconomy(player, economy, amount);
							player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_BOUGHT")
									.replace("%ECONOMY%", economy_name.toUpperCase()));
							break;
						}
						default:
							return false;
					}
					break;
				}
				case "sell": {
					switch (args.length) {
						case 3: {
							String economy_name = args[1];
							String text_amount = args[2];
							if (!(sender instanceof Player)) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
								return true;
							}
							Player player = (Player) sender;
							Economy economy = Economy.get(economy_name);
							if (economy == null) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("ECONOMY_NOT_EXISTS").replace("%ECONOMY%",  economy_name.toUpperCase()));
								return true;
							}
							if (!sender.hasPermission("material_economy.sell." + economy_name.toLowerCase())) {
								sender.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("HAVE_NOT_PERMISSION"));
								return true;
							}
							int amount = -1;
							try {
								amount = Integer.valueOf(text_amount);
							} catch (NumberFormatException e) {
								return false;
							}
							Optional<net.milkbowl.vault.economy.Economy> optional_vault_economy = MaterialEconomy.getPlugin().getVaultEconomy();
							if (!optional_vault_economy.isPresent()) {
								player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("HAVE_NOT_PERMISSION"));
								return true;
							}
							net.milkbowl.vault.economy.Economy vault_economy = optional_vault_economy.get();
							if (amount < 0) {
								return false;
							}
							// The factor is present only when SELL_FACTOR was set in config;
							// otherwise selling is refused.
							Optional<Double> optional_sell_factor = economy.getSellFactor();
							if (!optional_sell_factor.isPresent()) {
								player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("CAN_NOT_SELL_MATERIAL_ECONOMY")
										.replace("%ECONOMY%", economy_name.toUpperCase()));
								return true;
							}
							double sell_factor = optional_sell_factor.get();
							// The material balance, not the Vault balance, limits selling. For
							// example, 20 units at a factor of 0.5 pay 10.0, and only if the
							// player holds at least 20.
							int balance = EconomyUtil.getPlayerMaterialEconomy(player, economy);
							double sum = amount * sell_factor;
							if (amount > balance) {
								player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig()
										.getString("NOT_ENOUGH_MATERIAL_MONEY"));
								return true;
							}
							// Items are taken before the deposit, so a refused sale leaves both
							// balances untouched.
							EconomyUtil.removePlayerMaterialEconomy(player, economy, amount);
							vault_economy.depositPlayer(player, sum);
							player.sendMessage(MaterialEconomy.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_SOLD")
								.replace("%ECONOMY%", economy_name.toUpperCase()));
							break;
						}
						default:
							return false;
					}
					break;
				}
				// Any other first argument is an unknown subcommand.
				default: {
					return false;
				}
			}
		}
		// Reached after a handled subcommand or the no-argument info message.
		return true;
	}

}
