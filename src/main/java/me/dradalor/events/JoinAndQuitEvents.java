/*
 * Loads a player's cultivation stats from a per-player YAML file when they join, fills in any
 * missing or derived values, and writes them back when they leave. On join, values from
 * general.yml, or fixed starting values, go into a PlayerMemory. A missing spiritual root is
 * rolled at random, zero attack, armor and absorption values are filled from realm and root
 * tables, and the result is handed to PlayerUtility. The join handler also seeds per-player
 * entries in the static maps of the WalkOnWater, CultivationFly, Meditation and AuraQi commands,
 * starts a repeating action-bar readout, and restarts the fly Qi drain if fly was left on. On quit
 * the memory is saved under the same keys and cleared, and the WalkOnWater, Meditation and AuraQi
 * entries are removed with their Timers cancelled, so each quit relies on a join having run first.
 */
package me.dradalor.events;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import me.dradalor.DradaLor;
import me.dradalor.Manutenzione.SpiritualRootsSystem;
import me.dradalor.commands.AuraQi;
import me.dradalor.commands.CultivationFly;
import me.dradalor.commands.Meditation;
import me.dradalor.commands.WalkOnWater;
import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import net.luckperms.api.LuckPermsProvider;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * A Listener with no fields of its own: its two handlers share state only through PlayerUtility,
 * the player's data file and the commands' static maps.
 */
public class JoinAndQuitEvents implements Listener {

