/*
 * Follows a player's data across joins and quits. It covers a new player's defaults and rolled
 * spiritual root, a returning player's saved stats loaded back, and the runtime maps emptied on
 * quit. It also covers the realm permissions granted on join, and attack and armor derived from
 * realm and stage when saved as zero. Memories are read through PlayerUtility, and roots are
 * checked against the arrays from SpiritualRootsSystem.
 */
package me.dradalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.dradalor.Manutenzione.SpiritualRootsSystem;
import me.dradalor.System.ChunkDensityQi;
import me.dradalor.commands.AuraQi;
import me.dradalor.commands.Meditation;
import me.dradalor.commands.WalkOnWater;
import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class JoinAndQuitTest extends ServerTest {

    @Test
    void newPlayerStartsMortalWithARolledRoot() {
        // The 0.5-second wait lets the action bar print at least once.
        run("join Nia", "wait 0.5");
        PlayerMemory memory = memory("Nia");
        assertEquals("Mortal Early 0/10 0/10 20 2 0", memory.getRealmLvL() + " " + memory.getRealmStage() + " "
                + memory.getRealmExp() + "/" + memory.getRealmExpMax() + " " + memory.getQi() + "/" + memory.getMaxQi()
                + " " + memory.getVita() + " " + memory.getAttack() + " " + memory.getArmor());
        // The rolled root is found by its index in the roots array, and the same index must give
        // its Qi and exp absorption.
        int root = Arrays.asList(SpiritualRootsSystem.getSpiritualRoot()).indexOf(memory.getSpiritualRoot());
        assertTrue(root >= 0, memory.getSpiritualRoot());
        assertEquals(SpiritualRootsSystem.getQiAbsorption()[root], memory.getQiAbsorption());
        assertEquals(SpiritualRootsSystem.getExpAbsorption()[root], memory.getExpAbsorption());
        // run strips action bar lines, so everything() is searched instead.
        assertTrue(everything().contains("[Nia actionbar] 0/10Qi - 0/10Exp\n"), everything());
    }

    @Test
    void returningPlayerGetsTheSavedStatsAndQuitDropsTheRuntimeState() throws Exception {
        // Both absorptions are saved as 0.
        joinSaved("Rex", "stats.Vita", 30, "stats.Attack", 7, "stats.RealmExp", 3, "SpiritualRoot.type", "Godly Spiritual Root",
                "stats.QiAbsorption", 0, "stats.ExpAbsorption", 0);
        // Saved vita 30 becomes max health, while current health stays 20.
        assertTrue(run("look Rex").contains("health 20.0/30.0, attack damage 7.0"));
        // Qi absorption reads 1280 for Godly Spiritual Root, though 0 was saved.
        assertEquals(1280, memory("Rex").getQiAbsorption());
        Player rex = player("Rex");
        UUID uuid = rex.getUniqueId();

        run("quit Rex");
        // Quit removes the memory entry and the player's key from each of the five runtime maps.
        assertNull(PlayerUtility.getPlayerMemory(rex));
        for (Map<UUID, ?> state : List.of(Meditation.MeditationHashMap, Meditation.timerHashMap,
                AuraQi.attivoAuraQi, WalkOnWater.WalkOnWaterOn, ChunkDensityQi.chunkDensity)) {
            assertFalse(state.containsKey(uuid));
        }

        run("join Rex");
        PlayerMemory memory = memory("Rex");
        // A second join reloads the same root, vita, attack and exp, and exp absorption also reads
        // 1280.
        assertEquals("Godly Spiritual Root 30 7 3 1280", memory.getSpiritualRoot() + " " + memory.getVita() + " "
                + memory.getAttack() + " " + memory.getRealmExp() + " " + memory.getExpAbsorption());
    }

    @Test
    void savedRealmGrantsItsPermissionsOnJoin() throws Exception {
        joinSaved("Fen", "stats.RealmLvL", "Foundation");
        // A saved Foundation realm grants fly and walkonwater on join.
        assertTrue(player("Fen").hasPermission("DradaLor.fly") && player("Fen").hasPermission("DradaLor.walkonwater"));
        // With Qi at 0, both granted commands get past the permission check and stop at the Qi
        // message, while /auraqi is refused.
        assertEquals("[Fen] (!) You need at least 1Qi to fly\n[Fen] (!) You need at least 1Qi to fly\n"
                + "[Fen] (!) You do not have permission to run this command\n", run("Fen /fly", "Fen /walkonwater", "Fen /auraqi"));
    }

    @Test
    void attackAndArmorAreDerivedFromRealmAndStageOnlyWhenZero() throws Exception {
        joinSaved("Ida", "stats.RealmLvL", "Foundation", "stats.RealmStage", "Middle", "stats.Attack", 0, "stats.Armor", 0);
        // Foundation Middle with zeros gets attack 16 and armor 14.
        assertEquals(16, memory("Ida").getAttack());
        assertEquals(14, memory("Ida").getArmor());
        joinSaved("Ivo", "stats.RealmLvL", "Mortal", "stats.RealmStage", "Late", "stats.Attack", 5, "stats.Armor", 0);
        // Only zero is replaced: a saved attack of 5 stays, while armor 0 becomes 4 at Mortal
        // Late.
        assertEquals(5, memory("Ivo").getAttack());
        assertEquals(4, memory("Ivo").getArmor());
    }
}
