/*
 * Dispatches the "stattrack" command that StatTrack installs, offering set, add, remove and reload
 * subcommands. Each subcommand first checks its exact argument count, returning false so the
 * server shows usage, and only then checks the sender type, the permission and the held item. An
 * empty hand is caught by testing for null or AIR before any item helper runs. Replies come from
 * the language config of the StatTrack instance, and reload swaps that config for a fresh copy
 * read from disk.
 */
package ua.bravobex.bukkit_plugin.stat_track.commands;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ua.bravobex.bukkit_plugin.stat_track.StatTrack;
import ua.bravobex.bukkit_plugin.stat_track.utils.StatTrackUtils;

public class CommandManager implements CommandExecutor {

    /**
     * Returns false only for a wrong argument count, a non-numeric amount or an unknown
     * subcommand; every other outcome, refusals included, returns true.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage("§cPlugin created by §4ExampleDev§0! §cCommands help§0: §5/"
                    + label + " help§0, §bSkype §5example_dev");
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "sst":
            case "setstattrack":
                // The set form needs exactly two arguments, e.g. "sst 15"; "sst" alone or "sst 1
                // 2" shows usage.
                if (args.length != 2)
                    return false;
                String text_amount = args[1];
                // The -1 never reaches the item: parsing either overwrites it or the method
                // returns.
                int amount = -1;
                try {
                    // Text such as "abc" or a number outside int range such as "3000000000" throws
                    // and returns false; negatives such as "-5" parse and are passed on.
                    amount = Integer.valueOf(text_amount);
                } catch (NumberFormatException e) {
                    return false;
                }
                // Because the amount is parsed first, a console sender with a bad number sees
                // usage rather than the player-only message.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }
                Player player = (Player) sender;
                if (!player.hasPermission("stattrack.set")) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_PERMISSION"));
                    return true;
                }
                ItemStack item = player.getInventory().getItemInMainHand();
                // Covers both a null item and the AIR stack that stands for an empty hand.
                if (item == null || item.getType() == Material.AIR) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_ITEM_IN_MAIN_HAND"));
                    return true;
                }
                // Unlike add, there is no isStatTrack check, so the amount is applied whether or
                // not the item is already tracked; the reply reuses the "added" message key.
                player.getInventory().setItemInMainHand(StatTrackUtils.getWithStatTrack(item, amount));
                sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_ADDED_STATTRACK"));
                return true;
            case "ast":
            case "addstattrack":
                // Add takes no extra arguments, so "ast 5" shows usage instead of setting a count.
                if (args.length != 1)
                    return false;
                if (!(sender instanceof Player)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }
                player = (Player) sender;
                if (!player.hasPermission("stattrack.add")) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_PERMISSION"));
                    return true;
                }
                item = player.getInventory().getItemInMainHand();
                if (item == null || item.getType() == Material.AIR) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_ITEM_IN_MAIN_HAND"));
                    return true;
                }
                // Refusing items that are already tracked keeps add from resetting an existing
                // count to 0.
                if (StatTrackUtils.isStatTrack(item)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("ITEM_HAVE_STATTRACK"));
                    return true;
                }
                player.getInventory().setItemInMainHand(StatTrackUtils.getWithStatTrack(item, 0));
                sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_ADDED_STATTRACK"));
                return true;
            case "rst":
            case "removestattrack":
                if (args.length != 1)
                    return false;
                if (!(sender instanceof Player)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }
                player = (Player) sender;
                if (!player.hasPermission("stattrack.remove")) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_PERMISSION"));
                    return true;
                }
                item = player.getInventory().getItemInMainHand();
                if (item == null || item.getType() == Material.AIR) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_ITEM_IN_MAIN_HAND"));
                    return true;
                }
                // Removal is only applied to items that carry a stattrack.
                if (!StatTrackUtils.isStatTrack(item)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("ITEM_HAVE_NOT_STATTRACK"));
                    return true;
                }
                player.getInventory().setItemInMainHand(StatTrackUtils.getWithoutStatTrack(item));
                sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_REMOVED_STATTRACK"));
                return true;
            case "reload":
                // Reload takes no arguments; anything extra shows usage.
                if (args.length != 1)
                    return false;
                if (!(sender instanceof Player)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }
                player = (Player) sender;
                if (!player.hasPermission("stattrack.reload")) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_PERMISSION"));
                    return true;
                }
                // Both files are read again and swapped in, config first, then language. No
                // success message is sent.
                StatTrack.getPlugin().setConfig(YamlConfiguration.loadConfiguration(StatTrack.getPlugin().getConfigFile()));
                StatTrack.getPlugin().setLanguageConfig(YamlConfiguration.loadConfiguration(StatTrack.getPlugin().getLanguageFile()));
                return true;
            // An unknown subcommand returns false so the server prints usage.
            default:
                return false;
        }
    }

}
