/*
 * Checks combat through console lines on a running server: experience given per killed mob type
 * and capped by RealmExpMax, death switching off meditation and flight, and armor cutting each
 * kind of hit. Each test sets its player up with joinSaved, drives the server with run, then reads
 * the printed lines or the player's PlayerMemory.
 */
package me.dradalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import me.dradalor.commands.CultivationFly;
import me.dradalor.commands.Meditation;

import org.junit.jupiter.api.Test;

class CombatTest extends ServerTest {

    @Test
    void killsRewardExpByMobTypeUpToTheMaximum() throws Exception {
        joinSaved("Kim", "stats.RealmExpMax", 150);
        String said = run("kill Kim ZOMBIE", "kill Kim ELDER_GUARDIAN", "kill Kim ENDER_DRAGON", "kill Kim COW");
        assertTrue(said.contains("[Kim] (!) +10Exp\nKim killed ZOMBIE\n[Kim] (!) +30Exp\nKim killed ELDER_GUARDIAN\n"
                + "[Kim] (!) +100Exp\nKim killed ENDER_DRAGON\n[Kim] (!) +5Exp\nKim killed COW\n"), said);
        // The four kills give 10 + 30 + 100 + 5 = 145, still under the cap of 150.
        assertEquals(145, memory("Kim").getRealmExp());
        assertTrue(run("kill Kim BLAZE").contains("[Kim] (!) +15Exp"));
        // The blaze's 15 would reach 160, so the message still says +15Exp but the stored exp
        // stops at 150.
        assertEquals(150, memory("Kim").getRealmExp());
    }

    @Test
    void deathStopsMeditationAndFlight() throws Exception {
        joinSaved("Dan", "stats.RealmLvL", "Foundation", "stats.Qi", 50, "stats.MaxQi", 1000, "stats.RealmExpMax", 1000);
        run("Dan /meditation", "Dan /fly", "wait 0.3", "die Dan");
        UUID uuid = player("Dan").getUniqueId();
        // Both maps must still hold the player's key with false; a missing key would give null,
        // and unboxing it would throw.
        assertFalse(Meditation.MeditationHashMap.get(uuid));
        assertFalse(CultivationFly.flyOnBool.get(uuid));
        // Qi and exp are recorded after death and must be unchanged 1.2 seconds later, so no
        // meditation or flight tick still runs.
        String before = memory("Dan").getQi() + " " + memory("Dan").getRealmExp();
        run("wait 1.2");
        assertEquals(before, memory("Dan").getQi() + " " + memory("Dan").getRealmExp());
    }

    @Test
    void armorTakesItsShareOffEveryKindOfHitButNeverGoesBelowZero() throws Exception {
        run("join Zed");
        joinSaved("Ari", "stats.RealmLvL", "Golden Core", "stats.Armor", 25);
        // (25 / 10) * 8 = 16 off each hit; Zed's attack of 2 is part of the 18.
        for (String hit : new String[] {"hit Zed Ari 18", "hit ZOMBIE Ari 18", "hit ARROW Ari 18", "hit FIREBALL Ari 18", "damage Ari FALL 18"}) {
            assertTrue(run(hit).startsWith("Ari took 2.0 damage"), hit);
        }
        // The fire hit of 3 is taken whole, and the five 2-point hits before it leave 10 health,
        // so 7 remain.
        assertTrue(run("damage Ari FIRE 3").startsWith("Ari took 3.0 damage, health 7.0/20.0"));
        // A hit of 10 is less than the 16 taken off, so the damage is clamped at 0.0.
        assertTrue(run("hit ZOMBIE Ari 10").startsWith("Ari took 0.0 damage"));
        assertTrue(run("hit Zed Ari 10").startsWith("Ari took 0.0 damage"));
    }
}
