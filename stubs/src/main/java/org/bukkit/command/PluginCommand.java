// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command that plugin.yml declares; when its executor returns false the sender gets the usage,
 * with <command> replaced by the label typed.
 */
public class PluginCommand extends Command {

    private final String usage;
    private final Plugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, Plugin plugin) {
        super(name);
        this.usage = usage;
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Bukkit also tests the command's permission here; this stub does not.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled()) sender.sendMessage("Cannot execute command '" + label + "': the plugin is disabled.");
        else if (!executor.onCommand(sender, this, label, args)) sender.sendMessage(usage.replace("<command>", label));
    }
}
