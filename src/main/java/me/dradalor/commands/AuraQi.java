/*
 * Toggles a per-player aura flag when a player with the permission and at least one Qi runs the
 * AuraQi command, then reports the new state in chat. The flag lives in a public static map keyed
 * by player UUID, which this command only flips and never adds to.
 */
package me.dradalor.commands;

import java.util.HashMap;
import java.util.UUID;

import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class AuraQi implements CommandExecutor {

    /**
     * Holds each player's on/off aura state; replace only changes keys already present, so a
     * player's entry must exist before this command can toggle it.
     */
    public static HashMap<UUID, Boolean> attivoAuraQi = new HashMap<>();

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            PlayerMemory memory = PlayerUtility.getPlayerMemory(player);

            if (command.getName().equalsIgnoreCase("AuraQi")) {
                if (player.hasPermission("DradaLor.auraqi")) {

                    // Qi must be positive, so a player with zero or negative Qi cannot toggle the
                    // aura.
                    if (memory.getQi() > 0) {
                        if (attivoAuraQi.get(player.getUniqueId()).equals(true)) {

                            player.sendMessage("§e(!) AuraQi Disable");
                            attivoAuraQi.replace(player.getUniqueId(), false);

                        } else {
                            player.sendMessage("§e(!) AuraQi Enable");
                            attivoAuraQi.replace(player.getUniqueId(), true);
                        }
                    } else {
                        player.sendMessage("§e(!) You need at least 1Qi to use AuraQi");
                    }
                } else {
                    player.sendMessage("§e(!) You do not have permission to run this command");
                }
            }
        }
        // Returns true in every case, including senders that are not players, so Bukkit never
        // shows the command's usage message.
        return true;
    }
}
