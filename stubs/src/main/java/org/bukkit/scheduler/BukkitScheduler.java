// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server thread: 20 ticks a second, each running the tasks that are due.
 */
public class BukkitScheduler {
    private final ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Server thread");
        thread.setDaemon(true);
        return thread;
    });
    private final List<BukkitRunnable> tasks = new CopyOnWriteArrayList<>();
    private volatile long currentTick;

    public BukkitScheduler() {
        serverThread.scheduleAtFixedRate(this::tick, 50, 50, TimeUnit.MILLISECONDS);
    }

    private void tick() {
        currentTick++;
        for (BukkitRunnable task : tasks) {
            if (task.isCancelled()) {
                tasks.remove(task);
            } else if (task.nextTick <= currentTick) {
                try {
                    task.run();
                } catch (Throwable e) {
                    Bukkit.getLogger().log(Level.SEVERE, "Task of " + task.plugin.getName() + " threw", e);
                }
                // A period of 0 ends the task here; Bukkit repeats it every tick.
                if (task.period > 0) {
                    task.nextTick += task.period;
                } else {
                    tasks.remove(task);
                }
            }
        }
    }

    /**
     * A period of 0 runs the task once; a delay below 1 tick waits for the next one.
     */
    void schedule(BukkitRunnable task, JavaPlugin plugin, long delay, long period) {
        task.plugin = plugin;
        task.nextTick = currentTick + Math.max(1, delay);
        task.period = period;
        tasks.add(task);
    }

    /**
     * Runs the task once on the server thread at the next tick; any thread may call it.
     */
    public void runTask(JavaPlugin plugin, Runnable task) {
        new BukkitRunnable() {
            @Override
            public void run() {
                task.run();
            }
        }.runTaskLater(plugin, 0);
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.stream().filter(task -> task.plugin == plugin).forEach(BukkitRunnable::cancel);
    }

    /**
     * Runs the call on the server thread between ticks and waits for its result.
     */
    public <T> T callSyncMethod(Callable<T> call) throws Exception {
        // Returns the result itself; Bukkit returns a Future for it.
        try {
            return serverThread.submit(call).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception cause ? cause : e;
        }
    }

    public void shutdown() {
        serverThread.shutdownNow();
    }
}