    /**
     * Builds the joining player's memory, then derives values, registers it, seeds the mechanic
     * maps and starts the display and fly tasks, in that order; later steps read what earlier ones
     * set.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event){

        Player player = event.getPlayer();
        // The User returned by getUser is not kept or used anywhere in this handler.
        LuckPermsProvider.get().getPlayerAdapter(Player.class).getUser(player); //Loading of the Player who just joined

        // Math.random() lies in [0, 1), so this value lies in [0, 100); it is drawn on every join
        // but only read when a spiritual root has to be rolled.
        double random = Math.random()*100; //Rng

        // Both repeating tasks below capture this object, so any change made through it later
        // shows up in the action bar and is what the fly drain reduces.
        PlayerMemory memory = new PlayerMemory(); //A temporary PlayerMemory object

        // Must resolve to the same path that onQuit writes, or saved stats are never read back.
        File f = new File(PlayerUtility.getFolderPath(event.getPlayer()) + "/general.yml"); //The player's data file
        if(f.exists()){ //If the file for the player exists it loads it
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

            // Every key starts with the string form of the Player object, the same prefix onQuit
            // writes, so stored values are only found again if that string is identical at the
            // next join.
            memory.setRealmLvL(cfg.getString(event.getPlayer() + ".stats.RealmLvL"));
            memory.setRealmStage(cfg.getString(event.getPlayer() + ".stats.RealmStage"));
            // getInt gives 0 for a missing key, which is what later makes the zero checks below
            // recompute attack, armor and absorption values.
            memory.setRealmExp(cfg.getInt(event.getPlayer() + ".stats.RealmExp"));
            memory.setRealmExpMax(cfg.getInt(event.getPlayer() + ".stats.RealmExpMax"));
            memory.setQi(cfg.getInt(event.getPlayer() + ".stats.Qi"));
            memory.setMaxQi(cfg.getInt(event.getPlayer() + ".stats.MaxQi"));
            memory.setVita(cfg.getInt(event.getPlayer() + ".stats.Vita"));
            memory.setAttack(cfg.getInt(event.getPlayer() + ".stats.Attack"));
            memory.setArmor(cfg.getInt(event.getPlayer() + ".stats.Armor"));
            memory.setQiAbsorption(cfg.getInt(event.getPlayer() + ".stats.QiAbsorption"));
            memory.setExpAbsorption(cfg.getInt(event.getPlayer() + ".stats.ExpAbsorption"));
            // getString gives null when the key is absent, which sends the player to the spiritual
            // root roll below.
            memory.setSpiritualRoot(cfg.getString(player + ".SpiritualRoot.type"));
            memory.setSpiritStone(cfg.getInt(event.getPlayer() + ".currency.SpiritStone"));

            // Max health and attack damage are applied from the loaded Vita and Attack only on
            // this branch; the defaults branch leaves both attributes untouched.
            event.getPlayer().getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(memory.getVita());
            event.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(memory.getAttack());

        }else{ //If the file doesn't exist start with these default stats
            // Starting values for a player with no file; no spiritual root is set here, so the
            // roll below always runs for a first join.
            memory.setRealmLvL("Mortal");
            memory.setRealmStage("Early");
            memory.setRealmExp(0);
            memory.setRealmExpMax(10);
            memory.setQi(0);
            memory.setMaxQi(10);
            memory.setVita(20);
            memory.setAttack(2);
            memory.setArmor(0);
            memory.setExpAbsorption(0);
            memory.setQiAbsorption(0);
            memory.setSpiritStone(0);
        }


        // The bands are disjoint and together cover [0, 100), so exactly one assignment fires and
        // the root is never left null after this block. Their widths give 60, 20, 10, 5, 2.5, 1.6,
        // 0.5, 0.3 and 0.1 percent. For example, a roll of 97.8 is above 97.5 and at most 99.1, so
        // index 5 is chosen.
        if (memory.getSpiritualRoot() == null){ //If the player haven't a spiritual root assign him one by rng
            // 60 % of having 1 spiritual root
            if(random <= 60){ memory.setSpiritualRoot(SpiritualRootsSystem.getSpiritualRoot()[0]);}
            // 20 % of having 2 spiritual root
            if(random > 60 && random <= 80){ memory.setSpiritualRoot(SpiritualRootsSystem.getSpiritualRoot()[1]); }
            // 10 % of having 3 spiritual root
            if(random > 80 && random <= 90){ memory.setSpiritualRoot(SpiritualRootsSystem.getSpiritualRoot()[2]); }
            // 5 % of having 4 spiritual root
            if(random > 90 && random <= 95){ memory.setSpiritualRoot(SpiritualRootsSystem.getSpiritualRoot()[3]); }
            // 2,5 % of having 5 spiritual root
            if(random > 95 && random <= 97.5){ memory.setSpiritualRoot(SpiritualRootsSystem.getSpiritualRoot()[4]); }
            // 1,6 % of having a heavenly spiritual root
            if(random > 97.5 && random <= 99.1){ memory.setSpiritualRoot(SpiritualRootsSystem.getSpiritualRoot()[5]); }
            // 0,5 % of having a Mutated spiritual root
            if(random > 99.1 && random <= 99.6){ memory.setSpiritualRoot(SpiritualRootsSystem.getSpiritualRoot()[6]); }
            // 0,3 % of having a Abnormal spiritual root
            if(random > 99.6 && random <= 99.9){ memory.setSpiritualRoot(SpiritualRootsSystem.getSpiritualRoot()[7]); }
            // 0,1 % of having a Void spiritual root
            if(random > 99.9 && random <= 100){ memory.setSpiritualRoot(SpiritualRootsSystem.getSpiritualRoot()[8]); }
        }

        // Registered here already, and registered again after the adjustments below have finished.
        PlayerUtility.setPlayerMemory(player, memory); //Put the memory onto PlayerUtility to hold all the info

        //If attack or armor are 0 assign them based on your realmLVL and realmStage
        if(memory.getAttack() == 0) {
            // Attack is 2 + 6 × realm position + 2 × stage position, where Mortal is realm 0 and
            // Mahayana is realm 9, and Early, Middle and any other stage count as 0, 1 and 2. For
            // example, Golden Core Middle gives 2 + 18 + 2 = 22. A stage that is neither Early nor
            // Middle gets the third value. A realm name outside these ten leaves attack at 0. A
            // null RealmLvL or RealmStage, from a file missing those keys, makes these calls
            // throw.
            if (memory.getRealmLvL().equalsIgnoreCase("Mortal")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setAttack(2);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setAttack(4);
                    } else{
                        memory.setAttack(6);
                    }
                }
            }
            // Qi Gathering is realm position 1, giving 8, 10 and 12.
            if (memory.getRealmLvL().equalsIgnoreCase("Qi Gathering")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setAttack(8);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setAttack(10);
                    } else{
                        memory.setAttack(12);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Foundation")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setAttack(14);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setAttack(16);
                    } else{
                        memory.setAttack(18);
                    }
                }
            }
            // Golden Core is realm position 3, giving 20, 22 and 24.
            if (memory.getRealmLvL().equalsIgnoreCase("Golden Core")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setAttack(20);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setAttack(22);
                    } else{
                        memory.setAttack(24);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Nascent Soul")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setAttack(26);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setAttack(28);
                    } else{
                        memory.setAttack(30);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Soul Formation")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setAttack(32);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setAttack(34);
                    } else{
                        memory.setAttack(36);
                    }
                }
            }
            // Void Amalgamation is realm position 6, giving 38, 40 and 42.
            if (memory.getRealmLvL().equalsIgnoreCase("Void Amalgamation")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setAttack(38);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setAttack(40);
                    } else{
                        memory.setAttack(42);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Body Integration")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setAttack(44);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setAttack(46);
                    } else{
                        memory.setAttack(48);
                    }
                }
            }
            // Compared as spelled here, ignoring case, so stored realm names must use this exact
            // spelling to match.
            if (memory.getRealmLvL().equalsIgnoreCase("Trancendence")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setAttack(50);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setAttack(52);
                    } else{
                        memory.setAttack(54);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Mahayana")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setAttack(56);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setAttack(58);
                    } else{
                        memory.setAttack(60);
                    }
                }
            }
        }
        // Armor follows the same table shifted down by 2: 6 × realm position + 2 × stage position.
        // For example, Foundation with a stage other than Early or Middle gives 12 + 4 = 16.
        if(memory.getArmor() == 0) {
            // Mortal Early maps to 0, so for such a player this block runs again on every join and
            // leaves armor at 0.
            if (memory.getRealmLvL().equalsIgnoreCase("Mortal")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setArmor(0);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setArmor(2);
                    } else{
                        memory.setArmor(4);
                    }
                }
            }
            // Qi Gathering is realm position 1, giving 6, 8 and 10.
            if (memory.getRealmLvL().equalsIgnoreCase("Qi Gathering")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setArmor(6);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setArmor(8);
                    } else{
                        memory.setArmor(10);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Foundation")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setArmor(12);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setArmor(14);
                    } else{
                        memory.setArmor(16);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Golden Core")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setArmor(18);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setArmor(20);
                    } else{
                        memory.setArmor(22);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Nascent Soul")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setArmor(24);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setArmor(26);
                    } else{
                        memory.setArmor(28);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Soul Formation")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setArmor(30);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setArmor(32);
                    } else{
                        memory.setArmor(34);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Void Amalgamation")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setArmor(36);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setArmor(38);
                    } else{
                        memory.setArmor(40);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Body Integration")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setArmor(42);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setArmor(44);
                    } else{
                        memory.setArmor(46);
                    }
                }
            }
            // Same spelling rule as in the attack table: only this spelling matches.
            if (memory.getRealmLvL().equalsIgnoreCase("Trancendence")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setArmor(48);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setArmor(50);
                    } else{
                        memory.setArmor(52);
                    }
                }
            }
            if (memory.getRealmLvL().equalsIgnoreCase("Mahayana")) {
                if (memory.getRealmStage().equalsIgnoreCase("Early")) {
                    memory.setArmor(54);
                }else{
                    if(memory.getRealmStage().equalsIgnoreCase("Middle")){
                        memory.setArmor(56);
                    } else{
                        memory.setArmor(58);
                    }
                }
            }
        }
        // The root is compared ignoring case against each of the nine names, and the matching
        // index picks the value from the parallel absorption array. A stored root that matches
        // none of the names leaves Qi absorption at 0.
        if(memory.getQiAbsorption() == 0){ //Set the qi absorption on join based on the player spiritual root and the SpiritualRootSystem class
            // The root is non-null at this point: it was either read from the file or rolled
            // above.
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[0])){
                memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[0]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[1])){
                memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[1]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[2])){
                memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[2]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[3])){
                memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[3]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[4])){
                memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[4]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[5])){
                memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[5]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[6])){
                memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[6]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[7])){
                memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[7]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[8])){
                memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[8]);
            }
        }
        // Same index lookup as the Qi absorption block, using the parallel exp absorption array.
        if(memory.getExpAbsorption() == 0){//Set the exp absorption on join based on the player spiritual root and the SpiritualRootSystem class
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[0])){
                memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[0]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[1])){
                memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[1]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[2])){
                memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[2]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[3])){
                memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[3]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[4])){
                memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[4]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[5])){
                memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[5]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[6])){
                memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[6]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[7])){
                memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[7]);
            }
            if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[8])){
                memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[8]);
            }
        }

        //In addition if the player's ExpAbsorption is lower than the QiAbsorption of their spiritual root, both are reset to the values of that root
        if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[0]) && memory.getExpAbsorption() < SpiritualRootsSystem.getQiAbsorption()[0]){
            // Both values are overwritten together, so after this step they always come from the
            // same root index.
            memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[0]);
            memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[0]);
        }
        if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[1]) && memory.getExpAbsorption() < SpiritualRootsSystem.getQiAbsorption()[1]){
            memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[1]);
            memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[1]);
        }
        if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[2]) && memory.getExpAbsorption() < SpiritualRootsSystem.getQiAbsorption()[2]){
            memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[2]);
            memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[2]);
        }
        if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[3]) && memory.getExpAbsorption() < SpiritualRootsSystem.getQiAbsorption()[3]){
            memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[3]);
            memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[3]);
        }
        if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[4]) && memory.getExpAbsorption() < SpiritualRootsSystem.getQiAbsorption()[4]){
            memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[4]);
            memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[4]);
        }
        if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[5]) && memory.getExpAbsorption() < SpiritualRootsSystem.getQiAbsorption()[5]){
            memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[5]);
            memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[5]);
        }
        if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[6]) && memory.getExpAbsorption() < SpiritualRootsSystem.getQiAbsorption()[6]){
            memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[6]);
            memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[6]);
        }
        if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[7]) && memory.getExpAbsorption() < SpiritualRootsSystem.getQiAbsorption()[7]){
            memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[7]);
            memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[7]);
        }
        if(memory.getSpiritualRoot().equalsIgnoreCase(SpiritualRootsSystem.getSpiritualRoot()[8]) && memory.getExpAbsorption() < SpiritualRootsSystem.getQiAbsorption()[8]){
            memory.setExpAbsorption(SpiritualRootsSystem.getExpAbsorption()[8]);
            memory.setQiAbsorption(SpiritualRootsSystem.getQiAbsorption()[8]);
        }

        PlayerUtility.setPlayerMemory(player, memory);//Final placement of the memory onto PlayerUtility since all the configuration have been done.

        //HashMap for every player for every mechanic for Walking on Water, flying, meditation and Qi aura
        if(!WalkOnWater.WalkOnWaterOn.containsKey(event.getPlayer().getUniqueId())){ WalkOnWater.WalkOnWaterOn.put(event.getPlayer().getUniqueId(), false); }
        // Each java.util.Timer runs its own background thread; onQuit cancels the Timers it
        // removes, and the containsKey guard keeps an existing Timer instead of stacking a second
        // one.
        if(!WalkOnWater.timerWalkOnWaterHashMap.containsKey(event.getPlayer().getUniqueId())){ WalkOnWater.timerWalkOnWaterHashMap.put(event.getPlayer().getUniqueId(), new Timer()); }
        // onQuit does not remove this entry, so on a rejoin within the same server run the guard
        // keeps the earlier value and the fly restart below can see it.
        if(!CultivationFly.flyOnBool.containsKey(event.getPlayer().getUniqueId())){ CultivationFly.flyOnBool.put(event.getPlayer().getUniqueId(), false); }
        if(!Meditation.timerHashMap.containsKey(player.getUniqueId())){  Meditation.timerHashMap.put(player.getUniqueId(), new Timer());  }
        if(!Meditation.MeditationHashMap.containsKey(player.getUniqueId())){  Meditation.MeditationHashMap.put(player.getUniqueId(), false);  }
        // Qi and Exp meditation default to on, while meditation itself starts off.
        if(!Meditation.QimeditationOn.containsKey(player.getUniqueId())){  Meditation.QimeditationOn.put(player.getUniqueId(), true);  }
        if(!Meditation.ExpmeditationOn.containsKey(player.getUniqueId())){  Meditation.ExpmeditationOn.put(player.getUniqueId(), true);  }
        if(!AuraQi.attivoAuraQi.containsKey(player.getUniqueId())){ AuraQi.attivoAuraQi.put(player.getUniqueId(), false);}

        //Qi and Exp stats are displayed in the Action bar
        new BukkitRunnable() {
            // The task is scheduled with runTaskTimer(plugin, 5, 5), so it first runs after 5
            // ticks and then every 5 ticks, which is about four times a second at 20 ticks per
            // second.
            @Override
            public void run() {
                // cancel() only stops future runs; the message below is still sent in the current
                // run.
                if(!event.getPlayer().isOnline()){
                    cancel();
                }
                // The § codes are Minecraft colours: yellow for the Qi pair, green for the Exp
                // pair, dark grey slashes and a red separator, all read live from the captured
                // memory.
                event.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§e" + memory.getQi() + "§8/§e" + memory.getMaxQi() + "§eQi §c- §a" + memory.getRealmExp() + "§8/§a" + memory.getRealmExpMax() + "§aExp"));
            }
        }.runTaskTimer(DradaLor.getPlugin(), 5,5);

        //When the player logs in with fly still on, the Qi consumption timer is started again.
        if(CultivationFly.flyOnBool.get(event.getPlayer().getUniqueId()).equals(true)){
            // The Timer only keeps time and each run hands its work to the server thread. With a
            // period of 1000 ms and a delay of 0, flying costs 1 Qi per second starting at once.
            CultivationFly.timerflyHashMap.get(player.getUniqueId()).schedule(new TimerTask() {
                // The Timer this task runs on; a run handed over after that Timer was
                // cancelled and replaced does nothing.
                final Timer timer = CultivationFly.timerflyHashMap.get(player.getUniqueId());

                // This runs on the Timer's own thread, so every step that touches the player or
                // memory is passed to the server thread below.
                @Override
                public void run() {
                    Bukkit.getScheduler().runTask(DradaLor.getPlugin(), () -> {
                        // The check is by identity, so runs that were already queued on the server
                        // thread when the Timer was swapped also exit here.
                        if (CultivationFly.timerflyHashMap.get(player.getUniqueId()) != timer) return;
                        // When fly has been switched off, the task stops and its Timer is cancelled
                        // and swapped for a fresh one, so the next fly activation has a usable
                        // Timer.
                        if (CultivationFly.flyOnBool.get(player.getUniqueId()).equals(false)) {
                            // cancel() stops this TimerTask and the Timer cancel stops that
                            // Timer's thread; the rest of this run still goes through the Qi
                            // checks below.
                            cancel();
                            CultivationFly.timerflyHashMap.get(player.getUniqueId()).cancel();
                            CultivationFly.timerflyHashMap.replace(player.getUniqueId(), new Timer());
                            // Revoking permission to fly takes the player out of the air; the
                            // on/off flag itself was already set to false elsewhere.
                            player.setAllowFlight(false);
                            player.sendMessage("§e(!) Fly Disable");
                        }
                        // One Qi is charged per run while airborne. A player with fly enabled but
                        // standing on the ground pays nothing. For example, with Qi at 3 and the
                        // player flying, the runs at 0, 1 and 2 seconds leave 2, 1 and then 0, and
                        // the third run ends fly.
                        if (player.isFlying() || CultivationFly.flyOnBool.get(player.getUniqueId()).equals(false)) {
                            memory.setQi(memory.getQi() - 1);
                        } else {
                            // Leaves Qi unchanged while the player is on the ground.
                            memory.setQi(memory.getQi());
                        }
                        // A check of <= 0 rather than == 0 also ends fly if Qi was already
                        // negative when the task started.
                        if (memory.getQi() <= 0) {
                            cancel();
                            CultivationFly.timerflyHashMap.get(player.getUniqueId()).cancel();
                            CultivationFly.timerflyHashMap.replace(player.getUniqueId(), new Timer());
                            // Flying is turned off before the permission is revoked.
                            player.setFlying(false);
                            player.setAllowFlight(false);
                            player.sendMessage("§e(!) Fly Disable");
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * Saves the player's memory to disk, then clears it and the per-player mechanic state; it
     * relies on onJoin having registered the memory and the map entries first.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent event){

        Player player = event.getPlayer();
        // This is the object onJoin registered and its tasks have been changing, so the save below
        // captures Qi spent on flight and any other in-session changes.
        PlayerMemory memory = PlayerUtility.getPlayerMemory(event.getPlayer());

        File f = new File(PlayerUtility.getFolderPath(event.getPlayer()) + "/general.yml"); //Saving all memory into the player's data file
        // If the file does not exist yet, this yields an empty configuration, and the save below
        // creates the file.
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

        // Keys use the same Player string prefix that onJoin reads with; any change to the layout
        // must be made in both handlers.
        cfg.set(event.getPlayer() + ".stats.RealmLvL", memory.getRealmLvL());
        cfg.set(event.getPlayer() + ".stats.RealmStage", memory.getRealmStage());
        cfg.set(event.getPlayer() + ".stats.RealmExp", memory.getRealmExp());
        cfg.set(event.getPlayer() + ".stats.RealmExpMax", memory.getRealmExpMax());
        cfg.set(event.getPlayer() + ".stats.Qi", memory.getQi());
        cfg.set(event.getPlayer() + ".stats.MaxQi", memory.getMaxQi());
        cfg.set(event.getPlayer() + ".stats.Vita", memory.getVita());
        cfg.set(event.getPlayer() + ".stats.Attack", memory.getAttack());
        cfg.set(event.getPlayer() + ".stats.Armor", memory.getArmor());
        cfg.set(event.getPlayer() + ".stats.QiAbsorption", memory.getQiAbsorption());
        cfg.set(event.getPlayer() + ".stats.ExpAbsorption", memory.getExpAbsorption());
        // The spiritual root is stored under its own section, outside .stats, exactly as onJoin
        // reads it.
        cfg.set(player + ".SpiritualRoot.type", memory.getSpiritualRoot());
        cfg.set(event.getPlayer() + ".currency.SpiritStone", memory.getSpiritStone());
        // A failed save is only printed; the memory is cleared right after anyway, so that
        // session's changes are not written.
        try{ cfg.save(f); }catch (IOException e) { e.printStackTrace(); }

        // Cleared only after the save; the action-bar task still holds its own reference to the
        // old object until it cancels itself.
        PlayerUtility.setPlayerMemory(event.getPlayer(), null);//Resetting the player memory

        //Resetting all pending actions when the player logs off the server
        if(Meditation.MeditationHashMap.get(player.getUniqueId()).equals(true)){
            Meditation.MeditationHashMap.replace(player.getUniqueId(), false);
            // The old Timer is cancelled to end its thread; its replacement is then removed and
            // cancelled a few lines below.
            Meditation.timerHashMap.get(player.getUniqueId()).cancel();
            Meditation.timerHashMap.replace(player.getUniqueId(), new Timer());
        }
        // The fly toggle stays on for the next join, which starts the drain again on this fresh
        // Timer.
        if(CultivationFly.flyOnBool.get(player.getUniqueId()).equals(true)){
            // Cancelling stops the running drain for the session that is ending, and the fresh
            // Timer is what the fly restart in onJoin schedules on.
            CultivationFly.timerflyHashMap.get(player.getUniqueId()).cancel();
            CultivationFly.timerflyHashMap.replace(player.getUniqueId(), new Timer());
        }

        // The removed Timers are cancelled so that their threads end, and onJoin puts new ones in
        // when the player joins again.
        WalkOnWater.WalkOnWaterOn.remove(event.getPlayer().getUniqueId());
        // remove returns the stored Timer, which is then cancelled; a missing entry would make
        // this call throw.
        WalkOnWater.timerWalkOnWaterHashMap.remove(event.getPlayer().getUniqueId()).cancel();
        // Removes the Timer, which may be the one put in by the meditation reset above, and
        // cancels it.
        Meditation.timerHashMap.remove(player.getUniqueId()).cancel();
        Meditation.MeditationHashMap.remove(player.getUniqueId());
        Meditation.QimeditationOn.remove(player.getUniqueId());
        Meditation.ExpmeditationOn.remove(player.getUniqueId());
        // The CultivationFly entries are left in place, unlike every other mechanic map.
        AuraQi.attivoAuraQi.remove(player.getUniqueId());
    }
}
