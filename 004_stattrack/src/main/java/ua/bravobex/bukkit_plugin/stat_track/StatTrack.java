/*
 * Plugin entry point. On load it copies the default config and language files into the data
 * folder; on enable it reads them into public fields and registers the death listener and the
 * stattrack command. Other classes reach those fields through the static instance set here.
 */
package ua.bravobex.bukkit_plugin.stat_track;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class StatTrack extends JavaPlugin {
    private static StatTrack plugin = null;
    public File configFile;
    public FileConfiguration config;
    public File languageFile;
    public FileConfiguration languageConfig;

    public static StatTrack getPlugin() {
        return plugin;
    }

    @Override
    public void onLoad() {
        // The false flag leaves files already in the data folder untouched, so edits survive
        // restarts.
        saveResource("config.yml", false);
        saveResource("language.yml", false);
        getLogger().log(Level.INFO, "Loaded!");
    }

    @Override
    public void onEnable() {
        // Set before the listener and executor are registered, so getPlugin is non-null whenever
        // they run.
        StatTrack.plugin = this;
        configFile = new File(getDataFolder().getAbsolutePath(), "config.yml");
        languageFile = new File(getDataFolder().getAbsolutePath(), "language.yml");
        config = YamlConfiguration.loadConfiguration(configFile);
        languageConfig = YamlConfiguration.loadConfiguration(languageFile);
        getServer().getPluginManager().registerEvents(new StatTrackListener(), this);
        this.getServer().getPluginCommand("stattrack").setExecutor(new CommandManager());
        getLogger().log(Level.INFO, "Enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().log(Level.INFO, "Disabled!");
    }
}
