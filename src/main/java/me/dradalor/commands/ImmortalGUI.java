/*
 * Opens a freshly built 45-slot menu titled Immortal Menu for the player who runs ImmortalGUI: a
 * glowing diamond named Immortal SHOP, an enchanted book named Realm List and four plain barriers.
 * A new Inventory is made on every call, so no menu is shared between players or calls.
 */
package me.dradalor.commands;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class ImmortalGUI implements CommandExecutor{

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player){
            Player player = (Player)sender;
            if (command.getName().equalsIgnoreCase("ImmortalGUI")){
                Inventory ImmortalMenu = Bukkit.createInventory(player, 45, "§b§lImmortal Menu");

                ItemStack Shop = new ItemStack(Material.DIAMOND);
                ItemStack Realm = new ItemStack(Material.ENCHANTED_BOOK);
                ItemStack Barrier1 = new ItemStack(Material.BARRIER);
                ItemStack Barrier2 = new ItemStack(Material.BARRIER);
                ItemStack Barrier3 = new ItemStack(Material.BARRIER);
                ItemStack Barrier4 = new ItemStack(Material.BARRIER);

                ItemMeta Shop_meta = Shop.getItemMeta();

                Shop_meta.setDisplayName("§c§lImmortal SHOP");
                // The Luck enchantment is there only for the glow; HIDE_ENCHANTS keeps it out of
                // the tooltip.
                Shop_meta.addEnchant(Enchantment.LUCK, 1, false);
                Shop_meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                Shop.setItemMeta(Shop_meta);

                // In 5 rows of 9, slots 10, 13 and 16 sit in row two at columns two, five and
                // eight; 28, 31 and 34 are the same columns in row four.
                ImmortalMenu.setItem(10, Shop);

                ItemMeta Realm_meta = Realm.getItemMeta();

                Realm_meta.setDisplayName("§c§lRealm List");
                Realm.setItemMeta(Realm_meta);

                ImmortalMenu.setItem(13, Realm);

                // The barriers keep their default name and meta.
                ImmortalMenu.setItem(16, Barrier1);
                ImmortalMenu.setItem(28, Barrier2);
                ImmortalMenu.setItem(31, Barrier3);
                ImmortalMenu.setItem(34, Barrier4);

                player.openInventory(ImmortalMenu);
            }
        }
        return true;
    }
}
