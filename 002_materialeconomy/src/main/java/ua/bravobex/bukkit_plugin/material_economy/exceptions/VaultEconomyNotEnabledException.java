/*
 * Marker checked exception with no fields or message; only its type carries meaning.
 */
package ua.bravobex.bukkit_plugin.material_economy.exceptions;

public class VaultEconomyNotEnabledException extends Exception {
}
