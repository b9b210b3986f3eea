/*
 * Flips a per-player walk-on-water switch kept in the static WalkOnWaterOn map keyed by UUID and
 * announces the new state. It needs the DradaLor.walkonwater permission and at least 1 Qi in
 * either direction. Only the switch changes here, and no Qi is spent.
 */
package me.dradalor.commands;

import java.util.HashMap;
import java.util.Timer;
import java.util.UUID;

import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class WalkOnWater implements CommandExecutor {
    public static HashMap<UUID, Boolean> WalkOnWaterOn = new HashMap<>();
    public static HashMap<UUID, Timer> timerWalkOnWaterHashMap = new HashMap<>();


    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player){
            Player player = (Player)sender;
            if (command.getName().equalsIgnoreCase("walkonwater")) {

                PlayerMemory memory = PlayerUtility.getPlayerMemory(player);

                // Permission is checked before Qi, so a player without it gets the permission
                // message whatever their Qi.
                if (player.hasPermission("DradaLor.walkonwater")) {
                    if (memory.getQi() > 0) {

                        // The player must already have an entry: get returns null for a missing
                        // key, and replace never adds one.
                        if (WalkOnWaterOn.get(player.getUniqueId()).equals(true)){
                            WalkOnWaterOn.replace(player.getUniqueId(), false);
                            player.sendMessage("§e(!) Walk On Water Disable");
                        }else {
                            WalkOnWaterOn.replace(player.getUniqueId(), true);
                            player.sendMessage("§e(!) Walk On Water Enable");
                        }
                    } else {
                        player.sendMessage("§e(!) You need at least 1Qi to fly");
                    }
                } else {
                    player.sendMessage("§e(!) You do not have permission to run this command");
                }
            }

        }
        return true;
    }
}
