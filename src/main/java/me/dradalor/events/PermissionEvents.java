/*
 * Grants LuckPerms permission nodes on join according to the realm name in the player's
 * PlayerMemory. Each realm from Qi Gathering up to Nascent Soul adds one more ability node to the
 * set of the realm below it. Other realm names, including Mortal, get nothing from this handler.
 */
package me.dradalor.events;

import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PermissionEvents implements Listener {

    @EventHandler
    public void joinevent(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PlayerMemory memory = PlayerUtility.getPlayerMemory(player);
        User user = LuckPermsProvider.get().getPlayerAdapter(Player.class).getUser(player);
        // Names compare ignoring case, and the checks are separate ifs, but one realm name can
        // match at most one of them.
        if(memory.getRealmLvL().equalsIgnoreCase("Qi Gathering")) {
            addPermission(user, "DradaLor.walkonwater");
        }
        if(memory.getRealmLvL().equalsIgnoreCase("Foundation")) {
            Bukkit.getLogger().info("Foundation");
            addPermission(user,"DradaLor.fly");
            addPermission(user, "DradaLor.walkonwater");
        }
        if (memory.getRealmLvL().equalsIgnoreCase("Golden Core")) {
            addPermission(user,"DradaLor.fly");
            addPermission(user, "DradaLor.walkonwater");
            addPermission(user,"DradaLor.healqi");
        }
        if (memory.getRealmLvL().equalsIgnoreCase("Nascent Soul")) {
            addPermission(user,"DradaLor.fly");
            addPermission(user, "DradaLor.walkonwater");
            addPermission(user,"DradaLor.healqi");
            addPermission(user,"DradaLor.auraqi");
        }
    }

    /**
     * Returns the cached check as a boolean, so a permission the user has no value for counts as
     * false.
     */
    public boolean hasPermission(User user, String permission) {
        return user.getCachedData().getPermissionData().checkPermission(permission).asBoolean();
    }

    /**
     * Adds the node and saves the user straight away, so a Nascent Soul join saves four times.
     */
    public void addPermission(User user, String permission) {
        user.data().add(Node.builder(permission).build());

        LuckPermsProvider.get().getUserManager().saveUser(user);
    }
}
