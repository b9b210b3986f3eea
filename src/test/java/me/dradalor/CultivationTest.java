/*
 * Covers cultivation over time. Meditation gains exp and Qi each second up to the player's caps
 * and cancels movement. /breakthrough advances stage and realm once exp and Qi are full, and /fly
 * spends one Qi a second. Timed behaviour is driven with wait lines. Results are read from the
 * printed messages, from the PlayerMemory and from the permissions the player holds.
 */
package me.dradalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.dradalor.data.PlayerMemory;

import org.junit.jupiter.api.Test;

class CultivationTest extends ServerTest {

    @Test
    void meditationGainsEachSecondUpToTheCapsAndHoldsThePlayer() throws Exception {
        joinSaved("Mia", "stats.MaxQi", 60, "stats.RealmExpMax", 30);
        // At y 70 the player is off the ground, so meditation refuses to start.
        assertTrue(run("move Mia 0.5 70 0.5", "Mia /meditation").contains("[Mia] (!) You must be on the ground to execute this command"));
        // Back on the ground, the 4 layers of air around the player give a density of 0.512, rounded to 1.
        String said = run("move Mia 0.5 64 0.5", "Mia /meditation", "wait 0.3", "move Mia 3 64 3", "Mia /meditation", "move Mia 2 64 2");
        // The first tick after 0.3 seconds adds 20 exp and 21 Qi. While meditating, the move to 3
        // 64 3 is cancelled back to 0.5 64 0.5. Once meditation is disabled, the move to 2 64 2
        // goes through.
        assertTrue(said.contains("[Mia] (!) Meditation Enable\n[Mia] (!) +20Exp,+21Qi\nMia at 0.5 64.0 0.5 (move cancelled)\n"
                + "[Mia] (!) Meditation Disable\nMia at 2.0 64.0 2.0\n"), said);
        said = run("Mia /meditation", "wait 1.3");
        // The second session starts from 20 exp and 21 Qi. On the first tick, exp would reach 40
        // and is held at the cap of 30, while Qi goes to 42. The next tick adds only Qi, to 63,
        // and then reports the limit.
        assertTrue(said.contains("[Mia] (!) +20Exp,+21Qi\n[Mia] (!) Exp limit reached\n[Mia] (!) +21Qi\n[Mia] (!) Limit reached\n"), said);
        assertEquals(30, memory("Mia").getRealmExp());
        assertEquals(63, memory("Mia").getQi());
    }

    @Test
    void breakthroughNeedsFullExpAndQiThenAdvancesTheStage() throws Exception {
        joinSaved("Bo", "stats.RealmExp", 10, "stats.Qi", 9);
        // Exp is full at 10 of 10 but Qi is 9 of 10, and both must be full.
        assertEquals("[Bo] (!) You need full exp/qi for advance\n", run("Bo /breakthrough"));
        memory("Bo").setQi(10);
        assertEquals("[Bo] (!) Congratulation, you have advanced to the next realm\n", run("Bo /breakthrough"));
        PlayerMemory memory = memory("Bo");
        // From Mortal Early the stage moves to Middle, exp starts again at 0 and Qi at 5, both
        // maxes become 20, vita rises to 22, attack to 4 and armor to 2.
        assertEquals("Mortal Middle 0/20 5/20 22 4 2", memory.getRealmLvL() + " " + memory.getRealmStage() + " "
                + memory.getRealmExp() + "/" + memory.getRealmExpMax() + " " + memory.getQi() + "/" + memory.getMaxQi()
                + " " + memory.getVita() + " " + memory.getAttack() + " " + memory.getArmor());
        // Max health follows the new vita and attack damage follows the new attack.
        assertTrue(run("look Bo").contains("health 20.0/22.0, attack damage 4.0"));
    }

