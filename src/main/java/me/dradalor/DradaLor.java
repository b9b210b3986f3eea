/*
 * Plugin entry point that wires the cultivation features into the server when it is enabled.
 * onEnable first fills the static spiritual root tables and then stores this instance in the
 * static plugin field. It then registers seven event listeners and nine command executors, hooks
 * in the placeholder expansion when PlaceholderAPI is running, and finally looks up the LuckPerms
 * service. Other classes reach the running instance through getPlugin, which returns null until
 * onEnable has reached that assignment.
 */
package me.dradalor;

import me.dradalor.Manutenzione.SpiritualRootsSystem;
import me.dradalor.PlaceHolders.DradaLorExpansion;
import me.dradalor.System.ChunkDensityQi;
import me.dradalor.commands.AuraQi;
import me.dradalor.commands.Breakthrough;
import me.dradalor.commands.CheckStats;
import me.dradalor.commands.CultivationFly;
import me.dradalor.commands.HealQi;
import me.dradalor.commands.ImmortalGUI;
import me.dradalor.commands.Meditation;
import me.dradalor.commands.SpiritStone;
import me.dradalor.commands.WalkOnWater;
import me.dradalor.events.DeathAndKillEvents;
import me.dradalor.events.HitEvents;
import me.dradalor.events.ImmortalGUIEvents;
import me.dradalor.events.JoinAndQuitEvents;
import me.dradalor.events.MoveEvents;
import me.dradalor.events.PermissionEvents;

import net.luckperms.api.LuckPerms;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class DradaLor extends JavaPlugin {

    /**
     * Static handle to the enabled instance. It is still null while SpiritualRootSetup runs,
     * because the assignment comes after that call.
     */
    public static DradaLor plugin;
    public static DradaLor getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        // Runs before any listener, command or placeholder is registered, so the root names and
        // absorption tables are filled before anything that reads them can fire.
        SpiritualRootsSystem.SpiritualRootSetup();
        plugin = this;
        //EVENTS
        getServer().getPluginManager().registerEvents(new ImmortalGUIEvents(), this);
        getServer().getPluginManager().registerEvents(new MoveEvents(), this);
        getServer().getPluginManager().registerEvents(new JoinAndQuitEvents(), this);
        getServer().getPluginManager().registerEvents(new ChunkDensityQi(), this);
        getServer().getPluginManager().registerEvents(new DeathAndKillEvents(), this);
        getServer().getPluginManager().registerEvents(new PermissionEvents(), this);
        getServer().getPluginManager().registerEvents(new HitEvents(), this);
        //COMMANDS
        getCommand("ImmortalGUI").setExecutor(new ImmortalGUI());
        // getCommand finds only commands declared in the plugin description and matches them by
        // these labels. The label Fly is handled by CultivationFly.
        getCommand("SpiritStone").setExecutor(new SpiritStone());
        getCommand("Meditation").setExecutor(new Meditation());
        getCommand("Breakthrough").setExecutor(new Breakthrough());
        getCommand("Fly").setExecutor(new CultivationFly());
        getCommand("WalkOnWater").setExecutor(new WalkOnWater());
        getCommand("HealQi").setExecutor(new HealQi());
        getCommand("CheckStats").setExecutor(new CheckStats());
        getCommand("AuraQi").setExecutor(new AuraQi());
        //PLACEHOLDERAPI
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")){
            // The expansion is only registered when PlaceholderAPI is enabled; otherwise every
            // plugin on the server is disabled, this one included.
            new DradaLorExpansion().register();
        } else Bukkit.getPluginManager().disablePlugins();
        //LUCKPERMS
        RegisteredServiceProvider<LuckPerms> provider = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
        // getRegistration gives null when no LuckPerms service is registered, so the provider is
        // read only behind this check.
        if (provider != null) {
            LuckPerms api = provider.getProvider();
        }
    }

    @Override
    public void onDisable() {

    }
}
