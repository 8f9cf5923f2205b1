// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * getOnlinePlayers hands out the live list, which a caller can change; Bukkit's server returns a
 * read-only view.
 */
public class Server {

    private final PluginManager plugin_manager = new PluginManager();
    private final ServicesManager services_manager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Player> players = new ArrayList<>();

    public PluginManager getPluginManager() {
        return plugin_manager;
    }

    public ServicesManager getServicesManager() {
        return services_manager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players;
    }

    public Player getPlayer(String name) {
        for (Player player : players) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    /** Host side: a command of plugin.yml. */
    public void addCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    /** Host side: a player joins. */
    public void addPlayer(Player player) {
        players.add(player);
    }

    /** Runs a command line typed without its slash; false when no plugin has that command. */
    public boolean dispatchCommand(CommandSender sender, String command_line) {
        String[] words = command_line.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) return false;
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
