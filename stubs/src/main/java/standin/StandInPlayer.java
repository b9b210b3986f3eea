// Stand-in for the server's player (part of the stand-in Paper server): what a client sees is printed.
package standin;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

public class StandInPlayer implements Player {
    private final String name;
    private final UUID uuid;
    private final PrintStream out;
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private volatile Location location;
    private volatile double health = 20;
    private volatile boolean flying;
    private volatile boolean allowFlight;
    private volatile String actionBar;
    volatile boolean online = true;
    volatile InventoryView openView;
    int teleports;

    StandInPlayer(String name, Location location, PrintStream out) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.out = out;
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new AttributeInstance(20));
        attributes.put(Attribute.GENERIC_ATTACK_DAMAGE, new AttributeInstance(1));
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public void sendMessage(String message) {
        if (online) {
            out.println("[" + name + "] " + ChatColor.stripColor(message));
        }
    }

    /**
     * What LuckPerms granted this player; nothing while LuckPerms is not enabled.
     */
    @Override
    public boolean hasPermission(String permission) {
        RegisteredServiceProvider<LuckPerms> luckPerms = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
        // Without LuckPerms every permission is false, unlike Bukkit, where operators and
        // plugin.yml permission defaults still grant permissions.
        return luckPerms != null && luckPerms.getProvider().getUserManager().getUser(uuid)
                .getCachedData().getPermissionData().checkPermission(permission).asBoolean();
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public Player getKiller() {
        // Always null, unlike Bukkit, which gives the player who killed this one.
        return null;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    void moveTo(Location to) {
        location = to.clone();
    }

    @Override
    public Chunk getChunk() {
        return location.getChunk();
    }

    @Override
    public boolean teleport(Location to) {
        moveTo(to);
        teleports++;
        return true;
    }

    /**
     * On ground when the block under the feet is neither air nor water.
     */
    @Override
    public boolean isOnGround() {
        Material below = location.getBlock().getRelative(BlockFace.DOWN).getType();
        // Ground is judged from the block under the feet, so lava or any non-air block counts,
        // unlike the server, which tracks the player's actual contact with the ground.
        return below != Material.AIR && below != Material.WATER;
    }

    double getMaxHealth() {
        return attributes.get(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
    }

    @Override
    public double getHealth() {
        return Math.min(health, getMaxHealth());
    }

    @Override
    public void setHealth(double health) {
        // Out-of-range health is clamped to 0 to max here, unlike Bukkit, which throws
        // IllegalArgumentException.
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    /**
     * Flying only with flight allowed.
     */
    @Override
    public void setFlying(boolean value) {
        // Asking to fly without flight allowed is silently ignored here, unlike Bukkit, which
        // throws IllegalArgumentException.
        flying = value && allowFlight;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying &= flight;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(inventory, this);
        out.println("[" + name + " opens] " + ChatColor.stripColor(openView.getTitle()) + " (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                out.println("  " + slot + " " + ChatColor.stripColor(item.toString()));
            }
        }
        return openView;
    }

    @Override
    public void closeInventory() {
        openView = null;
    }

    /**
     * The action bar is printed when its text changes.
     */
    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent component) {
                String text = ChatColor.stripColor(component.toPlainText());
                if (position != ChatMessageType.ACTION_BAR) {
                    StandInPlayer.this.sendMessage(text);
                } else if (online && !text.equals(actionBar)) {
                    actionBar = text;
                    out.println("[" + name + " actionbar] " + text);
                }
            }
        };
    }

    /**
     * The same for the same player on every join, with no '.'.
     */
    @Override
    public String toString() {
        return "StandInPlayer{name=" + name + "}";
    }
}
