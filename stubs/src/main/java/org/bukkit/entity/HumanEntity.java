// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

    private final PlayerInventory inventory = new PlayerInventory();
    private int food_level = 20;

    public HumanEntity(EntityType type) {
        super(type);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public int getFoodLevel() {
        return food_level;
    }

    public void setFoodLevel(int food_level) {
        this.food_level = food_level;
    }
}
