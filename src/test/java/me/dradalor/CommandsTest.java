/*
 * Exercises /spiritstone, /ImmortalGUI, /healqi and /auraqi by sending them as console lines and
 * comparing the exact replies, inventory layouts, health and the Qi left in the player's memory.
 * Clicks in the menus are expected to be cancelled, and the realm list opens from the menu's book.
 */
package me.dradalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    @Test
    void spiritStoneShowsTheBalance() throws Exception {
        joinSaved("Sal", "currency.SpiritStone", 7);
        assertEquals("[Sal] Spirit Stone(Currency): 7\n", run("Sal /spiritstone"));
    }

    @Test
    void immortalGuiOpensTheMenuAndItsBookOpensTheRealmList() {
        run("join Gus");
        // The diamond in slot 10 carries a hidden LUCK enchantment, and clicking it prints only
        // the cancelled click.
        assertEquals("[Gus opens] Immortal Menu (45 slots)\n  10 DIAMOND Immortal SHOP {LUCK=1} [HIDE_ENCHANTS]\n"
                + "  13 ENCHANTED_BOOK Realm List\n  16 BARRIER\n  28 BARRIER\n  31 BARRIER\n  34 BARRIER\n"
                + "Gus clicked slot 10 (click cancelled)\n", run("Gus /ImmortalGUI", "click Gus 10"));
        // The 0.1-second wait lets the Realm List open after the click on slot 13; its 18 slots
        // list the ten realms in order, slot n showing realm n + 1.
        String realms = run("click Gus 13", "wait 0.1", "click Gus 7");
        assertTrue(realms.startsWith("Gus clicked slot 13 (click cancelled)\n[Gus opens] Realm List (18 slots)\n  0 ENCHANTED_BOOK (1) Mortal\n"), realms);
        assertTrue(realms.contains("  7 ENCHANTED_BOOK (8) Body Integration\n  8 ENCHANTED_BOOK (9) Trancendence\n"
                + "  9 ENCHANTED_BOOK (10) Mahayana\nGus clicked slot 7 (click cancelled)\n"), realms);
    }

    @Test
    void healQiHealsFullyOrByHalfOrNamesTheCost() throws Exception {
        joinSaved("Hal", "stats.RealmLvL", "Golden Core", "stats.Qi", 1000);
        run("damage Hal FIRE 4");
        // 4 missing health costs 400 Qi at Golden Core, 100 per point, leaving 600 of the 1000.
        assertEquals("[Hal] (!) You have been healed, -400.0Qi\n", run("Hal /healqi"));
        assertEquals(20.0, player("Hal").getHealth());
        run("damage Hal FIRE 10");
        // Healing all 10 missing points would cost 1000 but only 600 is left, so half, 5 points,
        // is healed for 500.
        assertEquals("[Hal] (!) You have been healed, -500.0Qi\n", run("Hal /healqi"));
        assertEquals(15.0, player("Hal").getHealth());
        // With 5 missing and 100 Qi, neither the full cost of 500 nor the half cost of 250 can be
        // paid, so only the costs are named and Qi stays at 100.
        assertEquals("[Hal] (!) You need 500.0Qi to Full Heal Yourself,\nYou need 250.0Qi to Semi Heal Yourself\n", run("Hal /healqi"));
        assertEquals(100, memory("Hal").getQi());
    }

    @Test
    void auraQiAbsorbsDamageWhileTheQiLasts() throws Exception {
        joinSaved("Ava", "stats.RealmLvL", "Nascent Soul", "stats.Qi", 100);
        assertEquals("[Ava] (!) AuraQi Enable\n[Ava] (!) AuraQi Disable\n[Ava] (!) AuraQi Enable\n",
                run("Ava /auraqi", "Ava /auraqi", "Ava /auraqi"));
        // The 3 fire damage is absorbed for 60 Qi, 20 per point, and the hit is cancelled, leaving
        // 40.
        assertEquals("[Ava] (!) -60.0Qi\nAva took no damage (cancelled), health 20.0/20.0\n", run("damage Ava FIRE 3"));
        assertEquals(40, memory("Ava").getQi());
        // 400 Qi needed: the aura goes off and the hit is taken less armor 24, (24 / 10) * 8 = 16.
        assertEquals("[Ava] (!) AuraQi Disable\nAva took 4.0 damage, health 16.0/20.0\n", run("damage Ava FIRE 20"));
        memory("Ava").setQi(0);
        // At 0 Qi, /auraqi only names the minimum of 1 and does not toggle.
        assertEquals("[Ava] (!) You need at least 1Qi to use AuraQi\n", run("Ava /auraqi"));
    }
}
