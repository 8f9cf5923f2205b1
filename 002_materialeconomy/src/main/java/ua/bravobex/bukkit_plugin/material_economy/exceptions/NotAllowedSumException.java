/*
 * Checked exception recording an Economy, its list of allowed sums and the rejected sum; it sets
 * no message, so handlers read the three getters instead.
 */
package ua.bravobex.bukkit_plugin.material_economy.exceptions;

import java.util.List;

import ua.bravobex.bukkit_plugin.material_economy.Economy;

public class NotAllowedSumException extends Exception {
    private Economy economy;
    /**
     * Kept as the same list object passed in, not a copy.
     */
    private List<Integer> allowed_sums;
    private int sum;

    public NotAllowedSumException(Economy economy, List<Integer> allowed_sums, int sum) {
        this.economy = economy;
        this.allowed_sums = allowed_sums;
        this.sum = sum;
    }

    public Economy getEconomy() {
        return economy;
    }

    public List<Integer> getAllowed_sums() {
        return allowed_sums;
    }

    public int getSum() {
        return sum;
    }
}
