/*
 * Checks every DradaLor placeholder on one line, that the identifier matches in any letter case,
 * and that an unknown key is left as written.
 */
package me.dradalor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PlaceholdersTest extends ServerTest {

    @Test
    void placeholdersShowTheStatsAndLeaveUnknownKeysAsTheyAre() throws Exception {
        joinSaved("Pat", "stats.RealmLvL", "Foundation", "stats.RealmExp", 4, "stats.Qi", 6, "currency.SpiritStone", 7);
        // Both absorptions are 20 from joinSaved's False Spiritual Root. Chunk density is 0.0, and
        // the lower-case %dradalor_qi% gives the same 6 as %DradaLor_Qi%.
        assertEquals("Foundation|Early|4|10|6|10|7|False Spiritual Root|20|20|0.0|6|%DradaLor_Unknown%\n",
                run("papi Pat %DradaLor_RealmLvL%|%DradaLor_RealmStage%|%DradaLor_RealmExp%|%DradaLor_RealmExpMax%|%DradaLor_Qi%"
                        + "|%DradaLor_MaxQi%|%DradaLor_SpiritStone%|%DradaLor_SpiritualRoots%|%DradaLor_QiAbsorption%"
                        + "|%DradaLor_ExpAbsorption%|%DradaLor_ChunkDensityQi%|%dradalor_qi%|%DradaLor_Unknown%"));
    }
}
