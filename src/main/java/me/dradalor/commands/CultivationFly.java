/*
 * Toggles Qi-powered flight for a player: a first /fly turns flight on and starts a per-player
 * Timer, and a second one turns it off and swaps in a fresh Timer. Both static maps are keyed by
 * player UUID and keep the toggle and the Timer between calls. Each Timer tick hands its work to
 * the server thread, which drains 1 Qi a second while the player is airborne and switches flight
 * off once Qi reaches zero.
 */
package me.dradalor.commands;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import me.dradalor.DradaLor;
import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CultivationFly implements  CommandExecutor{
    /**
     * One Timer per player; whenever a Timer is cancelled it is replaced with a new one, so the
     * next enable can schedule on it.
     */
    public static HashMap<UUID, Timer> timerflyHashMap = new HashMap<>();
    public static HashMap<UUID, Boolean> flyOnBool = new HashMap<>();

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player){
            Player player = (Player)sender;

            // Entries are created on first use so the get and replace calls below find a key;
            // replace does nothing for a missing key.
            if (!timerflyHashMap.containsKey(player.getUniqueId())){
                timerflyHashMap.put(player.getUniqueId(), new Timer());
            }
            if (!flyOnBool.containsKey(player.getUniqueId())){
                flyOnBool.put(player.getUniqueId(), false);
            }
            if(command.getName().equalsIgnoreCase("fly")) {

                PlayerMemory memory = PlayerUtility.getPlayerMemory(player);

                if (player.hasPermission("DradaLor.fly")) {
                    // Both enabling and disabling sit behind this check, so with 0 Qi the command
                    // only sends the message at the end.
                    if (memory.getQi() > 0 ){
                        if (!player.getAllowFlight()) {
                            player.setAllowFlight(true);
                        }

                        if (flyOnBool.get(player.getUniqueId()).equals(true)){
                            player.sendMessage("§e(!) Fly Disable");
                            player.setFlying(false);
                            player.setAllowFlight(false);
                            flyOnBool.replace(player.getUniqueId(), false);
                            // Cancelling the Timer stops the task; any run already handed to the
                            // server thread sees the new Timer in the map and does nothing.
                            timerflyHashMap.get(player.getUniqueId()).cancel();
                            timerflyHashMap.replace(player.getUniqueId(), new Timer());
                        }else {
                            player.sendMessage("§e(!) Fly Enable");
                            player.setFlying(true);
                            flyOnBool.replace(player.getUniqueId(), true);
                            // Runs immediately and then every 1000 ms. The Timer only keeps time:
                            // each run hands its work to the server thread, where commands and
                            // events change the same maps, memory and player.
                            timerflyHashMap.get(player.getUniqueId()).schedule(new TimerTask() {
                                // The Timer this task runs on; a run handed over after that Timer
                                // was cancelled and replaced does nothing.
                                final Timer timer = timerflyHashMap.get(player.getUniqueId());

                                @Override
                                public void run() {
                                    Bukkit.getScheduler().runTask(DradaLor.getPlugin(), () -> {
                                        if (timerflyHashMap.get(player.getUniqueId()) != timer) return;
                                        // Example: with 3 Qi while flying, the runs at 0, 1 and 2
                                        // seconds leave 2, 1 and 0 Qi, and the third run turns
                                        // flight off.
                                        if (player.isFlying() || !flyOnBool.get(player.getUniqueId()).equals(true)){
                                            memory.setQi(memory.getQi() - 1);
                                        }else {
                                            // Flight is enabled but the player is not airborne,
                                            // for example standing on the ground, so Qi stays the
                                            // same.
                                            memory.setQi(memory.getQi());
                                        }
                                        // At zero Qi the task stops itself and its Timer and resets
                                        // the toggle, so the next /fly starts over from the enable
                                        // branch.
                                        if (memory.getQi() <= 0){
                                            this.cancel();
                                            // The Timer in the map is this task's own, as the
                                            // first check in this run confirmed; cancelling it
                                            // ends its thread, and the new Timer lets a later /fly
                                            // schedule again.
                                            timerflyHashMap.get(player.getUniqueId()).cancel();
                                            timerflyHashMap.replace(player.getUniqueId(), new Timer());
                                            flyOnBool.replace(player.getUniqueId(), false);
                                            player.setFlying(false);
                                            player.setAllowFlight(false);
                                            player.sendMessage("§e(!) Fly Disable");

                                        }
                                    });
                                }
                            }, 0, 1000);
                        }
                    }else {
                        player.sendMessage("§e(!) You need at least 1Qi to fly");
                    }
                }else {
                    player.sendMessage("§e(!) You do not have permission to run this command");
                }
            }
        }
        return true;
    }
}
