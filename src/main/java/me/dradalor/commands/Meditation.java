/*
 * Toggles meditation for a player standing on the ground: while it runs, a per-player Timer ticks
 * every second, and each tick, on the server thread, adds Exp absorption to realm Exp and Qi
 * absorption plus the rounded chunk Qi density to Qi until each reaches its maximum. Four static
 * maps keyed by player UUID hold the on switch, one flag per resource and the Timer. All of them
 * must already hold an entry for the player, since only get and replace are used here. A second
 * command while meditating stops it and swaps in a fresh Timer.
 */
package me.dradalor.commands;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import me.dradalor.DradaLor;
import me.dradalor.System.ChunkDensityQi;
import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Meditation implements CommandExecutor {

    /**
     * MeditationHashMap is the overall switch; QimeditationOn and ExpmeditationOn say which
     * resources are still filling.
     */
    public static HashMap<UUID, Boolean> MeditationHashMap = new HashMap<>();
    public static HashMap<UUID, Boolean> QimeditationOn = new HashMap<>();
    public static HashMap<UUID, Boolean> ExpmeditationOn = new HashMap<>();
    public static HashMap<UUID, Timer> timerHashMap = new HashMap<>();

    int exp = 1, qi = 1;


    public Meditation(){

    }


    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(sender instanceof Player){
            Player player = (Player)sender;

            PlayerMemory memory = PlayerUtility.getPlayerMemory(player);

            if(command.getName().equalsIgnoreCase("Meditation")){
                // Starting and stopping both need the player on the ground.
                if (player.isOnGround()){
                    // A flag is only turned on while its resource is below the cap; a full
                    // resource keeps whatever flag it had, and the tick clears it.
                    if (memory.getQi() < memory.getMaxQi()
                ){
                    QimeditationOn.replace(player.getUniqueId(), true);
                    }
                    if (memory.getRealmExp() < memory.getRealmExpMax()){
                        ExpmeditationOn.replace(player.getUniqueId(), true);
                    }

                    if (MeditationHashMap.get(player.getUniqueId()).equals(false)){
                        // If both resources are already full, the first tick stops the task and
                        // sends Limit reached.
                        MeditationHashMap.replace(player.getUniqueId(),true);
                        player.sendMessage("§e(!) Meditation Enable");

                        // Runs immediately and then every 1000 ms. The Timer only keeps time: each
                        // run hands its work to the server thread, where the command and the
                        // listeners change the same maps and memory.
                        timerHashMap.get(player.getUniqueId()).schedule(new TimerTask() {
                            // The Timer this task runs on; a run handed over after that Timer was
                            // cancelled and replaced does nothing.
                            final Timer timer = timerHashMap.get(player.getUniqueId());

                            @Override
                            public void run() {
                                Bukkit.getScheduler().runTask(DradaLor.getPlugin(), () -> {
                                    if (timerHashMap.get(player.getUniqueId()) != timer) return;
                                    // A resource at or past its cap is clamped to the cap once and
                                    // its flag is cleared. Example: max Qi 100, Qi 95, absorption
                                    // 5 and density 2.4 (rounded to 2) give 102 after one tick,
                                    // which is set back to 100 on the next.
                                    if (memory.getQi() >= memory.getMaxQi()&& QimeditationOn.get(player.getUniqueId()).equals(true)) {
                                        player.sendMessage("§e(!) Qi limit reached");
                                        memory.setQi(memory.getMaxQi());
                                        QimeditationOn.replace(player.getUniqueId(), false);
                                    }
                                    // The Exp cap works the same way, using realm Exp and its
                                    // maximum.
                                    if (memory.getRealmExp() >= memory.getRealmExpMax() && ExpmeditationOn.get(player.getUniqueId()).equals(true)) {
                                        player.sendMessage("§e(!) Exp limit reached");
                                        memory.setRealmExp(memory.getRealmExpMax());
                                        ExpmeditationOn.replace(player.getUniqueId(), false);
                                    }

                                    // Which resources gain depends on the two flags; with both
                                    // cleared nothing is added, and the switch is turned off so
                                    // the stop check below ends the task.
                                    if (QimeditationOn.get(player.getUniqueId()).equals(true) && ExpmeditationOn.get(player.getUniqueId()).equals(true)){
                                        // chunkDensity must hold an entry for the player; its
                                        // value is rounded to the nearest whole number.
                                        player.sendMessage("§e(!) +" + memory.getExpAbsorption()+ "Exp," + "+"+(memory.getQiAbsorption()+ Math.round(ChunkDensityQi.chunkDensity.get(player.getUniqueId())))+"Qi");
                                        memory.setRealmExp(memory.getRealmExp() + memory.getExpAbsorption());
                                        // The rounded density is added before the cast, so the
                                        // gain shown in the message matches what is added.
                                        memory.setQi((int) (memory.getQi() + (memory.getQiAbsorption() + Math.round(ChunkDensityQi.chunkDensity.get(player.getUniqueId())))));
                                    } else if (QimeditationOn.get(player.getUniqueId()).equals(false) && ExpmeditationOn.get(player.getUniqueId()).equals(true)){
                                        player.sendMessage("§e(!) +" + memory.getExpAbsorption() + "Exp");
                                        memory.setRealmExp(memory.getRealmExp() + memory.getExpAbsorption());
                                    } else if (QimeditationOn.get(player.getUniqueId()).equals(true) && ExpmeditationOn.get(player.getUniqueId()).equals(false)){
                                        player.sendMessage("§e(!) +" + (memory.getQiAbsorption()+ Math.round(ChunkDensityQi.chunkDensity.get(player.getUniqueId())))+"Qi");
                                        memory.setQi((int) (memory.getQi() + (memory.getQiAbsorption() + Math.round(ChunkDensityQi.chunkDensity.get(player.getUniqueId())))));
                                    }else {
                                        MeditationHashMap.replace(player.getUniqueId(), false);
                                    }

                                    // && binds tighter than ||, so this stops when the switch is
                                    // off or when both Exp and Qi are at their caps.
                                    if (MeditationHashMap.get(player.getUniqueId()).equals(false)||memory.getRealmExp() >= memory.getRealmExpMax() && memory.getQi() >= memory.getMaxQi()){
                                        this.cancel();
                                        MeditationHashMap.replace(player.getUniqueId(), false);
                                        // The Timer is cancelled too, so its thread ends; a
                                        // cancelled Timer cannot schedule again, so a fresh one is
                                        // put in its place for the next start.
                                        timerHashMap.get(player.getUniqueId()).cancel();
                                        timerHashMap.replace(player.getUniqueId(), new Timer());
                                    }

                                    // Both caps are reached in the same case that was just
                                    // cancelled, so this adds the message, and the repeated reset
                                    // cancels the Timer put in place just above before replacing
                                    // it.
                                    if (memory.getRealmExp() >= memory.getRealmExpMax() && memory.getQi() >= memory.getMaxQi()){
                                        player.sendMessage("§e(!) Limit reached");
                                        this.cancel();
                                        MeditationHashMap.replace(player.getUniqueId(), false);
                                        timerHashMap.get(player.getUniqueId()).cancel();
                                        timerHashMap.replace(player.getUniqueId(), new Timer());
                                    }
                                });
                            }
                        }, 0, 1000);
                    }else {
                        // Stopping by command: cancelling the Timer ends the task and the new
                        // Timer is ready for the next start; the two resource flags are left as
                        // they are.
                        MeditationHashMap.replace(player.getUniqueId(), false);
                        player.sendMessage("§e(!) Meditation Disable");
                        timerHashMap.get(player.getUniqueId()).cancel();
                        timerHashMap.replace(player.getUniqueId(), new Timer());
                    }
                }else {
                    player.sendMessage("§e(!) You must be on the ground to execute this command");
                }

            }
        }
        return true;
    }
}
