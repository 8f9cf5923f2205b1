/*
 * Handles the stattrack command. The first argument picks a subcommand, with short aliases ast and
 * rst, and each branch checks that the sender is a player with the matching permission before
 * acting. Add and remove read the main-hand item, test its state through StatTrackUtils and write
 * the returned item back into the hand. Reload replaces both configurations held on the plugin
 * instance. Every reply is looked up by key in the language configuration, so message texts can
 * change without code edits.
 */
package ua.bravobex.bukkit_plugin.stat_track;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandManager implements CommandExecutor {

    /**
     * Returns true for every handled case, refusals included, so the server shows no usage text;
     * only an unknown subcommand returns false.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage("§cPlugin created by §4PluginAuthor§0! §cCommands help§0: §5/" + label + " help§0, §bSkype §5plugin_author");
            return true;
        }

        // Lower-casing lets any capitalization match, e.g. "AST" and "addStatTrack" both reach the
        // add branch.
        switch (args[0].toLowerCase()) {
            case "ast":
            case "addstattrack": {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }

                Player player = (Player) sender;

                if (!player.hasPermission("stattrack.add")) {
                    sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("HAVE_NOT_PERMISSION"));
                    return true;
                }

                ItemStack item = player.getInventory().getItemInMainHand();
                // An empty hand is rejected here, so no counter is ever added to nothing.
                if (item == null || item.getType() == Material.AIR) {
                    sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("HAVE_NOT_ITEM_IN_MAIN_HAND"));
                    return true;
                }

                // Refuses an item that already has a counter, so an existing count is not
                // overwritten by the 0 passed below.
                if (StatTrackUtils.isStatTrack(item)) {
                    sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("ITEM_HAVE_STATTRACK"));
                    return true;
                }

                // The helper's returned item is written back into the main hand; 0 is the count
                // the item starts with.
                player.getInventory().setItemInMainHand(StatTrackUtils.setStatTrack(item, 0));
                sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("SUCCESSFULLY_ADDED_STATTRACK"));

                return true;
            }
            case "rst":
            case "removestattrack": {

                if (!(sender instanceof Player)) {
                    sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }

                Player player = (Player) sender;

                if (!player.hasPermission("stattrack.remove")) {
                    sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("HAVE_NOT_PERMISSION"));
                    return true;
                }

                ItemStack item = player.getInventory().getItemInMainHand();
                if (item == null || item.getType() == Material.AIR) {
                    sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("HAVE_NOT_ITEM_IN_MAIN_HAND"));
                    return true;
                }

                // Mirrors the add check: removal is only attempted on an item that is already
                // tracked.
                if (!StatTrackUtils.isStatTrack(item)) {
                    sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("ITEM_HAVE_NOT_STATTRACK"));
                    return true;
                }

                player.getInventory().setItemInMainHand(StatTrackUtils.removeStatTrack(item));
                sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("SUCCESSFULLY_REMOVED_STATTRACK"));

                return true;
            }
            case "reload": {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }

                Player player = (Player) sender;

                if (!player.hasPermission("stattrack.reload")) {
                    sender.sendMessage(StatTrack.getPlugin().languageConfig.getString("HAVE_NOT_PERMISSION"));
                    return true;
                }

                // Both fields are replaced on the shared plugin instance, so later replies and the
                // listener's entity list use the new values without a restart; nothing is written
                // back to disk.
                StatTrack.getPlugin().config = YamlConfiguration.loadConfiguration(StatTrack.getPlugin().configFile);
                StatTrack.getPlugin().languageConfig = YamlConfiguration.loadConfiguration(StatTrack.getPlugin().languageFile);
                return true;
            }
            default:
                // Returning false makes Bukkit print the command's usage text.
                return false;
        }
    }
}
