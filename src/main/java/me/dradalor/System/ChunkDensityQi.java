/*
 * Keeps a per-player qi density score. The score is built from weighted counts of water, air and
 * ore or mineral blocks in an 8-layer slab of a chunk around the player's height, then divided by
 * 1000. Joining puts the player into the shared static map with a first score, each move
 * recomputes it from the chunk the move started in, and quitting removes the entry. The move
 * handler also picks a height band that raises the water and air weights and adds a fixed bonus,
 * and it pushes players at Y 315 or more back down. The placeholder expansion reads the map to
 * display the score.
 */
package me.dradalor.System;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChunkDensityQi implements Listener {

    /**
     * Keyed by player UUID. In this class only onJoin adds entries; onPlayerMove uses replace,
     * which leaves the map unchanged for a UUID that has no entry.
     */
    public static HashMap<UUID, Double> chunkDensity = new HashMap<>();

    /**
     * Scores the chunk the player stands in when joining. Unlike the move bands, this sum has no
     * AIR term, and its water weight of 0.5 and its ore weights match the band below Y 200.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        // The entry has to exist before the replace below, which would otherwise do nothing, so a
        // first join puts 0.0 in first.
        if(!chunkDensity.containsKey(player.getUniqueId())){
            chunkDensity.put(player.getUniqueId(), 0.0);
        }
        // Each count scans up to 2048 blocks, and it is called 21 times here. Example: 100 water
        // and 10 coal ore in the slab give (0.5*100 + 5*10)/1000 = 0.1.
        chunkDensity.replace(player.getUniqueId(), ((0.5*count(player.getChunk(), Material.WATER, player)
                + 5*count(player.getChunk() , Material.COAL_ORE, player)
                + 10*count(player.getChunk() , Material.COAL_BLOCK, player)
                + 10*count(player.getChunk(), Material.IRON_ORE, player)
                + 20*count(player.getChunk(), Material.IRON_BLOCK, player)
                + 15*count(player.getChunk(), Material.REDSTONE_ORE, player)
                + 30*count(player.getChunk(), Material.REDSTONE_BLOCK, player)
                + 35*count(player.getChunk(), Material.DIAMOND_ORE, player)
                + 70*count(player.getChunk(), Material.DIAMOND_BLOCK, player)
                + 40*count(player.getChunk(), Material.ANCIENT_DEBRIS, player)
                + 80*count(player.getChunk(), Material.NETHERITE_BLOCK, player)
                + 30*count(player.getChunk(), Material.EMERALD_ORE, player)
                + 60*count(player.getChunk(), Material.EMERALD_BLOCK, player)
                + 15*count(player.getChunk(), Material.LAPIS_ORE, player)
                + 30*count(player.getChunk(), Material.LAPIS_BLOCK, player)
                + 20*count(player.getChunk(), Material.GOLD_ORE, player)
                + 40*count(player.getChunk(), Material.GOLD_BLOCK, player)
                + 60*count(player.getChunk(), Material.AMETHYST_CLUSTER, player)
                + 30*count(player.getChunk(), Material.AMETHYST_BLOCK, player)
                + 10*count(player.getChunk(), Material.NETHER_QUARTZ_ORE, player)
                + 20*count(player.getChunk(), Material.QUARTZ_BLOCK, player))/1000));
    }

    /**
     * Removing the entry keeps the map limited to players who have joined and not yet left.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        Player player = event.getPlayer();
        chunkDensity.remove(player.getUniqueId());
    }

    /**
     * Picks a band from the player's current Y: below 200, 200 to under 250, 250 to under 300, 300
     * to under 315, and 315 or more, where no score is computed. The counts use the chunk the move
     * came from, while count takes the slab's height from the player's location. Each scoring band
     * makes 23 count calls, each over up to 2048 blocks.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if(player.getLocation().getY() < 315) {
            if(!(player.getLocation().getY() >= 300)){
                if(!(player.getLocation().getY() >= 250)){
                    if(!(player.getLocation().getY() >= 200)) {
                        // Below Y 200, water and air weigh 0.5 each and there is no bonus. Only
                        // Material.AIR is counted, since cave air and void air are separate
                        // materials. Example: 200 air, 50 water and 4 iron ore give (100 + 25 +
                        // 40)/1000 = 0.165.
                        chunkDensity.replace(player.getUniqueId(), ((0.5*count(event.getFrom().getChunk(), Material.WATER, player)
                        +  0.5*count(event.getFrom().getChunk(), Material.AIR, player)
                        + 5*count(event.getFrom().getChunk() , Material.COAL_ORE, player)
                        + 10*count(event.getFrom().getChunk() , Material.COAL_BLOCK, player)
                        + 10*count(event.getFrom().getChunk(), Material.IRON_ORE, player)
                        + 20*count(event.getFrom().getChunk(), Material.IRON_BLOCK, player)
                        + 15*count(event.getFrom().getChunk(), Material.REDSTONE_ORE, player)
                        + 30*count(event.getFrom().getChunk(), Material.REDSTONE_BLOCK, player)
                        + 35*count(event.getFrom().getChunk(), Material.DIAMOND_ORE, player)
                        + 70*count(event.getFrom().getChunk(), Material.DIAMOND_BLOCK, player)
                        + 40*count(event.getFrom().getChunk(), Material.ANCIENT_DEBRIS, player)
                        + 80*count(event.getFrom().getChunk(), Material.NETHERITE_BLOCK, player)
                        + 30*count(event.getFrom().getChunk(), Material.EMERALD_ORE, player)
                        + 60*count(event.getFrom().getChunk(), Material.EMERALD_BLOCK, player)
                        + 15*count(event.getFrom().getChunk(), Material.LAPIS_ORE, player)
                        + 30*count(event.getFrom().getChunk(), Material.LAPIS_BLOCK, player)
                        + 20*count(event.getFrom().getChunk(), Material.GOLD_ORE, player)
                        + 40*count(event.getFrom().getChunk(), Material.GOLD_BLOCK, player)
                        + 60*count(event.getFrom().getChunk(), Material.AMETHYST_CLUSTER, player)
                        + 30*count(event.getFrom().getChunk(), Material.AMETHYST_BLOCK, player)
                        + 10*count(event.getFrom().getChunk(), Material.NETHER_QUARTZ_ORE, player)
                        + 20*count(event.getFrom().getChunk(), Material.QUARTZ_BLOCK, player))/1000));
                    }else{
                        // From Y 200 to under 250, water and air weigh 1 and 500 is added, so even
                        // a zero count gives 0.5. A slab of 2048 air blocks gives (2048 +
                        // 500)/1000 = 2.548.
                        chunkDensity.replace(player.getUniqueId(), ((count(event.getFrom().getChunk(), Material.WATER, player)
                        +  count(event.getFrom().getChunk(), Material.AIR, player)
                        + 5*count(event.getFrom().getChunk() , Material.COAL_ORE, player)
                        + 10*count(event.getFrom().getChunk() , Material.COAL_BLOCK, player)
                        + 10*count(event.getFrom().getChunk(), Material.IRON_ORE, player)
                        + 20*count(event.getFrom().getChunk(), Material.IRON_BLOCK, player)
                        + 15*count(event.getFrom().getChunk(), Material.REDSTONE_ORE, player)
                        + 30*count(event.getFrom().getChunk(), Material.REDSTONE_BLOCK, player)
                        + 35*count(event.getFrom().getChunk(), Material.DIAMOND_ORE, player)
                        + 70*count(event.getFrom().getChunk(), Material.DIAMOND_BLOCK, player)
                        + 40*count(event.getFrom().getChunk(), Material.ANCIENT_DEBRIS, player)
                        + 80*count(event.getFrom().getChunk(), Material.NETHERITE_BLOCK, player)
                        + 30*count(event.getFrom().getChunk(), Material.EMERALD_ORE, player)
                        + 60*count(event.getFrom().getChunk(), Material.EMERALD_BLOCK, player)
                        + 15*count(event.getFrom().getChunk(), Material.LAPIS_ORE, player)
                        + 30*count(event.getFrom().getChunk(), Material.LAPIS_BLOCK, player)
                        + 20*count(event.getFrom().getChunk(), Material.GOLD_ORE, player)
                        + 40*count(event.getFrom().getChunk(), Material.GOLD_BLOCK, player)
                        + 60*count(event.getFrom().getChunk(), Material.AMETHYST_CLUSTER, player)
                        + 30*count(event.getFrom().getChunk(), Material.AMETHYST_BLOCK, player)
                        + 10*count(event.getFrom().getChunk(), Material.NETHER_QUARTZ_ORE, player)
                        + 20*count(event.getFrom().getChunk(), Material.QUARTZ_BLOCK, player)
                        + 500)/1000));
                    }
                }else{
                    // From Y 250 to under 300, water and air weigh 2 and 700 is added, so 2048 air
                    // blocks give (4096 + 700)/1000 = 4.796, which the placeholder shows as 4.8.
                    chunkDensity.replace(player.getUniqueId(), ((2*count(event.getFrom().getChunk(), Material.WATER, player)
                    +  2*count(event.getFrom().getChunk(), Material.AIR, player)
                    + 5*count(event.getFrom().getChunk() , Material.COAL_ORE, player)
                    + 10*count(event.getFrom().getChunk() , Material.COAL_BLOCK, player)
                    + 10*count(event.getFrom().getChunk(), Material.IRON_ORE, player)
                    + 20*count(event.getFrom().getChunk(), Material.IRON_BLOCK, player)
                    + 15*count(event.getFrom().getChunk(), Material.REDSTONE_ORE, player)
                    + 30*count(event.getFrom().getChunk(), Material.REDSTONE_BLOCK, player)
                    + 35*count(event.getFrom().getChunk(), Material.DIAMOND_ORE, player)
                    + 70*count(event.getFrom().getChunk(), Material.DIAMOND_BLOCK, player)
                    + 40*count(event.getFrom().getChunk(), Material.ANCIENT_DEBRIS, player)
                    + 80*count(event.getFrom().getChunk(), Material.NETHERITE_BLOCK, player)
                    + 30*count(event.getFrom().getChunk(), Material.EMERALD_ORE, player)
                    + 60*count(event.getFrom().getChunk(), Material.EMERALD_BLOCK, player)
                    + 15*count(event.getFrom().getChunk(), Material.LAPIS_ORE, player)
                    + 30*count(event.getFrom().getChunk(), Material.LAPIS_BLOCK, player)
                    + 20*count(event.getFrom().getChunk(), Material.GOLD_ORE, player)
                    + 40*count(event.getFrom().getChunk(), Material.GOLD_BLOCK, player)
                    + 60*count(event.getFrom().getChunk(), Material.AMETHYST_CLUSTER, player)
                    + 30*count(event.getFrom().getChunk(), Material.AMETHYST_BLOCK, player)
                    + 10*count(event.getFrom().getChunk(), Material.NETHER_QUARTZ_ORE, player)
                    + 20*count(event.getFrom().getChunk(), Material.QUARTZ_BLOCK, player)
                    + 700)/1000));
                }
            }else{
                // From Y 300 to under 315, water and air weigh 3 and 1000 is added, so 2048 air
                // blocks give (6144 + 1000)/1000 = 7.144.
                chunkDensity.replace(player.getUniqueId(), ((3*count(event.getFrom().getChunk(), Material.WATER, player)
                +  3*count(event.getFrom().getChunk(), Material.AIR, player)
                + 5*count(event.getFrom().getChunk() , Material.COAL_ORE, player)
                + 10*count(event.getFrom().getChunk() , Material.COAL_BLOCK, player)
                + 10*count(event.getFrom().getChunk(), Material.IRON_ORE, player)
                + 20*count(event.getFrom().getChunk(), Material.IRON_BLOCK, player)
                + 15*count(event.getFrom().getChunk(), Material.REDSTONE_ORE, player)
                + 30*count(event.getFrom().getChunk(), Material.REDSTONE_BLOCK, player)
                + 35*count(event.getFrom().getChunk(), Material.DIAMOND_ORE, player)
                + 70*count(event.getFrom().getChunk(), Material.DIAMOND_BLOCK, player)
                + 40*count(event.getFrom().getChunk(), Material.ANCIENT_DEBRIS, player)
                + 80*count(event.getFrom().getChunk(), Material.NETHERITE_BLOCK, player)
                + 30*count(event.getFrom().getChunk(), Material.EMERALD_ORE, player)
                + 60*count(event.getFrom().getChunk(), Material.EMERALD_BLOCK, player)
                + 15*count(event.getFrom().getChunk(), Material.LAPIS_ORE, player)
                + 30*count(event.getFrom().getChunk(), Material.LAPIS_BLOCK, player)
                + 20*count(event.getFrom().getChunk(), Material.GOLD_ORE, player)
                + 40*count(event.getFrom().getChunk(), Material.GOLD_BLOCK, player)
                + 60*count(event.getFrom().getChunk(), Material.AMETHYST_CLUSTER, player)
                + 30*count(event.getFrom().getChunk(), Material.AMETHYST_BLOCK, player)
                + 10*count(event.getFrom().getChunk(), Material.NETHER_QUARTZ_ORE, player)
                + 20*count(event.getFrom().getChunk(), Material.QUARTZ_BLOCK, player)
                + 1000)/1000));
            }
        }else{
            // At Y 315 or more, the player is teleported to the same X and Z two blocks lower, and
            // the stored score stays as it was.
            player.teleport(player.getLocation().set(player.getLocation().getX(),player.getLocation().getY()-2,player.getLocation().getZ()));
        }
    }

    /**
     * Counts blocks of one material in the chunk's 16x16 columns across y from player Y-4 up to
     * below Y+4, that is 8 layers, less those outside the world's height. The player's own height
     * is used even when chunk is a different one, such as the move's origin chunk.
     */
    public double count(Chunk chunk, Material mat, Player player){
        int count=0;
        // Start and bound are both cut to an int, so at Y=64.5 y runs 60 to 67, 8 layers.
        int minY = Math.max((int) player.getLocation().getY()-4, chunk.getWorld().getMinHeight());
        // getMaxHeight is one above the highest block, so with y < maxY the scan never reads past
        // the world's top. Near the floor fewer layers remain: Y=-62 with a floor of -64 scans -64
        // to -59, which is 6 layers.
        int maxY = Math.min((int) player.getLocation().getY()+4, chunk.getWorld().getMaxHeight());
        // x and z are chunk-local coordinates from 0 to 15, so one call reads at most 16*16*8 =
        // 2048 blocks.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = minY; y < maxY; y++){
                    if (chunk.getBlock(x, y, z).getType() == mat){
                        count++;
                    }
                }
            }
        }
        // Returned as a double so it multiplies straight into the weighted sums; the value is
        // always a whole number.
        return count;
    }
}
