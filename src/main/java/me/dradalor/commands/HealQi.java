/*
 * Spends Qi to restore health up to the stored vita value: the missing health costs 100 Qi per
 * point for a full heal, or half of it comes back for 50 Qi per point when Qi falls short. Nothing
 * happens when health is already at vita.
 */
package me.dradalor.commands;

import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class HealQi implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(sender instanceof Player){
            Player player = (Player)sender;
            PlayerMemory memory = PlayerUtility.getPlayerMemory(player);

            if (command.getName().equalsIgnoreCase("HealQi") && player.getHealth() < memory.getVita()){
                if (player.hasPermission("DradaLor.healqi")) {
                    double vitamancante = memory.getVita() - player.getHealth();

                    // Example: vita 20 and health 14 give 6 missing; Qi above 600 heals 6 for 600
                    // Qi, Qi from 301 to 600 heals 3 for 300 Qi, and 300 or less only gets the
                    // cost message. Both comparisons are strict.
                    if (memory.getQi() > (vitamancante * 100)){
                        player.setHealth(player.getHealth() + vitamancante);
                        // The cast drops any fraction of the cost.
                        memory.setQi((int) (memory.getQi() - (vitamancante * 100)));
                        player.sendMessage("§e(!) You have been healed, -" + vitamancante * 100 + "Qi");
                    }else if (memory.getQi() > (vitamancante * 50)&& player.getHealth() < memory.getVita()){
                        player.setHealth(player.getHealth() + (vitamancante / 2));
                        memory.setQi((int) (memory.getQi() - (vitamancante * 50)));
                        player.sendMessage("§e(!) You have been healed, -" + vitamancante * 50 + "Qi");
                    } else {
                        player.sendMessage("§e(!) You need " + (vitamancante * 100) + "Qi to Full Heal Yourself,\nYou need " + (vitamancante * 50) + "Qi to Semi Heal Yourself");
                    }
                }else {
                    player.sendMessage("§e(!) You do not have permission to run this command");
                }
            }
        }
        return true;
    }
}