    @Test
    void breakthroughAtEachRealmBoundaryStartsTheNextRealmAndUnlocksItsCommand() throws Exception {
        joinSaved("Ray");
        // Each row holds the realm at Late stage, the realm breakthrough leads to, and the command
        // whose permission it grants.
        String[][] steps = {{"Mortal", "Qi Gathering", "WalkOnWater"}, {"Qi Gathering", "Foundation", "Fly"},
            {"Foundation", "Golden Core", "HealQi"}, {"Golden Core", "Nascent Soul", "AuraQi"}};
        for (String[] step : steps) {
            PlayerMemory memory = memory("Ray");
            memory.setRealmLvL(step[0]);
            memory.setRealmStage("Late");
            // Exp and Qi are filled to their current maxes, since breakthrough needs both full.
            memory.setRealmExp(memory.getRealmExpMax());
            memory.setQi(memory.getMaxQi());
            // The permission is absent before and present after, so it is the breakthrough that
            // grants it.
            assertFalse(player("Ray").hasPermission("DradaLor." + step[2]));
            assertTrue(run("Ray /breakthrough").contains("[Ray] (!) Unlocked Command: /" + step[2]));
            assertEquals(step[1] + " Early", memory.getRealmLvL() + " " + memory.getRealmStage());
            assertTrue(player("Ray").hasPermission("DradaLor." + step[2]));
        }
    }

    @Test
    void breakthroughAtMahayanaLateStaysThere() throws Exception {
        joinSaved("Max", "stats.RealmLvL", "Mahayana", "stats.RealmStage", "Late", "stats.RealmExp", 10, "stats.Qi", 10);
        // Mahayana Late has no next stage, so only the max-level message prints and exp and Qi
        // stay full.
        assertEquals("[Max] (!) Congratulation you are now lvl max\n", run("Max /breakthrough"));
        PlayerMemory memory = memory("Max");
        assertEquals("Mahayana Late 10/10 10/10", memory.getRealmLvL() + " " + memory.getRealmStage() + " "
                + memory.getRealmExp() + "/" + memory.getRealmExpMax() + " " + memory.getQi() + "/" + memory.getMaxQi());
    }

    @Test
    void flyTogglesAndTakesOneQiASecondUntilNoneIsLeft() throws Exception {
        run("join Pip");
        // Pip is a new Mortal and lacks the fly permission.
        assertEquals("[Pip] (!) You do not have permission to run this command\n", run("Pip /fly"));
        joinSaved("Fay", "stats.RealmLvL", "Foundation", "stats.Qi", 3);
        // Within 0.3 seconds of enabling, one Qi is taken, 3 to 2, and the player is allowed to
        // fly and flying.
        assertTrue(run("Fay /fly", "wait 0.3", "look Fay").contains("[Fay] (!) Fly Enable\nFay: at 0.5 64.0 0.5, on ground true, "
                + "health 20.0/20.0, attack damage 2.0, flight allowed true, flying true"));
        assertEquals(2, memory("Fay").getQi());
        // Switching off at once takes both flight allowed and flying away.
        assertTrue(run("Fay /fly", "look Fay").contains("[Fay] (!) Fly Disable\nFay: at 0.5 64.0 0.5, on ground true, "
                + "health 20.0/20.0, attack damage 2.0, flight allowed false, flying false"));
        String said = run("Fay /fly", "wait 0.3");
        // Enabled again from 2 Qi, one is spent within 0.3 seconds.
        assertEquals(1, memory("Fay").getQi());
        said += run("wait 1", "look Fay");
        // Within the next second the last Qi is spent, and flight switches itself off with Fly
        // Disable.
        assertTrue(said.contains("[Fay] (!) Fly Enable\n[Fay] (!) Fly Disable\n") && said.contains("flight allowed false, flying false"), said);
        assertEquals(0, memory("Fay").getQi());
        // At 0 Qi, /fly only names the 1 Qi minimum.
        assertEquals("[Fay] (!) You need at least 1Qi to fly\n", run("Fay /fly"));
    }

    @Test
    void flyLeftOnAtQuitResumesOnJoinAndEndsAtNoQi() throws Exception {
        joinSaved("Flo", "stats.RealmLvL", "Foundation", "stats.Qi", 5);
        // Flight left on across a quit and a join keeps ticking, so once Qi is set to 0 the next
        // tick, within 1.2 seconds, prints Fly Disable and removes flight.
        run("Flo /fly", "quit Flo", "join Flo");
        memory("Flo").setQi(0);
        String said = run("wait 1.2", "look Flo");
        assertTrue(said.startsWith("[Flo] (!) Fly Disable\n") && said.contains("flight allowed false, flying false"), said);
    }
}
