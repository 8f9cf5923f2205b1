// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit;

public enum ChatColor {
    /**
     * Bukkit's ChatColor has every color and format; only five here.
     */
    BLACK('0'), DARK_RED('4'), DARK_PURPLE('5'), AQUA('b'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
