// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A command declared in a plug-in's plugin.yml.
 */
public final class PluginCommand extends Command {
    private final JavaPlugin owningPlugin;
    private CommandExecutor executor;

    public PluginCommand(String name, JavaPlugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    public JavaPlugin getPlugin() {
        return owningPlugin;
    }

    /**
     * Unset gives null; Bukkit returns the plugin.
     */
    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
