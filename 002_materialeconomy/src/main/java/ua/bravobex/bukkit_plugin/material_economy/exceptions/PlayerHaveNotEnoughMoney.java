/*
 * Checked exception for a player who is short of money. It holds the player's balance and the
 * needed amount as doubles, unlike the int material amounts used by the material-money exception.
 */
package ua.bravobex.bukkit_plugin.material_economy.exceptions;

import org.bukkit.entity.Player;

public class PlayerHaveNotEnoughMoney extends Exception {
    private Player player;
    private double player_money, needed_money;

    public PlayerHaveNotEnoughMoney(Player player, double player_money, double needed_money) {
        this.player = player;
        this.player_money = player_money;
        this.needed_money = needed_money;
    }

    public Player getPlayer() {
        return player;
    }

    public double getPlayer_money() {
        return player_money;
    }

    public double getNeeded_money() {
        return needed_money;
    }
}
