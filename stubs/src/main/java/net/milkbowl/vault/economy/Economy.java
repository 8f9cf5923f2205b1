// Stand-in for the Vault API, which no registry here serves: only the members that MaterialEconomy and the console call.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

/** The server's money, as Vault hands it to plugins. */
public interface Economy {

    double getBalance(Player player);

    /**
     * Vault returns an EconomyResponse here; this stub returns nothing.
     */
    void withdrawPlayer(Player player, double amount);

    void depositPlayer(Player player, double amount);
}
