// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    JavaPlugin plugin;
    long nextTick;
    long period;
    private volatile boolean cancelled;

    /**
     * Stops later runs; a run under way goes on to its end.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * No already-scheduled check; Bukkit throws IllegalStateException.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        Bukkit.getScheduler().schedule(this, plugin, delay, period);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        Bukkit.getScheduler().schedule(this, plugin, delay, 0);
    }
}
