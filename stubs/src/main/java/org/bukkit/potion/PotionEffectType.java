// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit.potion;

public enum PotionEffectType {
    INCREASE_DAMAGE, NIGHT_VISION;

    /** Ignores case; null for an unknown name. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) if (type.name().equalsIgnoreCase(name)) return type;
        return null;
    }
}
