// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * An online player: an operator holds every permission, any other player those in permissions.
 * Every message it gets is printed and kept in messages. It stands alone in a world of its own.
 */
public class Player extends HumanEntity implements CommandSender {

    public final List<String> messages = new ArrayList<>();
    public final Set<String> permissions = new HashSet<>();
    private final String name;
    private final boolean op;
    private double health = 20;
    private double max_health = 20;
    private final World world = new World();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public Player(String name, boolean op) {
        super(EntityType.PLAYER);
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public double getHealth() {
        return health;
    }

    /** Like the server, it refuses a health below 0 or above the maximum. */
    public void setHealth(double health) {
        if (health < 0 || health > max_health) throw new IllegalArgumentException("Health must be between 0 and " + max_health);
        this.health = health;
    }

    public double getMaxHealth() {
        return max_health;
    }

    public void setMaxHealth(double max_health) {
        this.max_health = max_health;
        health = Math.min(health, max_health);
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world);
    }

    /** Without force, an effect of a type the player already has is not replaced. */
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (!force && effects.containsKey(effect.getType())) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        // A live view of the effects map; Bukkit returns a separate collection.
        return effects.values();
    }
}
