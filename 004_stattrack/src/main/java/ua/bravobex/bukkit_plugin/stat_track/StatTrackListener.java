/*
 * Counts player kills on tracked items. When an entity dies, the killer's main-hand item has its
 * stored count raised by one, but only if the item is tracked and the dead entity's type is in the
 * configured list.
 */
package ua.bravobex.bukkit_plugin.stat_track;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class StatTrackListener implements Listener {

    /**
     * ignoreCancelled skips deaths that another handler cancelled, so they are not counted.
     */
    @EventHandler(
            ignoreCancelled = true,
            priority = EventPriority.HIGH
    )
    public void addStatTrack(EntityDeathEvent event) {
        Entity entity = event.getEntity();
        EntityType entityType = entity.getType();

        Player player = event.getEntity().getKiller();

        // getKiller is null for deaths not caused by a player, such as fall damage.
        if (player == null) return;
        if (!player.hasPermission("stattrack.use")) return;

        ItemStack itemStack = player.getInventory().getItemInMainHand();

        // Count the kill only for configured entity types
        if (StatTrackUtils.isStatTrack(itemStack) && StatTrack.getPlugin().config.getStringList("STATTRACK_ENTITIES").contains(entityType.toString())) {
            // The type's enum name, e.g. ZOMBIE, must match an entry exactly. A count of 4 becomes
            // 5, and the rebuilt item replaces the hand item.
            player.getInventory().setItemInMainHand(StatTrackUtils.setStatTrack(itemStack, StatTrackUtils.getStatTrack(itemStack) + 1));
        }
    }
}
