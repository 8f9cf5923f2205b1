/*
 * Routes the plugin's command by its first argument to one of three actions: adding a stattrack to
 * the item in the main hand, removing it, or reloading the two YAML files. The item actions check,
 * in order, that the sender is a player, that the player has the matching permission, and that a
 * held item is present and in the right tracked state. Every reply is read by key from the
 * language config held by the StatTrack instance, so these calls need onEnable to have run first.
 */
package ua.bravobex.bukkit_plugin.stat_track;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ua.bravobex.bukkit_plugin.stat_track.utils.StatTrackUtils;

public class CommandManager implements CommandExecutor {

    /**
     * Returns true whenever a branch handles the request, refusals included, so the server prints
     * the command's usage only when the first argument is unknown. Arguments after the first are
     * ignored here.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments, replies with a credits and help line built from the label the sender
        // typed, so "/st" yields a hint for "/st help".
        if (args.length == 0) {
            sender.sendMessage("§cPlugin created by §4ExampleDev§0! §cCommands help§0: §5/"
                    + label + " help§0, §bSkype §5example_dev");
            return true;
        }

        // Lower-casing makes the subcommand case-insensitive, so "AST" matches "ast"; each pair of
        // labels is a short alias and its long name.
        switch (args[0].toLowerCase()) {
            case "ast":
            case "addstattrack":
                if (!(sender instanceof Player)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }
                // The cast relies on the instanceof test just above; the later branches reuse this
                // variable, which is in scope for the whole switch.
                Player player = (Player) sender;
                if (!player.hasPermission("stattrack.add")) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_PERMISSION"));
                    return true;
                }
                ItemStack item = player.getInventory().getItemInMainHand();
                // A null hand item is refused before isStatTrack or getWithStatTrack are called on
                // it.
                if (item == null) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_ITEM_IN_MAIN_HAND"));
                    return true;
                }
                if (StatTrackUtils.isStatTrack(item)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("ITEM_HAVE_STATTRACK"));
                    return true;
                }
                // The item is replaced with the value returned by getWithStatTrack with a count of 0,
                // rather than changed where it sits. The existing-stattrack check above keeps a
                // tracked item's count from being reset.
                player.getInventory().setItemInMainHand(StatTrackUtils.getWithStatTrack(item, 0));
                sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_ADDED_STATTRACK"));
                return true;
            case "rst":
            case "removestattrack":
                if (!(sender instanceof Player)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }
                // Same checks as the add branch, with its own permission node "stattrack.remove".
                player = (Player) sender;
                if (!player.hasPermission("stattrack.remove")) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_PERMISSION"));
                    return true;
                }
                item = player.getInventory().getItemInMainHand();
                if (item == null) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_ITEM_IN_MAIN_HAND"));
                    return true;
                }
                // Only items that already carry a stattrack pass, so removal is never applied to
                // an untracked item.
                if (!StatTrackUtils.isStatTrack(item)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("ITEM_HAVE_NOT_STATTRACK"));
                    return true;
                }
                // The held item is replaced by the value getWithoutStatTrack returns.
                player.getInventory().setItemInMainHand(StatTrackUtils.getWithoutStatTrack(item));
                sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("SUCCESSFULLY_REMOVED_STATTRACK"));
                return true;
            case "reload":
                if (!(sender instanceof Player)) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }
                // Reload still requires a player sender, so the console gets the player-only
                // message here.
                player = (Player) sender;
                if (!player.hasPermission("stattrack.reload")) {
                    sender.sendMessage(StatTrack.getPlugin().getLanguageConfig().getString("HAVE_NOT_PERMISSION"));
                    return true;
                }
                // Both files are read again and the new objects replace the ones held by the
                // plugin; config is swapped first, then language, and later getString calls see
                // the new texts. No reply is sent on success.
                StatTrack.getPlugin().setConfig(YamlConfiguration.loadConfiguration(StatTrack.getPlugin().getConfigFile()));
                StatTrack.getPlugin().setLanguageConfig(YamlConfiguration.loadConfiguration(StatTrack.getPlugin().getLanguageFile()));
                return true;
            // Any other first argument returns false, which makes the server show the usage text.
            default:
                return false;
        }
    }

}
