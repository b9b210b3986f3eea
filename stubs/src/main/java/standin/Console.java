// Stand-in for a Paper server's console (no registry here serves a Paper server): enables the
// LuckPerms and PlaceholderAPI stand-ins and the plug-in that plugin.yml names, then plays the
// players' and the world's part, one line at a time, on the server thread.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Explosive;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    private final Server server = new Server();
    private final World world = server.getWorld();
    private final File folder;
    private final PrintStream out;
    private final Map<String, StandInPlayer> players = new ConcurrentHashMap<>();

    /**
     * Plug-ins keep their data in plugins/NAME under the folder.
     */
    public Console(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(server);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        Console console = new Console(new File("."), System.out);
        console.start(true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equalsIgnoreCase("stop"); line = in.readLine()) {
            console.run(line);
        }
        console.stop();
        // The plug-in's own java.util.Timer threads would keep the process alive.
        System.exit(0);
    }

    /**
     * Enables LuckPerms, then PlaceholderAPI when asked, then the plug-in of plugin.yml.
     */
    @SuppressWarnings("unchecked")
    public void start(boolean placeholderApi) throws Exception {
        onServerThread(() -> {
            enable(new LuckPermsStandIn(), "LuckPerms", List.of());
            if (placeholderApi) {
                enable(new JavaPlugin() {
                    @Override
                    public void onDisable() {
                        PlaceholderAPI.unregisterAll();
                    }
                }, "PlaceholderAPI", List.of());
            }
            Map<String, Object> description;
            try (InputStream in = Console.class.getResourceAsStream("/plugin.yml")) {
                description = new Yaml().load(in);
            }
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
            enable(plugin, (String) description.get("name"), ((Map<String, Object>) description.get("commands")).keySet());
            return null;
        });
    }

    private void enable(JavaPlugin plugin, String name, Collection<String> commands) {
        plugin.init(name, new File(folder, "plugins/" + name), commands);
        server.getPluginManager().enablePlugin(plugin);
        out.println(name + (plugin.isEnabled() ? " enabled" : " is disabled"));
    }

    public void stop() throws Exception {
        onServerThread(() -> {
            server.getPluginManager().disablePlugins();
            return null;
        });
        server.getScheduler().shutdown();
    }

    public StandInPlayer player(String name) {
        StandInPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /**
     * Runs one console line; a line that cannot be carried out prints why.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equalsIgnoreCase("wait")) {
                Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
            } else if (!words[0].isEmpty()) {
                onServerThread(() -> {
                    handle(words, line.trim());
                    return null;
                });
            }
        } catch (Exception e) {
            out.println("Cannot do '" + line.trim() + "': " + e);
        }
    }

    private void handle(String[] words, String line) {
        switch (words[0].toLowerCase(Locale.ROOT)) {
            case "join" -> join(words[1]);
            case "quit" -> quit(player(words[1]));
            case "move" -> move(player(words[1]), new Location(world, number(words[2]), number(words[3]), number(words[4])));
            case "setblock" -> world.setType(whole(words[1]), whole(words[2]), whole(words[3]), material(words[4]));
            case "fill" -> {
                int[] corners = Arrays.stream(words, 1, 7).mapToInt(Integer::parseInt).toArray();
                for (int x = Math.min(corners[0], corners[3]); x <= Math.max(corners[0], corners[3]); x++) {
                    for (int y = Math.min(corners[1], corners[4]); y <= Math.max(corners[1], corners[4]); y++) {
                        for (int z = Math.min(corners[2], corners[5]); z <= Math.max(corners[2], corners[5]); z++) {
                            world.setType(x, y, z, material(words[7]));
                        }
                    }
                }
            }
            case "hit" -> hit(words[1], player(words[2]), number(words[3]));
            case "damage" -> damage(new EntityDamageEvent(player(words[1]),
                    EntityDamageEvent.DamageCause.valueOf(words[2].toUpperCase(Locale.ROOT)), number(words[3])));
            case "kill" -> {
                Mob victim = new Mob(entityType(words[2]), player(words[1]));
                server.getPluginManager().callEvent(new EntityDeathEvent(victim));
                out.println(words[1] + " killed " + victim.getType());
            }
            case "die" -> die(player(words[1]));
            case "click" -> click(player(words[1]), whole(words[2]));
            case "papi" -> out.println(PlaceholderAPI.setPlaceholders(player(words[1]), line.split("\\s+", 3)[2]));
            case "look" -> look(player(words[1]));
            default -> {
                if (words.length < 2 || !words[1].startsWith("/")) {
                    throw new IllegalArgumentException("unknown line");
                }
                command(player(words[0]), line.split("\\s+", 2)[1].substring(1).trim().split("\\s+"));
            }
        }
    }

    private void join(String name) {
        if (players.containsKey(name.toLowerCase(Locale.ROOT))) {
            throw new IllegalArgumentException(name + " is already online");
        }
        // Every player joins at 0.5, 64, 0.5 with full health, unlike a real server, which puts a
        // returning player back where their saved data left them.
        StandInPlayer player = new StandInPlayer(name, new Location(world, 0.5, 64, 0.5), out);
        players.put(name.toLowerCase(Locale.ROOT), player);
        out.println(name + " joined the game");
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private void quit(StandInPlayer player) {
        server.getPluginManager().callEvent(new PlayerQuitEvent(player));
        player.online = false;
        players.remove(player.getName().toLowerCase(Locale.ROOT));
        out.println(player.getName() + " left the game");
    }

    /**
     * The player stands at the destination while the event runs; a cancelled move takes them back,
     * unless a handler teleported them meanwhile.
     */
    private void move(StandInPlayer player, Location to) {
        Location from = player.getLocation();
        int teleports = player.teleports;
        player.moveTo(to);
        PlayerMoveEvent event = new PlayerMoveEvent(player, from);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled() && player.teleports == teleports) {
            player.moveTo(from);
        }
        out.println(player.getName() + " at " + player.getLocation() + (event.isCancelled() ? " (move cancelled)" : ""));
    }

    /**
     * The source is an online player, ARROW (a projectile), FIREBALL (an explosive) or a monster.
     */
    private void hit(String source, StandInPlayer target, double amount) {
        StandInPlayer attacker = players.get(source.toLowerCase(Locale.ROOT));
        Entity damager = attacker != null ? attacker : Mob.damager(entityType(source));
        EntityDamageEvent.DamageCause cause = damager instanceof Projectile ? EntityDamageEvent.DamageCause.PROJECTILE
                : damager instanceof Explosive ? EntityDamageEvent.DamageCause.ENTITY_EXPLOSION
                : EntityDamageEvent.DamageCause.ENTITY_ATTACK;
        damage(new EntityDamageByEntityEvent(damager, target, cause, amount));
    }

    /**
     * After the handlers, damage that was not cancelled comes off health; below 0 it is no damage.
     */
    private void damage(EntityDamageEvent event) {
        server.getPluginManager().callEvent(event);
        StandInPlayer player = (StandInPlayer) event.getEntity();
        if (event.isCancelled()) {
            out.println(player.getName() + " took no damage (cancelled), health " + health(player));
            return;
        }
        double damage = Math.max(0, event.getDamage());
        // Health drops by the raw damage of the event, with no armour or other modifiers, unlike a
        // real server, which takes off the final damage.
        player.setHealth(player.getHealth() - damage);
        out.println(player.getName() + " took " + damage + " damage, health " + health(player));
        if (player.getHealth() <= 0) {
            die(player);
        }
    }

    /**
     * The player dies and respawns with full health.
     */
    private void die(StandInPlayer player) {
        server.getPluginManager().callEvent(new PlayerDeathEvent(player));
        out.println(player.getName() + " died");
        // No PlayerRespawnEvent is fired and the player stays where they died, unlike a real
        // server, which fires it when the client respawns and moves the player to a spawn point.
        player.setHealth(player.getMaxHealth());
    }

    private void click(StandInPlayer player, int slot) {
        if (player.openView == null) {
            throw new IllegalArgumentException(player.getName() + " has no inventory open");
        }
        InventoryClickEvent event = new InventoryClickEvent(player.openView, slot);
        server.getPluginManager().callEvent(event);
        out.println(player.getName() + " clicked slot " + slot + (event.isCancelled() ? " (click cancelled)" : ""));
    }

    private void look(StandInPlayer player) {
        out.println(player.getName() + ": at " + player.getLocation() + ", on ground " + player.isOnGround()
                + ", health " + health(player)
                + ", attack damage " + player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getBaseValue()
                + ", flight allowed " + player.getAllowFlight() + ", flying " + player.isFlying()
                + ", inventory " + (player.openView == null ? "none" : ChatColor.stripColor(player.openView.getTitle())));
    }

    /**
     * Commands come from the plug-ins' plugin.yml, matched case-insensitively.
     */
    private void command(StandInPlayer player, String[] words) {
        PluginCommand command = null;
        for (JavaPlugin plugin : server.getPluginManager().getPlugins()) {
            command = plugin.getCommand(words[0]);
            if (command != null) {
                break;
            }
        }
        if (command == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.getPlugin().isEnabled()) {
            player.sendMessage("Cannot execute command '" + words[0] + "' in plugin " + command.getPlugin().getName() + " - plugin is disabled.");
        } else {
            try {
                // The command's plugin.yml permission is not tested before the executor runs,
                // unlike Bukkit's PluginCommand, which refuses a player who lacks it.
                if (!command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                    // A false result always sends "/name", unlike Bukkit, which sends the usage
                    // text from plugin.yml when one is given and sends "/name" only when none is.
                    player.sendMessage("/" + command.getName());
                }
            } catch (RuntimeException e) {
                server.getLogger().log(Level.SEVERE, "Command /" + words[0] + " threw", e);
                player.sendMessage("An internal error occurred while attempting to perform this command");
            }
        }
    }

    private static String health(StandInPlayer player) {
        return player.getHealth() + "/" + player.getMaxHealth();
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private static int whole(String word) {
        return Integer.parseInt(word);
    }

    private static Material material(String word) {
        return Material.valueOf(word.toUpperCase(Locale.ROOT));
    }

    private static EntityType entityType(String word) {
        return EntityType.valueOf(word.toUpperCase(Locale.ROOT));
    }

    private <T> T onServerThread(Callable<T> call) throws Exception {
        return server.getScheduler().callSyncMethod(call);
    }
}
