/*
 * On each entity death, raises the kill count on the killer's main-hand item by one, but only for
 * entity types listed under STATTRACK_ENTITIES in the config.
 */
package ua.bravobex.bukkit_plugin.stat_track.listeners;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

import ua.bravobex.bukkit_plugin.stat_track.StatTrack;
import ua.bravobex.bukkit_plugin.stat_track.utils.StatTrackUtils;

public class StatTrackListener implements Listener {

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void addStatTrack(EntityDeathEvent e) {

		Entity entity = e.getEntity();
		EntityType type = entity.getType();
		Player player = e.getEntity().getKiller();
		if (player == null)
			return;
		if (!player.hasPermission("stattrack.use"))
			return;
		// The killed entity is checked too, so a victim holding this permission (a player, for
		// example) adds nothing to the count.
		if (entity.hasPermission("stattrack.bypass"))
			return;
		ItemStack stack = player.getInventory().getItemInMainHand();
		if (StatTrackUtils.isStatTrack(stack)) {
			// The enum name (ZOMBIE, say) must match a config entry exactly, and the list is read
			// again on every kill.
			if (StatTrack.getPlugin().getConfig().getStringList("STATTRACK_ENTITIES")
					.contains(type.toString())) {
				// A stored count of 4 becomes 5.
				int newStat = StatTrackUtils.getStatTrack(stack) + 1;
				ItemStack newStack = StatTrackUtils.getWithStatTrack(stack, newStat);
				// The rebuilt stack only takes effect once it is put back in the player's hand.
				player.getInventory().setItemInMainHand(newStack);
			}

		}
	}
}
