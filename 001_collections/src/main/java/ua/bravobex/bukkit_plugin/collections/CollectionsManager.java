/*
 * Runs a repeating task that reapplies each collection's potion effects to online players who own
 * the full collection and hold that collection's effect permission. start must be called after the
 * plugin instance is set, and the task handle is exposed through getTask.
 */
package ua.bravobex.bukkit_plugin.collections;

import static ua.bravobex.bukkit_plugin.collections.Collections.getPlugin;

import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitTask;

public class CollectionsManager {

    private BukkitTask task = null;

    public void start() {
        // The first run comes after 20 ticks and later runs every 40 ticks, so an effect with the
        // default 40-tick duration is renewed about when it runs out.
        task = Bukkit.getScheduler().runTaskTimer(getPlugin(), () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {

                Set<Collection> collections = CollectionsUtils.getFullCollections(player);
                for (Collection collection : collections) {
                    if (!player.hasPermission("collections.use_effects." + collection.getName().toLowerCase())) continue;

                    List<PotionEffect> effects = collection.getEffects();
                    // The true flag replaces an existing effect of the same type, which refreshes
                    // its duration.
                    effects.forEach(effect -> player.addPotionEffect(effect, true));
                }
            }
        }, 20, 40);
    }

    public BukkitTask getTask() {
        return task;
    }
}
