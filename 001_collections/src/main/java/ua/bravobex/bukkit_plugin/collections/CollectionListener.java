/*
 * Reacts to two gameplay events for players who currently hold a complete collection: it blocks
 * hunger loss, and it heals attackers by a share of the damage they deal. Each handler asks
 * CollectionsUtils for the player's full collections and requires a per-collection permission
 * before applying that collection's option. Both handlers run at HIGH priority and skip events
 * that are already cancelled.
 */
package ua.bravobex.bukkit_plugin.collections;

import java.util.Set;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class CollectionListener implements Listener {

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void cancelFood(FoodLevelChangeEvent event) {
        HumanEntity human = event.getEntity();
        if (!(human instanceof Player)) return;

        Player player = (Player) human;

        Set<Collection> collections = CollectionsUtils.getFullCollections(player);
        for (Collection collection : collections) {

            if (!collection.isFoodDecreaseCancelled()) continue;
            // Only a new food level above the current one passes through, so eating still works; a
            // drop or an unchanged level is cancelled.
            if (event.getFoodLevel() > player.getFoodLevel()) continue;
            if (!player.hasPermission("collections.use_cancel_food_decrease." + collection.getName().toLowerCase())) continue;
            // One qualifying collection is enough, so the loop stops here.
            event.setCancelled(true);
            break;
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void addVampire(EntityDamageByEntityEvent event) {
        Entity damaged = event.getEntity();
        // If the damaged entity has this permission, no attacker gets life-steal from hitting it.
        if (damaged.hasPermission("collections.vampire_bypass")) return;
        Entity damager = event.getDamager();

        if (damager.getType() != EntityType.PLAYER) return;

        Player player = (Player) damager;

        double vampire = 0;

        Set<Collection> collections = CollectionsUtils.getFullCollections(player);
        // Keeps the largest factor among the full collections the player has permission for;
        // factors from several collections do not add up.
        for (Collection collection : collections) {
            double collection_vampire = collection.getVampire();

            if (collection_vampire <= vampire) continue;
            if (!player.hasPermission("collections.use_vampire." + collection.getName().toLowerCase())) continue;

            vampire = collection_vampire;
        }

        if (vampire > 0) {
            double final_damage = event.getFinalDamage();
            double player_health = player.getHealth();
            // Example: 8 final damage with a factor of 0.25 heals 2, so a player at 15 health goes
            // to 17.
            double health = player_health + final_damage * vampire;

            // Capped at the player's maximum health.
            if (health > player.getMaxHealth())
                health = player.getMaxHealth();
            if (health < 0)
                health = 0;

            player.setHealth(health);
        }
    }
}
