/*
 * Answers the SpiritStone command from a player with their Spirit Stone currency balance from
 * PlayerMemory; other senders get no reply.
 */
package me.dradalor.commands;

import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SpiritStone implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player){
            Player player = (Player)sender;

            if (command.getName().equalsIgnoreCase("SpiritStone")){
                PlayerMemory memory = PlayerUtility.getPlayerMemory(player);
                player.sendMessage("§bSpirit Stone(Currency): " + memory.getSpiritStone());
            }
        }
        // Returning true means Bukkit never shows the command's usage text, even when the sender
        // is not a player.
        return true;
    }
}
