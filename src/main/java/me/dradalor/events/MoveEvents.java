/*
 * Freezes meditating players in place, and lets players with walk-on-water enabled stand on water
 * by turning the water block under them into a barrier for a few seconds. Both features read
 * per-player flags shared with the Meditation and WalkOnWater commands.
 */
package me.dradalor.events;

import me.dradalor.DradaLor;
import me.dradalor.commands.Meditation;
import me.dradalor.commands.WalkOnWater;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class MoveEvents implements Listener {

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {

        // A missing entry is created as false, so the lookup on the next line finds a value.
        if (!Meditation.MeditationHashMap.containsKey(event.getPlayer().getUniqueId())) Meditation.MeditationHashMap.put(event.getPlayer().getUniqueId(),false);
        if (Meditation.MeditationHashMap.get(event.getPlayer().getUniqueId()).equals(true)) {
            // Cancelling the move keeps the player where they were; the walk-on-water check below
            // still runs.
            event.setCancelled(true);
        }
        Player player = event.getPlayer();
        Block blockBelow = player.getLocation().getBlock().getRelative(BlockFace.DOWN);


        // A player without an entry gets the same false default as for meditation above.
        if (!WalkOnWater.WalkOnWaterOn.containsKey(event.getPlayer().getUniqueId())) WalkOnWater.WalkOnWaterOn.put(event.getPlayer().getUniqueId(),false);
        if (WalkOnWater.WalkOnWaterOn.get(event.getPlayer().getUniqueId()).equals(true)) {
            // Only a water block is swapped, so a block already turned into a barrier is not
            // swapped again until it reverts.
            if (blockBelow.getType() == Material.WATER) {
                blockBelow.setType(Material.BARRIER);
                // 30*2 is 60 ticks, about three seconds at the normal 20 ticks per second; after
                // that the block is set back to water, whatever it is by then.
                new BukkitRunnable() {

                    @Override
                    public void run() {
                        blockBelow.setType(Material.WATER);
                    }
                }.runTaskLater(DradaLor.getPlugin(),30*2);
            }
        }
    }
}
