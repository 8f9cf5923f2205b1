/*
 * Holds each named collection read from a configuration section: a life-steal factor, a flag for
 * cancelling hunger loss, potion effects for owners, and the items a player must carry. The
 * constructor is private and is only reached through load, which adds the new instance to the
 * shared static list before reading its options. Every loaded collection is therefore visible to
 * getByName and to the inventory checks in CollectionsUtils. The list is cleared and refilled on
 * reload. Nothing removes duplicates, so two sections whose names differ only in case both stay,
 * and getByName returns the earlier one.
 */
package ua.bravobex.bukkit_plugin.collections;

import static ua.bravobex.bukkit_plugin.collections.Collections.getPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.apache.commons.lang.Validate;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ua.bravobex.bukkit_plugin.gwm_library.TextItemStack;

public class Collection {

    /*------------------------------Static------------------------------*/
    public static final List<Collection> collections = new ArrayList<>();

    /**
     * Case-insensitive linear search that returns the first match in load order, or null when none
     * matches; for example "Fire" finds a collection loaded as "FIRE".
     */
    public static Collection getByName(String name) {
        for (Collection collection : collections) if (collection.getName().equalsIgnoreCase(name)) return collection;
        return null;
    }
    /*------------------------------------------------------------------*/

    /*------------------------------Fields------------------------------*/
    private String name;
    /**
     * Fraction of dealt damage returned to the attacker as health. CollectionListener treats only
     * values above 0 as active.
     */
    private double vampire = 0;
    private boolean cancel_food_decrease = false;
    private List<PotionEffect> effects = new ArrayList<>();
    private List<TextItemStack> items = new ArrayList<>();
    /*------------------------------------------------------------------*/

    /*----------------------------Constructor---------------------------*/
    private Collection(String name) {
        this.name = name;
        // Registering inside the constructor means the collection is listed even if a later step
        // of load throws.
        collections.add(this);
    }
    /*------------------------------------------------------------------*/

    /*------------------------------Methods-----------------------------*/
    /**
     * Method for loading Collection from configuration section.
     * @param section Configuration section of collection.
     */
    public static void load(ConfigurationSection section) {

        // A null section fails here with an IllegalArgumentException, before anything is
        // registered.
        Validate.notNull(section, "ConfigurationSection can not be null!");

        // The section's own key becomes the name, which the other classes lowercase to build
        // permission nodes.
        Collection collection = new Collection(section.getName());

        // Options missing from the section keep the field defaults: no life-steal, hunger loss not
        // cancelled, and empty effect and item lists.
        if (section.isSet("VAMPIRE")) collection.setVampire(section.getDouble("VAMPIRE"));
        if (section.isSet("CANCEL_FOOD_DECREASE")) collection.setFoodDecreaseCancelled(section.getBoolean("CANCEL_FOOD_DECREASE"));
        if (section.isSet("EFFECTS")) {
            List<PotionEffect> effects = new ArrayList<>();

            ConfigurationSection effects_section = section.getConfigurationSection("EFFECTS");
            for (String effect_section_key : effects_section.getKeys(false)) {

                ConfigurationSection effect_section = effects_section.getConfigurationSection(effect_section_key);

                String name = effect_section.getString("NAME");
                // DURATION is in ticks and defaults to 40, which matches the 40-tick period at
                // which CollectionsManager reapplies effects.
                int duration = effect_section.getInt("DURATION", 40);
                // AMPLIFIER is read as a 1-based level and shifted to the 0-based amplifier, so
                // AMPLIFIER: 2 gives 1 and the default gives 0.
                int amplifier = effect_section.getInt("AMPLIFIER", 1) - 1;

                // An unknown NAME yields a null type, which PotionEffect refuses, so that effect is
                // skipped with a warning and the rest still loads.
                PotionEffectType type = PotionEffectType.getByName(name);
                if (type == null) {
                    getPlugin().getLogger().log(Level.WARNING, "Effect \"" + name + "\" of collection \"" + collection.getName() + "\" does not exist!");
                    continue;
                }
                PotionEffect effect = new PotionEffect(type, duration, amplifier);

                effects.add(effect);
            }

            // The list built here replaces the default list rather than adding to it.
            collection.setEffects(effects);
        }
        // Each child key of ITEMS is loaded as a TextItemStack from its full path, and the key
        // order sets the order in which the get command hands items out.
        if (section.isSet("ITEMS")) collection.setItems(section.getConfigurationSection("ITEMS").getKeys(false).stream().map(item -> TextItemStack.load(section.getConfigurationSection("ITEMS." + item))).collect(Collectors.toList()));

        getPlugin().getLogger().log(Level.INFO, "Collection \"" + collection.getName() + "\" loaded successfully!");
    }
    /*------------------------------------------------------------------*/

    /*--------------------------------Special---------------------------*/
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public double getVampire() {
        return vampire;
    }
    public void setVampire(double vampire) {
        this.vampire = vampire;
    }
    public boolean isFoodDecreaseCancelled() {
        return cancel_food_decrease;
    }
    public void setFoodDecreaseCancelled(boolean cancel_food_decrease) {
        this.cancel_food_decrease = cancel_food_decrease;
    }
    /**
     * Returns the live list rather than a copy, so changes made through addEffect or removeEffect
     * are used on the next timer run.
     */
    public List<PotionEffect> getEffects() {
        return effects;
    }
    public void addEffect(PotionEffect effect) {
        effects.add(effect);
    }
    public void removeEffect(PotionEffect effect) {
        effects.remove(effect);
    }
    public void setEffects(List<PotionEffect> effects) {
        this.effects = effects;
    }
    /**
     * Returns the live list; CollectionsUtils matches inventory items against it, and
     * CommandManager passes its elements straight to inventories.
     */
    public List<TextItemStack> getItems() {
        return items;
    }
    public void addItem(TextItemStack item) {
        items.add(item);
    }
    public void removeItem(TextItemStack item) {
        items.remove(item);
    }
    public void setItems(List<TextItemStack> items) {
        this.items = items;
    }
    /*------------------------------------------------------------------*/
}
