package me.dradalor.utility;

import java.util.HashMap;
import java.util.UUID;

import me.dradalor.DradaLor;
import me.dradalor.data.PlayerMemory;

import org.bukkit.entity.Player;

/**
 * Holds the PlayerMemory of every online player, keyed by UUID, and names each player's data
 * folder.
 */
public class PlayerUtility {

    /**
     * One entry per UUID, so getPlayerMemory gives null for a player with no entry, such as one
     * who has quit.
     */
    public static HashMap<UUID, PlayerMemory> playerMemoryHashMap = new HashMap<>();

    public static PlayerMemory getPlayerMemory(Player player) {
        return playerMemoryHashMap.get(player.getUniqueId());
    }

    /**
     * A null memory removes the player's entry, as on quit.
     */
    public static void setPlayerMemory(Player player, PlayerMemory memory) {
        if (memory == null) {
            playerMemoryHashMap.remove(player.getUniqueId());
        } else {
            playerMemoryHashMap.put(player.getUniqueId(), memory);
        }
    }

    /**
     * The player's own folder inside the plugin's data folder, named by UUID.
     */
    public static String getFolderPath(Player player) {
        // The data folder's path joined with "/" and the UUID; the tests read and write
        // general.yml inside it.
        return DradaLor.getPlugin().getDataFolder() + "/" + player.getUniqueId();
    }
}
