/*
 * Serves as the plugin's entry point and shared state holder. At load it copies the bundled
 * config.yml and language.yml into the data folder; at enable it stores itself in a static field,
 * reads both files into FileConfiguration objects, registers the listener and installs the
 * executor for "stattrack". Other classes reach the loaded configs through getPlugin(), and the
 * reload command replaces them through the setters.
 */
package ua.bravobex.bukkit_plugin.stat_track;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class StatTrack extends JavaPlugin {

    /**
     * Stays null until onEnable runs, so getPlugin() before enable returns null.
     */
    private static StatTrack plugin = null;
    private File config_file;
    /**
     * Package-private, unlike the other fields, and returned by the getConfig override below.
     */
    FileConfiguration config;
    private File language_file;
    private FileConfiguration language_config;

    public static StatTrack getPlugin() {
        return plugin;
    }

    @Override
    public void onLoad() {
        // Passing false keeps files that already exist, so edits to them survive a restart.
        this.saveResource("config.yml", false);
        this.saveResource("language.yml", false);
        this.getLogger().log(Level.INFO, "Loaded!");
    }

    @Override
    public void onEnable() {
        plugin = this;
        // Both paths point into the plugin's data folder, where onLoad placed the copies.
        config_file = new File(this.getDataFolder().getAbsolutePath(), "config.yml");
        language_file = new File(this.getDataFolder().getAbsolutePath(), "language.yml");
        config = YamlConfiguration.loadConfiguration(config_file);
        language_config = YamlConfiguration.loadConfiguration(language_file);
        this.getServer().getPluginManager().registerEvents(new ua.bravobex.bukkit_plugin.stat_track.listeners.StatTrackListener(), this);
        // The name passed here has to match a command declared for this plugin.
        this.getServer().getPluginCommand("stattrack").setExecutor(new ua.bravobex.bukkit_plugin.stat_track.commands.CommandManager());
        this.getLogger().log(Level.INFO, "Enabled!");
    }

    @Override
    public void onDisable() {
        this.getLogger().log(Level.INFO, "Disabled!");
    }

    public File getConfigFile() {
        return config_file;
    }

    public void setConfigFile(File config_file) {
        this.config_file = config_file;
    }

    /**
     * Overrides JavaPlugin's getConfig, so callers get the YAML loaded in onEnable or by reload
     * rather than Bukkit's own copy.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * Swaps the held object; callers that fetch it on every use, as the executors do, see the new
     * values at once.
     */
    public void setConfig(FileConfiguration config) {
        this.config = config;
    }

    public File getLanguageFile() {
        return language_file;
    }

    public void setLanguageFile(File language_file) {
        this.language_file = language_file;
    }

    public FileConfiguration getLanguageConfig() {
        return language_config;
    }

    public void setLanguageConfig(FileConfiguration language_config) {
        this.language_config = language_config;
    }

}
