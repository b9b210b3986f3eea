package me.dradalor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Starts the stand-in server with LuckPerms, PlaceholderAPI and the plug-in, as the README's start
 * command does, and drives it with console lines. Each test uses its own player names, since the
 * plug-in keeps per-player maps in static fields.
 */
abstract class ServerTest {
    /**
     * A new folder for each test, so saved files do not carry over.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Console console;

    @BeforeEach
    void startServer() throws Exception {
        // A line printed off the server thread, as from a java.util.Timer's own thread, is marked,
        // since players and the plug-in's state may only be touched on the server thread.
        console = new Console(folder, new PrintStream(printed, true, StandardCharsets.UTF_8) {
            @Override
            public void println(String line) {
                // The server thread is told apart only by its name, "Server thread".
                super.println(Thread.currentThread().getName().equals("Server thread") ? line : "(off the server thread) " + line);
            }
        });
        console.start(true);
    }

    @AfterEach
    void stopServer() throws Exception {
        console.stop();
    }

    /**
     * Runs the lines and returns what the server printed meanwhile, less the action bar, which
     * comes every 5 ticks on its own.
     */
    String run(String... lines) {
        // Output is measured by length, so only text printed during these lines is returned.
        int start = everything().length();
        for (String line : lines) {
            console.run(line);
        }
        // Multiline mode lets ^ match each line that starts with a player's action bar tag.
        return everything().substring(start).replaceAll("(?m)^\\[\\w+ actionbar] .*\n", "");
    }

    String everything() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    Player player(String name) {
        return console.player(name);
    }

    PlayerMemory memory(String name) {
        return PlayerUtility.getPlayerMemory(player(name));
    }

    /**
     * Joins a returning player: a first join and quit write general.yml; the saved root is then
     * set to False Spiritual Root (absorption 20), the given path and value pairs are written, and
     * the player joins again.
     */
    void joinSaved(String name, Object... pathsAndValues) throws IOException {
        run("join " + name);
        // Saved keys sit under the player's string form plus a dot.
        String prefix = player(name) + ".";
        File file = new File(PlayerUtility.getFolderPath(player(name)), "general.yml");
        run("quit " + name);
        FileConfiguration saved = YamlConfiguration.loadConfiguration(file);
        // The defaults go in before the given pairs, so a pair can override them.
        saved.set(prefix + "SpiritualRoot.type", "False Spiritual Root");
        saved.set(prefix + "stats.QiAbsorption", 20);
        saved.set(prefix + "stats.ExpAbsorption", 20);
        // Read as path and value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            saved.set(prefix + pathsAndValues[i], pathsAndValues[i + 1]);
        }
        // Saved before the second join, which loads this file.
        saved.save(file);
        run("join " + name);
    }
}
