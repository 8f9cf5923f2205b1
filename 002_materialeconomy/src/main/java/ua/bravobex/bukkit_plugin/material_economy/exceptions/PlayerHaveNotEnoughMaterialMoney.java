/*
 * Checked exception for a player who lacks enough material money in a given Economy. It carries
 * the amount the player holds and the amount required, both as ints.
 */
package ua.bravobex.bukkit_plugin.material_economy.exceptions;

import org.bukkit.entity.Player;

import ua.bravobex.bukkit_plugin.material_economy.Economy;

public class PlayerHaveNotEnoughMaterialMoney extends Exception {
    private Player player;
    private Economy economy;
    private int player_material_money, needed_material_money;

    /**
     * Passes no text to Exception, so getMessage returns null and any report must be built from
     * the getters.
     */
    public PlayerHaveNotEnoughMaterialMoney(Player player, Economy economy, int player_material_money, int needed_material_money) {
        this.player = player;
        this.economy = economy;
        this.player_material_money = player_material_money;
        this.needed_material_money = needed_material_money;
    }

    public Player getPlayer() {
        return player;
    }

    public Economy getEconomy() {
        return economy;
    }

    public int getPlayer_material_money() {
        return player_material_money;
    }

    public int getNeeded_material_money() {
        return needed_material_money;
    }
}
