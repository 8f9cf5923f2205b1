/*
 * Drives the StatTrack plugin through a console: ast starts a kill count in a lore line of the
 * held item, rst removes it, reload rereads the config, and deaths of listed entity types add one
 * to the killer's main-hand item. The plugin's config and languageConfig are read as fields, and
 * counts are read back with StatTrackUtils from this same package. Each test builds a fresh
 * console on a fresh folder.
 */
package ua.bravobex.bukkit_plugin.stat_track;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
class StatTrackTest {

    @TempDir
    File plugins_folder;
    Console console;
    Player steve;

    @BeforeEach
    void start() throws Exception {
        console = new Console(plugins_folder, null);
        steve = console.steve;
    }

    /**
     * Reads the loaded language config field, so expected replies follow the saved file.
     */
    private String language(String key) {
        return StatTrack.getPlugin().languageConfig.getString(key);
    }

    private String run(String line) {
        console.run(line);
        return steve.messages.get(steve.messages.size() - 1);
    }

    private ItemStack held() {
        return steve.getInventory().getItemInMainHand();
    }

    @Test
    void startSavesItsFiles() {
        assertTrue(new File(plugins_folder, "StatTrack/language.yml").isFile());
        // Default entity types counted, in file order.
        assertEquals(List.of("PLAYER", "ZOMBIE", "SKELETON"), StatTrack.getPlugin().config.getStringList("STATTRACK_ENTITIES"));
    }

    @Test
    void creditsWithoutArguments() {
        // With no arguments the reply points to the help subcommand, wrapped in colour codes.
        assertTrue(run("/stattrack").contains("§5/stattrack help§0"));
    }

    @Test
    void addStartsTheCountAtZeroOnAHeldUntrackedItem() {
        // With an empty hand ast is refused before any item changes.
        assertEquals(language("HAVE_NOT_ITEM_IN_MAIN_HAND"), run("/stattrack ast"));
        console.run("hold DIAMOND_SWORD");
        assertEquals(language("SUCCESSFULLY_ADDED_STATTRACK"), run("/stattrack ast"));
        // ast starts the count at 0.
        assertEquals(0, StatTrackUtils.getStatTrack(held()));
        console.run("kill ZOMBIE");
        // A second ast on a tracked item is refused and keeps the count, 1 after one zombie kill.
        assertEquals(language("ITEM_HAVE_STATTRACK"), run("/stattrack ast"));
        assertEquals(1, StatTrackUtils.getStatTrack(held()));
    }

    @Test
    void removeTakesTheCountAway() {
        console.run("hold DIAMOND_SWORD");
        console.run("/stattrack ast");
        assertEquals(language("SUCCESSFULLY_REMOVED_STATTRACK"), run("/stattrack rst"));
        // rst deletes the lore line, so the second rst finds none.
        assertFalse(StatTrackUtils.isStatTrack(held()));
        assertEquals(language("ITEM_HAVE_NOT_STATTRACK"), run("/stattrack rst"));
    }

    @Test
    void killsOfListedTypesAddOneToTheHeldItem() {
        console.run("hold DIAMOND_SWORD");
        console.run("kill ZOMBIE");
        // A kill counts only on an item that already carries a count.
        assertFalse(StatTrackUtils.isStatTrack(held()));
        console.run("/stattrack ast");
        console.run("kill ZOMBIE");
        console.run("kill SKELETON");
        console.run("kill COW");
        // ZOMBIE and SKELETON are listed and COW is not, so three kills add 2.
        assertEquals(2, StatTrackUtils.getStatTrack(held()));
        Player alex = new Player("Alex", false);
        // alex is given both permission nodes so that ast succeeds for it.
        alex.permissions.addAll(List.of("stattrack.add", "stattrack.use"));
        alex.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD, 1));
        console.server.dispatchCommand(alex, "stattrack ast");
        // A death event fired straight at the plugin manager with alex as killer raises alex's
        // item, not steve's.
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE);
        zombie.setKiller(alex);
        console.server.getPluginManager().callEvent(new EntityDeathEvent(zombie));
        assertEquals(1, StatTrackUtils.getStatTrack(alex.getInventory().getItemInMainHand()));
    }

    @Test
    void reloadRereadsTheListedTypes() throws Exception {
        // The list becomes only COW and is reloaded: the zombie kill no longer counts and the cow
        // does, giving 1.
        Files.writeString(new File(plugins_folder, "StatTrack/config.yml").toPath(), "STATTRACK_ENTITIES: [COW]\n");
        console.run("/stattrack reload");
        console.run("hold DIAMOND_SWORD");
        console.run("/stattrack ast");
        console.run("kill ZOMBIE");
        console.run("kill COW");
        assertEquals(1, StatTrackUtils.getStatTrack(held()));
    }

    @Test
    void commandsRefuseTheConsoleAndPlayersWithoutPermission() {
        // Lines starting with console come from the console sender, which the command refuses.
        console.run("console stattrack ast");
        assertEquals(List.of(language("COMMAND_USABLE_ONLY_BY_PLAYER")), console.messages);
        // A player without permission gets only the refusal.
        Player alex = new Player("Alex", false);
        console.server.dispatchCommand(alex, "stattrack ast");
        assertEquals(List.of(language("HAVE_NOT_PERMISSION")), alex.messages);
    }
}
