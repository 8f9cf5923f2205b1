// Stand-in for the server's Vault economy plugin, which no registry here serves: a balance per player, kept in memory and starting at 0.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import net.milkbowl.vault.economy.Economy;

public class MemoryEconomy implements Economy {

    private final Map<String, Double> balances = new HashMap<>();

    @Override
    public double getBalance(Player player) {
        return balances.getOrDefault(player.getName(), 0.0);
    }

    /**
     * Returns nothing, unlike Vault, which returns an EconomyResponse.
     */
    @Override
    public void withdrawPlayer(Player player, double amount) {
        balances.put(player.getName(), getBalance(player) - amount);
    }

    @Override
    public void depositPlayer(Player player, double amount) {
        balances.put(player.getName(), getBalance(player) + amount);
    }
}
