// Stand-in for the Bukkit server, which no registry here serves: it loads the one plugin on the class path and plays the server's part for it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

import net.milkbowl.vault.economy.Economy;

/**
 * Reads the plugin's plugin.yml, creates its main class with the data folder plugins/<name>/,
 * registers the Vault economy, calls onLoad and onEnable, and lets the operator Steve join. It is
 * the server console too: a sender that is not a player and holds every permission.
 */
public class Console implements CommandSender {

    public final List<String> messages = new ArrayList<>();
    public final Server server = new Server();
    public final Player steve = new Player("Steve", true);
    public final Economy economy;
    public final JavaPlugin plugin;

    /** A null economy starts the server without Vault. */
    public Console(File plugins_folder, Economy economy) throws ReflectiveOperationException, IOException {
        this.economy = economy;
        YamlConfiguration description;
        try (InputStreamReader reader = new InputStreamReader(Console.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        String name = description.getString("name");
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        ConfigurationSection commands = description.getConfigurationSection("commands");
        // Only each command's usage is read from plugin.yml; unlike Bukkit, the stub ignores
        // aliases and the command's permission, so no alias dispatches and the executor runs
        // without a permission check.
        for (String command : commands.getKeys(false)) server.addCommand(new PluginCommand(command, commands.getString(command + ".usage"), plugin));
        Bukkit.setServer(server);
        if (economy != null) server.getServicesManager().register(Economy.class, economy);
        plugin.init(server, name, new File(plugins_folder, name));
        plugin.onLoad();
        plugin.setEnabled(true);
        // Steve is added to the online players without a PlayerJoinEvent, which a Bukkit server
        // would fire to the plugin's listeners.
        server.addPlayer(steve);
    }

    /** Runs one typed line: see the README for the lines it knows. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        if (line.startsWith("/")) {
            dispatch(steve, line.substring(1));
            return;
        }
        switch (words[0]) {
            case "console" -> dispatch(this, line.trim().substring("console".length()));
            case "hold" -> steve.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[1]), 1));
            case "kill" -> {
                LivingEntity entity = new LivingEntity(EntityType.valueOf(words[1]));
                entity.setKiller(steve);
                server.getPluginManager().callEvent(new EntityDeathEvent(entity));
            }
            // The victim is a new mob that is discarded after the event, so no damage is ever
            // applied, whereas a server then lowers the victim's health.
            case "hit" -> server.getPluginManager().callEvent(new EntityDamageByEntityEvent(steve, new LivingEntity(EntityType.valueOf(words[1])), Double.parseDouble(words[2])));
            case "food" -> {
                FoodLevelChangeEvent event = new FoodLevelChangeEvent(steve, Integer.parseInt(words[1]));
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) steve.setFoodLevel(event.getFoodLevel());
            }
            case "health" -> steve.setHealth(Double.parseDouble(words[1]));
            case "wait" -> server.getScheduler().advance(Long.parseLong(words[1]));
            case "look" -> look();
            default -> System.out.println("Lines: /<command>, console <command>, hold, kill, hit, food, health, wait, look");
        }
    }

    private void dispatch(CommandSender sender, String command_line) {
        if (!server.dispatchCommand(sender, command_line)) sender.sendMessage("Unknown command.");
    }

    private void look() {
        for (int slot = 0; slot < 36; slot++) if (steve.getInventory().getItem(slot) != null) System.out.println("slot " + slot + ": " + describe(steve.getInventory().getItem(slot)));
        System.out.println("main hand: " + describe(steve.getInventory().getItemInMainHand()));
        for (ItemStack item : steve.getWorld().items) System.out.println("on the ground: " + describe(item));
        System.out.println("health: " + steve.getHealth() + ", food: " + steve.getFoodLevel());
        for (PotionEffect effect : steve.getActivePotionEffects()) System.out.println("effect: " + effect.getType() + " " + (effect.getAmplifier() + 1) + " for " + effect.getDuration() + " ticks");
        if (economy != null) System.out.println("Vault balance: " + economy.getBalance(steve));
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
        if (meta == null) return item.getAmount() + " " + item.getType();
        return item.getAmount() + " " + item.getType() + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "") + (meta.hasLore() ? " " + meta.getLore() : "");
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[CONSOLE] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Console console = new Console(new File("plugins"), new MemoryEconomy());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                if (!line.isBlank()) console.run(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        console.server.getPluginManager().disablePlugin(console.plugin);
    }
}
