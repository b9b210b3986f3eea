/*
 * Reduces damage taken by players using their Armor stat, and lets an active Qi aura absorb hits
 * by spending Qi. onPlayerHit handles hits from players, monsters, projectiles and explosives,
 * subtracting (Armor/10)*8 from the event damage and never setting it below 0. damageevent sees
 * every damage event on a player, including hits by entities, and either spends Qi for the aura or
 * applies the armor cut to fall damage. The aura flag is shared through AuraQi.attivoAuraQi.
 */
package me.dradalor.events;

import me.dradalor.commands.AuraQi;
import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.Bukkit;
import org.bukkit.entity.Explosive;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class HitEvents implements Listener {

    @EventHandler
    public void onPlayerHit(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player) {
            if (event.getEntity() instanceof Player) {
                Player player = (Player) event.getDamager();
                Player target = (Player)event.getEntity();
                PlayerMemory memoryTarget = PlayerUtility.getPlayerMemory(target);
                PlayerMemory memoryPlayer = PlayerUtility.getPlayerMemory(player);
                // The damage without the attacker's Attack stat, for example a vanilla 7 with
                // Attack 3 gives 4. The sum below adds Attack back, so the net change comes only
                // from armor.
                int itemDamage = (int) (event.getDamage() - memoryPlayer.getAttack());
                int valueDamage;
                // This is int arithmetic, so the fractional part of the vanilla damage is dropped
                // first: damage 7.5, Attack 3 and Armor 10 give 3 + 4 - 8 = -1, which becomes 0.
                valueDamage = memoryPlayer.getAttack() + itemDamage - (memoryTarget.getArmor()/10) * 8;
                // Together the three branches clamp the result to at least 0; positive values pass
                // through unchanged.
                if (valueDamage > 0) {
                    event.setDamage(valueDamage);
                }
                if (valueDamage < 0) {
                    event.setDamage(0);
                }
                if (valueDamage == 0) {
                    event.setDamage(0);
                }
            }
        }

        if (event.getDamager() instanceof Monster) {
            if (event.getEntity() instanceof Player) {
                Player target = (Player)event.getEntity();
                PlayerMemory memoryTarget = PlayerUtility.getPlayerMemory(target);
                // Monsters, projectiles and explosives get the same cut on the raw damage, without
                // the Attack step: 6 damage against Armor 5 stays 6, and against Armor 30 it drops
                // to 0.
                double valueDamage = (event.getDamage() - ((memoryTarget.getArmor()/10) * 8));
                if (valueDamage > 0) {
                    event.setDamage(valueDamage);
                }
                if (valueDamage < 0) {
                    event.setDamage(0);
                }
                if (valueDamage == 0) {
                    event.setDamage(0);
                }
            }
        }



         if (event.getDamager() instanceof  Projectile) {
                 if (event.getEntity() instanceof Player) {
                     Player target = (Player)event.getEntity();
                     PlayerMemory memoryTarget = PlayerUtility.getPlayerMemory(target);
                     double valueDamage = (event.getDamage() - ((memoryTarget.getArmor()/10) * 8));
                     if (valueDamage > 0) {
                         event.setDamage(valueDamage);
                     }
                     if (valueDamage < 0) {
                         event.setDamage(0);
                     }
                     if (valueDamage == 0) {
                         event.setDamage(0);
                     }
                 }
         }

        if (event.getDamager() instanceof Explosive) {
            if (event.getEntity() instanceof Player) {
                // Each explosive hit on a player writes its damage before reduction to the server
                // log.
                Bukkit.getLogger().info("explosion: " + event.getDamage());
                Player target = (Player)event.getEntity();
                PlayerMemory memoryTarget = PlayerUtility.getPlayerMemory(target);
                double valueDamage = (event.getDamage() - ((memoryTarget.getArmor()/10) * 8));
                if (valueDamage > 0) {
                    event.setDamage(valueDamage);
                }
                if (valueDamage < 0) {
                    event.setDamage(0);
                }
                if (valueDamage == 0) {
                    event.setDamage(0);
                }
            }
        }

    }

    @EventHandler
    public void damageevent(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player target = (Player)event.getEntity();
            PlayerMemory memoryTarget = PlayerUtility.getPlayerMemory(target);
            double valueDamage;
            valueDamage = (event.getDamage() - ((memoryTarget.getArmor()/10) * 8));

            // With the aura on, the hit costs 20 Qi per point of damage instead of any armor cut:
            // 4 damage costs 80, so a player with 100 Qi loses no health and keeps 20.
            if (AuraQi.attivoAuraQi.get(target.getUniqueId()) == true) {
                valueDamage = event.getDamage() * 20;
                if (memoryTarget.getQi() >= valueDamage) {
                    event.setCancelled(true);
                    memoryTarget.setQi((int) (memoryTarget.getQi()-valueDamage));
                    // The cost is a double, so the message reads like -80.0Qi.
                    target.sendMessage("§e(!) -" + valueDamage + "Qi");
                }else {
                    // With too little Qi, the aura turns off, no Qi is spent and the hit goes
                    // ahead.
                    AuraQi.attivoAuraQi.replace(target.getUniqueId(),false);
                    target.sendMessage("§e(!) AuraQi Disable");
                    valueDamage = (event.getDamage() - ((memoryTarget.getArmor()/10) * 8));
                    // A hit by an entity already had armor taken off by onPlayerHit; like the other
                    // paths, this one never sets damage below 0.
                    if (!(event instanceof EntityDamageByEntityEvent)) event.setDamage(Math.max(valueDamage, 0));
                }
            } else {
                valueDamage = (event.getDamage() - ((memoryTarget.getArmor()/10) * 8));
                // Without the aura, only fall damage is reduced here; other causes with no entity
                // damager, such as fire or drowning, keep their full damage.
                if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
                    event.setDamage(Math.max(valueDamage, 0));
                }
            }
        }
    }
}
