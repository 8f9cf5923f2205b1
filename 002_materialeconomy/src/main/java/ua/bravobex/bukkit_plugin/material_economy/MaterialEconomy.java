/*
 * Bukkit plugin entry point: on load it copies three bundled YAML files into the data folder, and
 * on enable it reads them, registers the command executor, optionally binds to a Vault economy
 * provider and builds one economy per top-level section of economies.yml. A static instance plus
 * getters let other classes reach the loaded configurations, which exist only once onEnable has
 * run.
 */
package ua.bravobex.bukkit_plugin.material_economy;

import java.io.File;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class MaterialEconomy extends JavaPlugin implements Listener {
	
	/**
	 * Assigned at the start of onEnable, so getPlugin returns null before the plugin is enabled.
	 */
	private static MaterialEconomy plugin = null;
	public static MaterialEconomy getPlugin() {
		return plugin;
	}
	
	/**
	 * Stays empty when USE_VAULT is false or no provider is registered, so callers must check
	 * presence.
	 */
	private Optional<net.milkbowl.vault.economy.Economy> vault_economy = Optional.empty();
	
	private File config_file;
	private FileConfiguration config;
	
	private File economies_file;
	private FileConfiguration economies_config;
	
	private File language_file;
	private FileConfiguration language_config;
	
	public void onLoad() {
		// Passing false keeps any existing, edited file; only missing files are written from the
		// jar.
		saveResource("config.yml", false);
		saveResource("economies.yml", false);
		saveResource("language.yml", false);
		getLogger().log(Level.INFO, "Loaded!");
	}
	
	public void onEnable() {
		plugin = this;
		
		config_file = new File(getDataFolder().getAbsolutePath(), "config.yml");
		economies_file = new File(getDataFolder().getAbsolutePath(), "economies.yml");
		language_file = new File(getDataFolder().getAbsolutePath(), "language.yml");
		
		config = YamlConfiguration.loadConfiguration(config_file);
		economies_config = YamlConfiguration.loadConfiguration(economies_file);
		language_config = YamlConfiguration.loadConfiguration(language_file);
		
		// Requires the materialeconomy command to be declared in the plugin descriptor, since
		// getPluginCommand otherwise returns null.
		getServer().getPluginCommand("materialeconomy").setExecutor(new CommandManager());
		
		// USE_VAULT defaults to true when absent, so Vault is needed unless the option is
		// explicitly turned off.
		if(config.getBoolean("USE_VAULT", true) == true) {
			try {
				if (setupEconomy() == false) {
					getLogger().log(Level.WARNING, "Can not load Vault Economy!");
					getServer().getPluginManager().disablePlugin(this);
					return;
				}
			} catch (NoClassDefFoundError e) {
				getLogger().log(Level.WARNING, "Can not found Vault!");
				getServer().getPluginManager().disablePlugin(this);
				return;
			}
		}
		
		// Reached only after the Vault check passes, so economies are never built on a plugin that
		// has just been disabled.
		loadEconomies();
			
		getServer().getPluginManager().registerEvents(this, this);
		
		getLogger().log(Level.INFO, "Enabled!");
	}
	
	public void onDisable() {
		getLogger().log(Level.INFO, "Disabled!");
	}
	
	private boolean setupEconomy() {
		RegisteredServiceProvider<net.milkbowl.vault.economy.Economy> economyProvider = getServer().getServicesManager()
				.getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			// A registration with a null provider leaves the Optional empty, making setupEconomy
			// return false.
			vault_economy = Optional.ofNullable(economyProvider.getProvider());
		}
		return vault_economy.isPresent();
    }
	
	private void loadEconomies() {
		// Only top-level keys are read, each taken as one economy; keys gold and iron give two
		// loadEconomy calls with their own sections.
		Set<String> economy_set = economies_config.getKeys(false);
		if(economy_set != null) {
			for(String economy : economy_set) {
				ConfigurationSection economy_section = this.economies_config.getConfigurationSection(economy);
				Economy.loadEconomy(economy_section);
			}
		}
	}
	
	public Optional<net.milkbowl.vault.economy.Economy> getVaultEconomy() {
		return vault_economy;
	}
	
	public File getConfigFile() {
		return config_file;
	}

	public void setConfigFile(File config_file) {
		this.config_file = config_file;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Setters only swap references; nothing here rereads or saves the file.
	 */
	public void setConfig(FileConfiguration config) {
		this.config = config;
	}

	public File getEconomiesFile() {
		return economies_file;
	}

	public void setEconomiesFile(File economies_file) {
		this.economies_file = economies_file;
	}

	public FileConfiguration getEconomiesConfig() {
		return economies_config;
	}

	public void setEconomiesConfig(FileConfiguration economies_config) {
		this.economies_config = economies_config;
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
