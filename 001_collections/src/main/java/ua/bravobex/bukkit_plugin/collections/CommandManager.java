/*
 * Handles the collections command. With no arguments it prints a credit line. reload rereads all
 * three YAML files and rebuilds the collection registry. get gives the sending player either a
 * whole collection or one named item from it. Messages come from the language file, with
 * %COLLECTION% and %ITEM% replaced by the uppercased arguments. Returning false, for an unknown
 * subcommand or a wrong argument count, lets Bukkit show the command's usage.
 */
package ua.bravobex.bukkit_plugin.collections;

import static ua.bravobex.bukkit_plugin.collections.Collections.getPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import ua.bravobex.bukkit_plugin.gwm_library.TextItemStack;

public class CommandManager implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (args.length == 0) {
            sender.sendMessage("§cPlugin created by §4ExampleDev§0! §cCommands help§0: §5/" + label + " help§0, §bSkype §5example_user");
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "reload":
                // The permission is checked before any file is reread.
                if (!sender.hasPermission("collections.reload")) {
                    sender.sendMessage(getPlugin().getLanguageConfig().getString("HAVE_NOT_PERMISSIONS"));
                    return true;
                }

                // The files are read again from disk. The language file is replaced before the
                // success message is fetched, so that message uses the new text.
                getPlugin().setConfig(YamlConfiguration.loadConfiguration(getPlugin().getConfigFile()));
                getPlugin().setLanguageConfig(YamlConfiguration.loadConfiguration(getPlugin().getLanguageFile()));
                getPlugin().setCollectionsConfig(YamlConfiguration.loadConfiguration(getPlugin().getCollectionsFile()));

                // Clearing first is required because loadCollections only appends; otherwise every
                // collection would be listed twice and getByName would keep returning the old
                // instance.
                Collection.collections.clear();
                getPlugin().loadCollections();

                sender.sendMessage(getPlugin().getLanguageConfig().getString("SUCCESSFULLY_RELOADED"));
                return true;
            case "get":
                // Accepts "get <collection>" or "get <collection> <item>"; any other argument
                // count returns false.
                if (args.length < 2 || args.length > 3) return false;
                if (!(sender instanceof Player)) {
                    sender.sendMessage(getPlugin().getLanguageConfig().getString("COMMAND_USABLE_ONLY_BY_PLAYER"));
                    return true;
                }

                Player player = (Player) sender;

                if (args.length == 2) {
                    String collection_name = args[1];
                    Collection collection = Collection.getByName(collection_name);

                    if (collection == null) {
                        sender.sendMessage(getPlugin().getLanguageConfig().getString("COLLECTION_NOT_EXISTS").replace("%COLLECTION%", collection_name.toUpperCase()));
                        return true;
                    }

                    // The lookup ignores case and the permission uses the lowercased argument, so
                    // "get Fire" checks collections.get.fire.
                    if (!player.hasPermission("collections.get." + collection_name.toLowerCase())) {
                        sender.sendMessage(getPlugin().getLanguageConfig().getString("HAVE_NOT_PERMISSIONS"));
                        return true;
                    }

                    Inventory inventory = player.getInventory();
                    // Every item of the collection is added, in list order.
                    collection.getItems().forEach(inventory::addItem);

                    sender.sendMessage(getPlugin().getLanguageConfig().getString("SUCCESSFULLY_GET_COLLECTION").replace("%COLLECTION%", collection_name.toUpperCase()));
                    return true;
                } else if (args.length == 3) {
                    String collection_name = args[1];
                    Collection collection = Collection.getByName(collection_name);

                    if (collection == null) {
                        sender.sendMessage(getPlugin().getLanguageConfig().getString("COLLECTION_NOT_EXISTS").replace("%COLLECTION%", collection_name.toUpperCase()));
                        return true;
                    }

                    String collection_item_name = args[2];
                    TextItemStack stack = null;
                    // The item is matched by its text name, ignoring case, and the first match
                    // wins.
                    for (TextItemStack text_item : collection.getItems()) if (text_item.getTextName().equalsIgnoreCase(collection_item_name)) {
                        stack = text_item;
                        break;
                    }

                    if (stack == null) {
                        sender.sendMessage(getPlugin().getLanguageConfig().getString("ITEM_NOT_EXISTS").replace("%COLLECTION%", collection_name.toUpperCase()).replace("%ITEM%", collection_item_name.toUpperCase()));
                        return true;
                    }

                    // The per-item permission appends the lowercased item name, for example
                    // collections.get.fire.sword.
                    if (!player.hasPermission("collections.get." + collection_name.toLowerCase() + "." + collection_item_name.toLowerCase())) {
                        sender.sendMessage(getPlugin().getLanguageConfig().getString("HAVE_NOT_PERMISSIONS"));
                        return true;
                    }

                    Inventory inventory = player.getInventory();
                    inventory.addItem(stack);
                    sender.sendMessage(getPlugin().getLanguageConfig().getString("SUCCESSFULLY_GET_COLLECTION_ITEM").replace("%COLLECTION%", collection_name.toUpperCase()).replace("%ITEM%", collection_item_name.toUpperCase()));
                    return true;
                }

                // Leaves the switch and reaches return false, the same usage result as an unknown
                // subcommand.
                break;
            default:
                return false;
        }

        return false;
    }
}
