/*
 * Answers the CheckStats command from a player with one chat message listing realm, stage, health,
 * armor, attack, spiritual root and both absorption rates, all read from the PlayerMemory that
 * PlayerUtility returns for that player; senders that are not players get nothing.
 */
package me.dradalor.commands;

import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CheckStats implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player){
            Player player = (Player)sender;

            PlayerMemory memory = PlayerUtility.getPlayerMemory(player);

            if (command.getName().equalsIgnoreCase("CheckStats")){
                // The § codes are Minecraft colour codes, with §e making the text yellow, and each
                // \n starts a new chat line.
                player.sendMessage("§e(!) Check Stats : \n- Realm : " + memory.getRealmLvL() + "\n- Stage : " + memory.getRealmStage() + "\n- Health: " + memory.getVita() + "\n- Armor: " + memory.getArmor() + "\n- Attack: " + memory.getAttack() + "\n- Spiritual Root : " + memory.getSpiritualRoot() + "\n- Qi Absorption : "+ memory.getQiAbsorption() + "\n- Exp Absoription : "+ memory.getExpAbsorption());
            }
        }
        return true;
    }
}
