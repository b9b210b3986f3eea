/*
 * Ends a player's meditation and cultivation flight when they die, and gives a player realm
 * experience for each living entity they kill. On death, it flips the shared per-player flags in
 * Meditation and CultivationFly and replaces their timers. On a kill, it picks a reward by entity
 * type, adds it to the killer's PlayerMemory, messages the amount and clamps the total to
 * RealmExpMax.
 */
package me.dradalor.events;

import java.util.Timer;

import me.dradalor.commands.CultivationFly;
import me.dradalor.commands.Meditation;
import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathAndKillEvents implements Listener {

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getPlayer();

        // Only an active meditation is stopped; its Timer is cancelled and swapped for a new one
        // because a cancelled java.util.Timer rejects any later schedule, so anything later
        // scheduled on the stored timer needs a fresh one.
        if (Meditation.MeditationHashMap.get(player.getUniqueId()).equals(true)) {
            Meditation.MeditationHashMap.replace(player.getUniqueId(), false);
            Meditation.timerHashMap.get(player.getUniqueId()).cancel();
            Meditation.timerHashMap.replace(player.getUniqueId(), new Timer());
        }
        // Flight gets the same stop-and-replace handling with its own flag map and timer map.
        if (CultivationFly.flyOnBool.get(player.getUniqueId()).equals(true)) {
            CultivationFly.flyOnBool.replace(player.getUniqueId(), false);
            CultivationFly.timerflyHashMap.get(player.getUniqueId()).cancel();
            CultivationFly.timerflyHashMap.replace(player.getUniqueId(), new Timer());
        }

    }
    @EventHandler
    public void onKillLivingEntity(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Only deaths credited to a killer earn experience, and the killer must be a player before
        // its memory is fetched.
        if (entity.getKiller() != null) {
            if (entity.getKiller().getType() == EntityType.PLAYER) {
                PlayerMemory memory = PlayerUtility.getPlayerMemory(entity.getKiller());

                // Types are checked in order and the first match decides the reward: 10 for
                // zombies, skeletons, spiders, creepers and vexes, 15 for pillagers, vindicators,
                // ghasts, blazes and magma cubes, 20 for endermen, guardians and the wither, 30
                // for the elder guardian, 100 for the dragon, and 5 for any other type, including
                // a killed player.
                if (entity.getType() == EntityType.ZOMBIE || entity.getType() == EntityType.HUSK ||
                        entity.getType() == EntityType.DROWNED || entity.getType() == EntityType.ZOMBIE_VILLAGER ||
                        entity.getType() == EntityType.SKELETON || entity.getType() == EntityType.STRAY) {
                    memory.setRealmExp(memory.getRealmExp() + 10);
                    event.getEntity().getKiller().sendMessage("§e(!) +10Exp");
                } else if (entity.getType() == EntityType.ELDER_GUARDIAN) {
                    memory.setRealmExp(memory.getRealmExp() + 30);
                    event.getEntity().getKiller().sendMessage("§e(!) +30Exp");
                } else if (entity.getType() == EntityType.ENDER_DRAGON) {
                    memory.setRealmExp(memory.getRealmExp() + 100);
                    event.getEntity().getKiller().sendMessage("§e(!) +100Exp");
                } else if (entity.getType() == EntityType.SPIDER ||
                        entity.getType() == EntityType.CAVE_SPIDER ||
                        entity.getType() == EntityType.CREEPER ||
                        entity.getType() == EntityType.VEX) {
                    memory.setRealmExp(memory.getRealmExp() + 10);
                    event.getEntity().getKiller().sendMessage("§e(!) +10Exp");
                } else if (entity.getType() == EntityType.ENDERMAN || entity.getType() == EntityType.WITHER
                || entity.getType() == EntityType.GUARDIAN) {
                    memory.setRealmExp(memory.getRealmExp() + 20);
                    event.getEntity().getKiller().sendMessage("§e(!) +20Exp");
                } else if (entity.getType() == EntityType.PILLAGER || entity.getType() == EntityType.VINDICATOR || entity.getType() == EntityType.GHAST
                || entity.getType() == EntityType.BLAZE || entity.getType() == EntityType.MAGMA_CUBE) {
                    memory.setRealmExp(memory.getRealmExp() + 15);
                    event.getEntity().getKiller().sendMessage("§e(!) +15Exp");
                }else {
                    memory.setRealmExp(memory.getRealmExp() + 5);
                    event.getEntity().getKiller().sendMessage("§e(!) +5Exp");
                }
                // The cap is applied after the message, so the player can be told more than was
                // kept: with 95 of 100, a zombie kill shows +10 but leaves 100.
                if (memory.getRealmExp() > memory.getRealmExpMax()) memory.setRealmExp(memory.getRealmExpMax());
            }
        }
    }
}
