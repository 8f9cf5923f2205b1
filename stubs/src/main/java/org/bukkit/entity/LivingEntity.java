// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit.entity;

public class LivingEntity extends Entity {

    private Player killer;

    public LivingEntity(EntityType type) {
        super(type);
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
