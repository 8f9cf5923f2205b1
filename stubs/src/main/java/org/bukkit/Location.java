// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit;

/**
 * A place in a world; the stand-in world has one place, so it keeps no coordinates.
 */
public class Location {

    private final World world;

    public Location(World world) {
        this.world = world;
    }
}
