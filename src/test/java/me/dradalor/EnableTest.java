/*
 * Checks the plugin's start-up and shutdown with its dependencies. With the usual start, every
 * command answers and the stats are written to general.yml on quit. The second test restarts the
 * console with false, which its name gives as the case without PlaceholderAPI. There the plugin
 * reports itself disabled, and LuckPerms ends up disabled as well.
 */
package me.dradalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.Console;

class EnableTest extends ServerTest {

    @Test
    void startsFromPluginYmlAndSavesTheStatsOnQuit() throws Exception {
        // The spiritual root is rolled, so only the label before it is matched.
        String said = run("join Steve", "Steve /CheckStats");
        assertTrue(said.contains("[Steve] (!) Check Stats : \n- Realm : Mortal\n- Stage : Early\n- Health: 20\n- Armor: 0\n- Attack: 2\n- Spiritual Root : "), said);
        for (String command : new String[] {"ImmortalGUI", "SpiritStone", "Breakthrough", "Meditation", "Fly", "WalkOnWater", "HealQi", "AuraQi"}) {
            String reply = run("Steve /" + command);
            // Any reply passes, a permission refusal included, so long as the command is known and
            // runs without an internal error.
            assertFalse(reply.contains("Unknown command") || reply.contains("internal error"), command + ": " + reply);
        }
        // A new player's chunk density reads 0.0.
        assertTrue(run("papi Steve %DradaLor_RealmLvL% %DradaLor_ChunkDensityQi%").contains("Mortal 0.0\n"));

        // Keys in general.yml are prefixed by the Player's string form and a dot.
        String prefix = player("Steve") + ".";
        File file = new File(folder, "plugins/DradaLor/" + player("Steve").getUniqueId() + "/general.yml");
        String root = memory("Steve").getSpiritualRoot();
        // Quitting writes the stats, and the saved root must equal the one rolled at join.
        run("quit Steve");
        FileConfiguration saved = YamlConfiguration.loadConfiguration(file);
        assertEquals("Mortal", saved.getString(prefix + "stats.RealmLvL"));
        assertEquals("Early", saved.getString(prefix + "stats.RealmStage"));
        assertEquals(10, saved.getInt(prefix + "stats.MaxQi"));
        assertEquals(20, saved.getInt(prefix + "stats.Vita"));
        assertEquals(root, saved.getString(prefix + "SpiritualRoot.type"));
    }

    @Test
    void withoutPlaceholderApiEveryPluginIsDisabled() throws Exception {
        // The console field is reassigned so that stopServer stops this second console too. Its
        // output goes to log.txt, which is read once the stream has closed.
        console.stop();
        File log = new File(folder, "log.txt");
        try (PrintStream out = new PrintStream(log, StandardCharsets.UTF_8)) {
            console = new Console(folder, out);
            console.start(false);
            console.run("join Nope");
            console.run("Nope /CheckStats");
        }
        String said = Files.readString(log.toPath());
        // LuckPerms enables before DradaLor reports itself disabled, and the server then refuses
        // DradaLor's commands.
        assertTrue(said.contains("LuckPerms enabled\nDradaLor is disabled"), said);
        assertTrue(said.contains("[Nope] Cannot execute command 'CheckStats' in plugin DradaLor - plugin is disabled."), said);
        assertFalse(said.contains("Check Stats"), said);
        assertFalse(Bukkit.getPluginManager().isPluginEnabled("LuckPerms"));
    }
}
