/*
 * Checks two world effects. Walk on water gives footing over water, which is gone after about
 * three seconds. Chunk Qi density is recomputed on each move by height band. Density is read
 * straight from ChunkDensityQi's per-player map.
 */
package me.dradalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.dradalor.System.ChunkDensityQi;

import org.junit.jupiter.api.Test;

class WorldTest extends ServerTest {

    @Test
    void walkOnWaterTurnsTheWaterUnderfootIntoABarrierForThreeSeconds() throws Exception {
        joinSaved("Wes", "stats.RealmLvL", "Qi Gathering", "stats.Qi", 5);
        // The 7 by 7 water layer at y 63 lies just under a player standing at y 64.
        run("fill -3 63 -3 3 63 3 WATER");
        assertEquals("[Wes] (!) Walk On Water Enable\n", run("Wes /walkonwater"));
        assertTrue(run("move Wes 1.5 64 1.5", "look Wes").contains("on ground true"));
        // After 3.3 seconds the footing is gone.
        assertTrue(run("wait 3.3", "look Wes").contains("on ground false"));
        assertEquals("[Wes] (!) Walk On Water Disable\n", run("Wes /walkonwater"));
        // Once disabled, a move over the water gives no footing.
        assertTrue(run("move Wes 2.5 64 2.5", "look Wes").contains("on ground false"));
    }

    @Test
    void chunkDensityFollowsTheHeightBandsAndNoOneStaysAt315() {
        run("fill 0 60 0 1 60 1 DIAMOND_ORE", "join Cid");
        // Joining: 4 diamond ores at 35 each in the 8 layers around the player, and no water.
        assertEquals(0.14, density("Cid"), 1e-9);
        run("move Cid 0.5 64 0.5");
        // At y 64, each of the 1024 blocks in 4 layers adds 0.5, plus the ores' 140, giving 0.652.
        assertEquals((0.5 * 4 * 256 + 140) / 1000, density("Cid"), 1e-9);
        run("move Cid 0.5 200 0.5");
        // At y 200, 1 per block over 8 layers plus 500 gives 2.548.
        assertEquals((8 * 256 + 500) / 1000.0, density("Cid"), 1e-9);
        run("move Cid 0.5 250 0.5");
        // At y 250, 2 per block plus 700 gives 4.796.
        assertEquals((2 * 8 * 256 + 700) / 1000.0, density("Cid"), 1e-9);
        run("move Cid 0.5 300 0.5");
        // At y 300, 3 per block plus 1000 gives 7.144.
        assertEquals((3 * 8 * 256 + 1000) / 1000.0, density("Cid"), 1e-9);
        // The move to y 320 places the player at 318.0, and only that line prints.
        assertEquals("Cid at 0.5 318.0 0.5\n", run("move Cid 0.5 320 0.5"));
    }

    private double density(String name) {
        // The stored Double is unboxed, so a player with no entry throws.
        return ChunkDensityQi.chunkDensity.get(player(name).getUniqueId());
    }
}
