/*
 * Plugin entry point that owns the three YAML files and starts collection loading. onLoad copies
 * the bundled config, collections and language files into the data folder. onEnable then sets the
 * static instance, reads each file, loads every top-level section of collections.yml as a
 * collection, registers the listener and command executor, and starts the effect timer. getPlugin
 * returns null until onEnable has run. The setters let the reload command swap in freshly read
 * configurations before collections are loaded again.
 */
package ua.bravobex.bukkit_plugin.collections;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Collections extends JavaPlugin {

    /*-----------------------------------------Special--------------------------------------------*/
    private static Collections plugin = null;

    private File config_file;
    private FileConfiguration config;

    private File language_file;
    private FileConfiguration language_config;

    private File collections_file;
    private FileConfiguration collections_config;

    public static Collections getPlugin() {
        return plugin;
    }

    /**
     * Created along with the plugin object, but its timer only starts in onEnable, once getPlugin
     * is non-null, because start passes that instance to the scheduler.
     */
    public CollectionsManager manager = new CollectionsManager();
    /*--------------------------------------------------------------------------------------------*/

    /*-----------------------------------------Methods--------------------------------------------*/
    @Override
    public void onLoad() {
        // The false flag keeps any file a server owner has already edited; only missing files are
        // written.
        saveResource("config.yml", false);
        saveResource("collections.yml", false);
        saveResource("language.yml", false);

        getLogger().log(Level.INFO, "Loaded!");
    }

    @Override
    public void onEnable() {
        // Must come first, because Collection.load and CollectionsManager.start both reach the
        // plugin through getPlugin.
        plugin = this;

        config_file = new File(getDataFolder().getAbsolutePath(), "config.yml");
        collections_file = new File(getDataFolder().getAbsolutePath(), "collections.yml");
        language_file = new File(getDataFolder().getAbsolutePath(), "language.yml");

        config = YamlConfiguration.loadConfiguration(config_file);
        collections_config = YamlConfiguration.loadConfiguration(collections_file);
        language_config = YamlConfiguration.loadConfiguration(language_file);

        // Collections are loaded before the listener and timer exist, so neither sees an empty
        // registry after startup.
        loadCollections();

        getServer().getPluginManager().registerEvents(new CollectionListener(), this);
        getCommand("collections").setExecutor(new CommandManager());

        manager.start();

        getLogger().log(Level.INFO, "Enabled!");
    }

    /**
     * Each top-level key becomes one collection. This method only appends to the registry, so a
     * reload must clear Collection.collections first, as the reload command does.
     */
    public void loadCollections() {
        for (String key : collections_config.getKeys(false)) Collection.load(collections_config.getConfigurationSection(key));
    }

    @Override
    public void onDisable() {
        getLogger().log(Level.INFO, "Disabled!");
    }
    /*--------------------------------------------------------------------------------------------*/

    /*---------------------------------------Getters/Setters--------------------------------------*/
    public File getConfigFile() {
        return config_file;
    }
    public void setConfigFile(File config_file) {
        this.config_file = config_file;
    }
    /**
     * Overrides JavaPlugin's getConfig, so callers get the file read in onEnable, or null before
     * that.
     */
    public FileConfiguration getConfig() {
        return config;
    }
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
    public File getCollectionsFile() {
        return collections_file;
    }
    public void setCollectionsFile(File collections_file) {
        this.collections_file = collections_file;
    }
    public FileConfiguration getCollectionsConfig() {
        return collections_config;
    }
    public void setCollectionsConfig(FileConfiguration collections_config) {
        this.collections_config = collections_config;
    }
    /*--------------------------------------------------------------------------------------------*/
}
