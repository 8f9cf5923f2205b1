/*
 * Drives the Collections plugin end to end through a console that runs slash commands and plain
 * actions (hit, food, health, wait) for one player, then checks the player's inventory, messages,
 * health and potion effects. Each test gets a fresh plugins folder and a freshly built console,
 * and the static collection list is emptied first because the plugin fills it on start. Expected
 * replies are built from the plugin's own language file with placeholders replaced, so the tests
 * follow whatever wording that file holds.
 */
package ua.bravobex.bukkit_plugin.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class CollectionsTest {

    /**
     * JUnit makes a new empty folder for every test, so files saved by one start never reach
     * another.
     */
    @TempDir
    File plugins_folder;
    Console console;
    Player steve;

    @BeforeEach
    void start() throws Exception {
        // A new server: the static list starts empty, as in a new JVM.
        Collection.collections.clear();
        // The second argument is the Vault economy that the economy tests pass; this plugin runs
        // with none.
        console = new Console(plugins_folder, null);
        steve = console.steve;
    }

    /**
     * Reads a message template as the plugin loaded it, so assertions track the saved language
     * file.
     */
    private String language(String key) {
        return Collections.getPlugin().getLanguageConfig().getString(key);
    }

    /**
     * The newest chat line the player got; it needs at least one message to have arrived.
     */
    private String lastMessage() {
        return steve.messages.get(steve.messages.size() - 1);
    }

    /**
     * getContents returns null for empty slots, which are dropped, so the list holds only real
     * items in slot order.
     */
    private List<String> heldNames() {
        return Arrays.stream(steve.getInventory().getContents()).filter(Objects::nonNull).map(item -> item.getItemMeta().getDisplayName()).toList();
    }

    @Test
    void startSavesTheFilesAndLoadsEveryCollection() {
        for (String file : List.of("config.yml", "collections.yml", "language.yml")) assertTrue(new File(plugins_folder, "Collections/" + file).isFile());
        // The order follows the collections file, and names are kept upper case.
        assertEquals(List.of("WARRIOR", "VAMPIRE"), Collection.collections.stream().map(Collection::getName).toList());
        // Lookup ignores case: lower case vampire finds VAMPIRE.
        Collection vampire = Collection.getByName("vampire");
        assertEquals(0.25, vampire.getVampire());
        assertTrue(vampire.isFoodDecreaseCancelled());
        PotionEffect effect = vampire.getEffects().get(0);
        assertEquals(List.of(PotionEffectType.NIGHT_VISION, 60, 1), List.of(effect.getType(), effect.getDuration(), effect.getAmplifier()));
    }

    @Test
    void creditsWithoutArguments() {
        console.run("/collections");
        assertTrue(lastMessage().contains("Plugin created by"));
    }

    @Test
    void getGivesEveryItemOfTheCollection() {
        // The argument is upper-cased, so the reply's collection placeholder reads WARRIOR.
        console.run("/collections get warrior");
        assertEquals(List.of("§6Warrior Sword", "§6Warrior Helmet"), heldNames());
        assertEquals(language("SUCCESSFULLY_GET_COLLECTION").replace("%COLLECTION%", "WARRIOR"), lastMessage());
    }

    @Test
    void getItemGivesExactlyThatItem() {
        console.run("/collections get WARRIOR helmet");
        ItemStack item = steve.getInventory().getItem(0);
        assertEquals(List.of("§6Warrior Helmet"), heldNames());
        assertEquals(List.of("§7Warrior collection"), item.getItemMeta().getLore());
        // One item is given, not a stack.
        assertEquals(1, item.getAmount());
        assertEquals(language("SUCCESSFULLY_GET_COLLECTION_ITEM").replace("%COLLECTION%", "WARRIOR").replace("%ITEM%", "HELMET"), lastMessage());
    }

    @Test
    void getRefusesUnknownNamesWrongArgumentsTheConsoleAndPlayersWithoutPermission() {
        console.run("/collections get knight");
        assertEquals(language("COLLECTION_NOT_EXISTS").replace("%COLLECTION%", "KNIGHT"), lastMessage());
        console.run("/collections get warrior shield");
        assertEquals(language("ITEM_NOT_EXISTS").replace("%COLLECTION%", "WARRIOR").replace("%ITEM%", "SHIELD"), lastMessage());
        console.run("/collections get");
        assertEquals("/collections get <collection> [item] | /collections reload", lastMessage());
        // A line starting with console is sent by the console sender, which is refused before any
        // collection is looked up; its messages hold only that refusal.
        console.run("console collections get warrior");
        assertEquals(List.of(language("COMMAND_USABLE_ONLY_BY_PLAYER")), console.messages);
        // A second player that, as the asserted replies show, lacks permission for both get and
        // reload.
        Player alex = new Player("Alex", false);
        console.server.dispatchCommand(alex, "collections get warrior");
        console.server.dispatchCommand(alex, "collections reload");
        assertEquals(List.of(language("HAVE_NOT_PERMISSIONS"), language("HAVE_NOT_PERMISSIONS")), alex.messages);
        // None of the refused commands put anything in steve's inventory.
        assertEquals(List.of(), heldNames());
    }

    @Test
    void reloadRereadsTheFilesWithoutDoubles() throws Exception {
        // The new file replaces both collections; KNIGHT's effect NAME is not an effect type, and
        // the check below expects it left out rather than stopping the load.
        Files.writeString(new File(plugins_folder, "Collections/collections.yml").toPath(), "KNIGHT:\n  EFFECTS:\n    STRENGTH:\n      NAME: STRENGHT\n  ITEMS:\n    SWORD:\n      MATERIAL: DIAMOND_SWORD\nARCHER:\n  ITEMS:\n    BONE:\n      MATERIAL: BONE\n");
        console.run("/collections reload");
        // Exactly the two new names, not four, so reload drops the old list before reading.
        assertEquals(List.of("KNIGHT", "ARCHER"), Collection.collections.stream().map(Collection::getName).toList());
        assertTrue(Collection.getByName("KNIGHT").getEffects().isEmpty());
        assertEquals(language("SUCCESSFULLY_RELOADED"), lastMessage());
    }

    @Test
    void effectsEvery40TicksOnlyForAFullCollection() {
        // Only one of two pieces is held, so after 40 ticks no effect is applied.
        console.run("/collections get warrior sword");
        console.run("wait 40");
        assertTrue(steve.getActivePotionEffects().isEmpty());
        console.run("/collections get warrior helmet");
        console.run("wait 40");
        // With sword and helmet held, INCREASE_DAMAGE lasts 40 ticks, the same as the period, at
        // amplifier 0.
        PotionEffect effect = steve.getActivePotionEffects().iterator().next();
        assertEquals(List.of(PotionEffectType.INCREASE_DAMAGE, 40, 0), List.of(effect.getType(), effect.getDuration(), effect.getAmplifier()));
    }

    @Test
    void vampireHealsAShareOfTheDamageUpToTheMaximumHealth() {
        // Worked numbers with the vampire share of 0.25: a hit of 8 heals 2. Without the
        // collection health stays 10; with it 10 becomes 12, 19 stops at 20 because 21 passes the
        // maximum, and after the maximum becomes 30, 25 becomes 27.
        console.run("health 10");
        console.run("hit ZOMBIE 8");
        assertEquals(10, steve.getHealth());
        console.run("/collections get vampire");
        console.run("hit ZOMBIE 8");
        assertEquals(12, steve.getHealth());
        console.run("health 19");
        console.run("hit ZOMBIE 8");
        assertEquals(20, steve.getHealth());
        steve.setMaxHealth(30);
        console.run("health 25");
        console.run("hit ZOMBIE 8");
        assertEquals(27, steve.getHealth());
    }

    @Test
    void fullCollectionStopsTheFoodLevelDroppingButNotRising() {
        // A full vampire collection cancels a drop from 10 to 5 but lets the level rise from 10 to
        // 15.
        console.run("food 10");
        assertEquals(10, steve.getFoodLevel());
        console.run("/collections get vampire");
        console.run("food 5");
        assertEquals(10, steve.getFoodLevel());
        console.run("food 15");
        assertEquals(15, steve.getFoodLevel());
    }
}
