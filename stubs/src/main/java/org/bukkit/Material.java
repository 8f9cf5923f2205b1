// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit;

public enum Material {
    /**
     * Bukkit lists every block and item; here valueOf fails for any other name.
     */
    AIR, BONE, DIAMOND_HELMET, DIAMOND_SWORD, GOLD_NUGGET, REDSTONE
}
