/*
 * Drives two chest menus that are identified by their view titles. In the Immortal Menu, clicking
 * any enchanted book closes it and opens the Realm List. Clicks in either menu are cancelled, so
 * no item can be taken or moved. RealmListGUI builds the Realm List as a display of the ten
 * cultivation realms in order.
 */
package me.dradalor.events;

import me.dradalor.DradaLor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ImmortalGUIEvents implements Listener {

    @EventHandler
    public void clickEvent(InventoryClickEvent event) {
        // Menus are recognised only by title, ignoring case, so any inventory view with the same
        // title gets the same handling.
        if (event.getView().getTitle().equalsIgnoreCase("§b§lImmortal Menu")) {
            // empty slots have no current item
            if (event.getCurrentItem() != null) {
                // Only ENCHANTED_BOOK items react; clicks on other items are just cancelled.
                switch (event.getCurrentItem().getType()) {
                    case ENCHANTED_BOOK:
                        // The view may not be closed or replaced inside its own click, so that
                        // waits for the next tick.
                        Bukkit.getScheduler().runTask(DradaLor.getPlugin(), () -> {
                            event.getWhoClicked().closeInventory();
                            RealmListGUI((Player) event.getWhoClicked());
                        });
                        break;
                }
            }
            // Every click in this menu is cancelled, whatever the item, so its contents stay in
            // place; the task scheduled above still runs on the next tick.
            event.setCancelled(true);
        }
        if (event.getView().getTitle().equalsIgnoreCase("§c§lRealm List")) {
            // The Realm List has no actions; its books only show names, and this cancel keeps them
            // locked.
            event.setCancelled(true);
        }


    }


    /**
     * Builds a fresh inventory, owned by the given player, on each call and opens it, replacing
     * whatever view the player has open.
     */
    public void RealmListGUI(Player player) {
        // The 18 slots make two rows of nine, so the ten books fill the first row and the first
        // slot of the second; the title must equal the one clickEvent checks, or clicks here would
        // not be cancelled.
        Inventory RealmListGUI = Bukkit.createInventory(player,18,"§c§lRealm List");

        ItemStack Mortal = new ItemStack(Material.ENCHANTED_BOOK);
        ItemStack QiGathering = new ItemStack(Material.ENCHANTED_BOOK);
        ItemStack Foundation = new ItemStack(Material.ENCHANTED_BOOK);
        ItemStack GoldenCore = new ItemStack(Material.ENCHANTED_BOOK);
        ItemStack NascentSoul = new ItemStack(Material.ENCHANTED_BOOK);
        ItemStack SoulFormation = new ItemStack(Material.ENCHANTED_BOOK);
        ItemStack VoidAmalgamation = new ItemStack(Material.ENCHANTED_BOOK);
        ItemStack BodyIntegration = new ItemStack(Material.ENCHANTED_BOOK);
        ItemStack Trancendence = new ItemStack(Material.ENCHANTED_BOOK);
        ItemStack Mahayana = new ItemStack(Material.ENCHANTED_BOOK);

        // getItemMeta gives a copy, so each name only sticks once the meta is set back on the
        // stack before placing it; the names carry the realm number and the same realm names the
        // join permissions match against.
        ItemMeta Mortal_meta = Mortal.getItemMeta();
        Mortal_meta.setDisplayName("§e(1) Mortal");
        Mortal.setItemMeta(Mortal_meta);
        RealmListGUI.setItem(0,Mortal);

        ItemMeta QiGathering_meta = QiGathering.getItemMeta();
        QiGathering_meta.setDisplayName("§e(2) Qi Gathering");
        QiGathering.setItemMeta(QiGathering_meta);
        RealmListGUI.setItem(1,QiGathering);

        ItemMeta Foundation_meta = Foundation.getItemMeta();
        Foundation_meta.setDisplayName("§e(3) Foundation");
        Foundation.setItemMeta(Foundation_meta);
        RealmListGUI.setItem(2,Foundation);

        ItemMeta GoldenCore_meta = GoldenCore.getItemMeta();
        GoldenCore_meta.setDisplayName("§e(4) Golden Core");
        GoldenCore.setItemMeta(GoldenCore_meta);
        RealmListGUI.setItem(3,GoldenCore);

        ItemMeta NascentSoul_meta = NascentSoul.getItemMeta();
        NascentSoul_meta.setDisplayName("§e(5) Nascent Soul");
        NascentSoul.setItemMeta(NascentSoul_meta);
        RealmListGUI.setItem(4,NascentSoul);

        ItemMeta SoulFormation_meta = SoulFormation.getItemMeta();
        SoulFormation_meta.setDisplayName("§e(6) Soul Formation");
        SoulFormation.setItemMeta(SoulFormation_meta);
        RealmListGUI.setItem(5,SoulFormation);

        ItemMeta VoidAmalgamation_meta = VoidAmalgamation.getItemMeta();
        VoidAmalgamation_meta.setDisplayName("§e(7) Void Amalgamation");
        VoidAmalgamation.setItemMeta(VoidAmalgamation_meta);
        RealmListGUI.setItem(6,VoidAmalgamation);

        ItemMeta BodyIntegration_meta = BodyIntegration.getItemMeta();
        BodyIntegration_meta.setDisplayName("§e(8) Body Integration");
        BodyIntegration.setItemMeta(BodyIntegration_meta);
        RealmListGUI.setItem(7,BodyIntegration);

        ItemMeta Trancendence_meta = Trancendence.getItemMeta();
        Trancendence_meta.setDisplayName("§e(9) Trancendence");
        Trancendence.setItemMeta(Trancendence_meta);
        RealmListGUI.setItem(8,Trancendence);

        ItemMeta Mahayana_meta = Mahayana.getItemMeta();
        Mahayana_meta.setDisplayName("§e(10) Mahayana");
        Mahayana.setItemMeta(Mahayana_meta);
        RealmListGUI.setItem(9,Mahayana);

        player.openInventory(RealmListGUI);
    }

}
