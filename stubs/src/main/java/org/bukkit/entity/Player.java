// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface Player extends HumanEntity, CommandSender {
    UUID getUniqueId();

    String getName();

    boolean isOnline();

    /**
     * A copy: changing it does not move the player.
     */
    Location getLocation();

    Chunk getChunk();

    boolean teleport(Location location);

    boolean isOnGround();

    double getHealth();

    void setHealth(double health);

    AttributeInstance getAttribute(Attribute attribute);

    boolean isFlying();

    void setFlying(boolean value);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    InventoryView openInventory(Inventory inventory);

    Spigot spigot();

    abstract class Spigot {
        public abstract void sendMessage(ChatMessageType position, BaseComponent component);
    }
}
