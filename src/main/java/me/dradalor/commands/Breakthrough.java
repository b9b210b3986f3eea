/*
 * Runs the Breakthrough command, which moves a player one step along a ladder of ten realms with
 * three stages each (Early, Middle, Late), but only once realm exp and qi have both reached their
 * caps. The method reads the player's PlayerMemory and spends the exp and qi. It then picks a
 * branch by stage and then by realm: Early and Middle move the stage on within the realm, and Late
 * moves to the next realm's Early stage. Every step doubles the qi and exp caps, adds 2 to vita,
 * attack and armor, and copies vita and attack to the player's max health and attack damage
 * attributes. The first four realm changes also announce a command and add a LuckPerms permission
 * node to the player.
 */
package me.dradalor.commands;

import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;

import org.bukkit.attribute.Attribute;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Has no fields. Every value it reads or changes lives in the PlayerMemory fetched on each call,
 * in the player's attributes or in LuckPerms data, so calls for different players share nothing
 * here.
 */
public class Breakthrough implements CommandExecutor {

    /**
     * Makes at most one step per call, chosen by the stage and realm stored before the call.
     * Reaching Qi Gathering Early from Mortal Early takes three calls: Early to Middle, Middle to
     * Late, and Late to the next realm.
     */
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // A sender that is not a player, such as the console, gets no message, and nothing
        // changes.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // The command name is compared ignoring case, so this executor does nothing for any
            // other command it may be bound to.
            if (command.getName().equalsIgnoreCase("Breakthrough")) {
                // Every check and update below reads and writes this one PlayerMemory object
                // through its getters and setters. Its stage and realm strings select the branch
                // that runs.
                PlayerMemory playerMemory = PlayerUtility.getPlayerMemory(player);
                // The LuckPerms user for this online player is looked up on every call, even when
                // the checks below fail. It is used only inside the permission lambdas of the
                // first four realm changes.
                User user = LuckPermsProvider.get().getPlayerAdapter(Player.class).getUser(player);
                // Both caps must be met. Exp 120 of 100 with qi 100 of 100 passes, but exp 120 of
                // 100 with qi 99 of 100 falls through to the message at the end. Values above a
                // cap also pass, because the test is >=.
                if (playerMemory.getRealmExp() >= playerMemory.getRealmExpMax() && playerMemory.getQi() >= playerMemory.getMaxQi()) {
                    // Mahayana Late has no next step: nothing is spent there, and the branch below
                    // only says the level is max.
                    if (!(playerMemory.getRealmStage().equalsIgnoreCase("Late") && playerMemory.getRealmLvL().equalsIgnoreCase("Mahayana"))) {
                        // The spend and this message come before the stage branches change
                        // anything, so they see the stage and realm the player had when the
                        // command ran. They also run for a stage or realm string that no branch
                        // below matches. In that case qi and exp are spent and nothing else
                        // changes.
                        player.sendMessage("§e"+"(!) Congratulation, you have advanced to the next realm");
                        // Qi is set from the old max, before any branch doubles it. For example,
                        // max qi 100 leaves qi at 50, then the max becomes 200, so the player ends
                        // at a quarter of the new cap. getMaxQi is an int, so the division
                        // truncates before Math.round runs: 101 gives 50, not 51.
                        playerMemory.setQi(Math.round(playerMemory.getMaxQi() / 2));
                        // Surplus exp carries over. Exp 150 against a cap of 100 leaves 50, and
                        // the cap then doubles to 200. Qi ends at half the old cap, which is below
                        // the new doubled cap whenever the cap is positive. So a second call
                        // straight away fails the qi test, even if the carried exp already covers
                        // the new exp cap.
                        playerMemory.setRealmExp(playerMemory.getRealmExp()-playerMemory.getRealmExpMax());
                    }
                    // Stages and realms are compared ignoring case. Late is the only stage that
                    // renames the realm. Early and Middle keep the realm name and only move the
                    // stage.
                    if (playerMemory.getRealmStage().equalsIgnoreCase("Early")) {
                        // Every realm branch inside Early runs the same steps, so the realm name
                        // only decides whether any of them runs. Mortal Early becomes Mortal
                        // Middle here, the first step on the ladder.
                        if (playerMemory.getRealmLvL().equalsIgnoreCase("Mortal")) {
                            playerMemory.setRealmStage("Middle");
                            // Every successful step doubles both caps, so they grow geometrically.
                            // From Mortal Early to Mahayana Late there are 29 doublings, about a
                            // 5x10^8 multiplier on the starting value. The caps are ints, so from
                            // the start of 10 the last two doublings, into Mahayana Middle and
                            // Late, overflow.
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            // The exp cap doubles together with the qi cap, so the two stay in the
                            // same ratio at every step.
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            // Vita, attack and armor each gain a flat 2 per step, while the caps
                            // double. A full climb from Mortal Early to Mahayana Late therefore
                            // adds 58 to each (29 steps of 2).
                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            // Armor is only stored in PlayerMemory. Unlike vita and attack, this
                            // method sets no attribute from it.
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            // Vita becomes the base max health: vita raised from 20 to 22 gives a
                            // base of 22 health points, which is eleven hearts. Setting the base
                            // value leaves any attribute modifiers on top of it and does not heal
                            // the player.
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            // Attack damage is written from the stored attack rather than raised
                            // by 2 from its current base. After each step both attributes match
                            // PlayerMemory, and any other change to their base values is
                            // overwritten.
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Qi Gathering")) {
                            // A player lands in Qi Gathering Early after the Mortal Late step. The
                            // move from here to Middle is the fourth doubling of the caps.
                            playerMemory.setRealmStage("Middle");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());

                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Foundation")) {
                            // Foundation Early to Middle is the seventh step from Mortal Early, so
                            // afterwards the caps stand at 128 times their starting values.
                            playerMemory.setRealmStage("Middle");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());

                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Golden Core")) {
                            // Golden Core Early to Middle is the tenth step. The caps are then
                            // 2^10 = 1024 times their start, and vita, attack and armor are each
                            // up by 20.
                            playerMemory.setRealmStage("Middle");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Nascent Soul")) {
                            // Nascent Soul Early to Middle is the thirteenth step, leaving the
                            // caps at 8192 times their start and each stat up by 26.
                            playerMemory.setRealmStage("Middle");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Soul Formation")) {
                            // Soul Formation Early to Middle is the sixteenth step, with caps at
                            // 65536 times their start.
                            playerMemory.setRealmStage("Middle");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Void Amalgamation")) {
                            // Void Amalgamation Early to Middle is the nineteenth step, with caps
                            // at 524288 times their start.
                            playerMemory.setRealmStage("Middle");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Body Integration")) {
                            playerMemory.setRealmStage("Middle");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Trancendence")) {
                            // This branch matches the realm string Trancendence, the same string
                            // the Late branch for Body Integration stores. The two must stay
                            // identical, or a player in this realm matches no branch.
                            playerMemory.setRealmStage("Middle");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Mahayana")) {
                            // Mahayana is the last realm, but its Early and Middle stages still
                            // advance like any other realm. Early to Middle is the 28th step.
                            playerMemory.setRealmStage("Middle");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        }
                    } else if (playerMemory.getRealmStage().equalsIgnoreCase("Middle")) {
                        // Example for Mortal Middle to Mortal Late: with a qi cap of 40 before the
                        // call, qi drops to 20 and the cap becomes 80.
                        if (playerMemory.getRealmLvL().equalsIgnoreCase("Mortal")) {
                            playerMemory.setRealmStage("Late");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Qi Gathering")) {
                            // Qi Gathering Middle to Late is the fifth step, so the caps reach 32
                            // times their start.
                            playerMemory.setRealmStage("Late");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());

                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Foundation")) {
                            playerMemory.setRealmStage("Late");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());

                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Golden Core")) {
                            // Golden Core Middle to Late is the eleventh step, with caps at 2048
                            // times their start.
                            playerMemory.setRealmStage("Late");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Nascent Soul")) {
                            playerMemory.setRealmStage("Late");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Soul Formation")) {
                            // Soul Formation Middle to Late is the seventeenth step, leaving caps
                            // at 131072 times their start and each stat up by 34.
                            playerMemory.setRealmStage("Late");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Void Amalgamation")) {
                            playerMemory.setRealmStage("Late");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Body Integration")) {
                            playerMemory.setRealmStage("Late");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Trancendence")) {
                            playerMemory.setRealmStage("Late");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Mahayana")) {
                            // Mahayana Middle to Late is the last step that changes anything.
                            // After it, the guard at the top skips the spend, and the Mahayana
                            // Late branch below only sends a message.
                            playerMemory.setRealmStage("Late");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        }
                    } else if (playerMemory.getRealmStage().equalsIgnoreCase("Late")) {
                        if (playerMemory.getRealmLvL().equalsIgnoreCase("Mortal")) {
                            // Mortal Late leads to Qi Gathering Early. This third step leaves the
                            // caps at 8 times their start and unlocks the first command.
                            playerMemory.setRealmLvL("Qi Gathering");
                            playerMemory.setRealmStage("Early");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                            // The unlock message is sent straight away, before the permission
                            // change below has been saved.
                            player.sendMessage("§e"+"(!) Unlocked Command: /WalkOnWater");
                            // modifyUser loads the user with this UUID, runs the lambda and saves
                            // the change. It returns a CompletableFuture that nothing here waits
                            // on, so the command returns before the save finishes.
                            LuckPermsProvider.get().getUserManager().modifyUser(player.getUniqueId(), (loadedUser) -> {
                                // The permission nodes follow the pattern
                                // DradaLor.<command>, and each is granted once, at its
                                // realm boundary.
                                user.data().add(Node.builder("DradaLor.walkonwater").build());
                            });
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Qi Gathering")) {
                            // Qi Gathering Late to Foundation Early is the sixth step, which
                            // leaves the caps at 64 times their start.
                            playerMemory.setRealmLvL("Foundation");
                            playerMemory.setRealmStage("Early");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                            // Qi Gathering Late -> Foundation unlocks /Fly through the
                            // DradaLor.fly node.
                            player.sendMessage("§e"+"(!) Unlocked Command: /Fly ");
                            LuckPermsProvider.get().getUserManager().modifyUser(player.getUniqueId(), (loadedUser) -> {
                                user.data().add(Node.builder("DradaLor.fly").build());
                            });
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Foundation")) {
                            // Foundation Late to Golden Core Early is the ninth step, with caps at
                            // 512 times their start. It announces /HealQi and adds the healqi
                            // node.
                            playerMemory.setRealmLvL("Golden Core");
                            playerMemory.setRealmStage("Early");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                            player.sendMessage("§e"+"(!) Unlocked Command: /HealQi ");
                            LuckPermsProvider.get().getUserManager().modifyUser(player.getUniqueId(), (loadedUser) -> {
                                user.data().add(Node.builder("DradaLor.healqi").build());
                            });

                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Golden Core")) {
                            // Golden Core Late to Nascent Soul Early is the twelfth step and adds
                            // the auraqi node. It is the last realm change here that announces a
                            // command or adds a node.
                            playerMemory.setRealmLvL("Nascent Soul");
                            playerMemory.setRealmStage("Early");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                            player.sendMessage("§e"+"(!) Unlocked Command: /AuraQi ");
                            LuckPermsProvider.get().getUserManager().modifyUser(player.getUniqueId(), (loadedUser) -> {
                                user.data().add(Node.builder("DradaLor.auraqi").build());
                            });
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Nascent Soul")) {
                            // From Nascent Soul Late on, realm changes only set the new name and
                            // stage and raise the stats. No message is sent beyond the general
                            // congratulation, and no node is added.
                            playerMemory.setRealmLvL("Soul Formation");
                            playerMemory.setRealmStage("Early");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Soul Formation")) {
                            // Soul Formation Late to Void Amalgamation Early is the eighteenth
                            // step, with caps at 262144 times their start.
                            playerMemory.setRealmLvL("Void Amalgamation");
                            playerMemory.setRealmStage("Early");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Void Amalgamation")) {
                            // Void Amalgamation Late to Body Integration Early is the 21st step,
                            // and each stat is then up by 42.
                            playerMemory.setRealmLvL("Body Integration");
                            playerMemory.setRealmStage("Early");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Body Integration")) {
                            // Body Integration Late stores the realm as Trancendence, the exact
                            // string the Early, Middle and Late branches for that realm compare
                            // against.
                            playerMemory.setRealmLvL("Trancendence");
                            playerMemory.setRealmStage("Early");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Trancendence")) {
                            // Trancendence Late to Mahayana Early is the final realm change, the
                            // 27th step. No Late branch moves on from Mahayana.
                            playerMemory.setRealmLvL("Mahayana");
                            playerMemory.setRealmStage("Early");
                            playerMemory.setMaxQi(playerMemory.getMaxQi() * 2);
                            playerMemory.setRealmExpMax(playerMemory.getRealmExpMax() * 2);

                            playerMemory.setVita(playerMemory.getVita() + 2);
                            playerMemory.setAttack(playerMemory.getAttack() + 2);
                            playerMemory.setArmor(playerMemory.getArmor() + 2);
                            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMemory.getVita());
                            player.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(playerMemory.getAttack());
                        } else if (playerMemory.getRealmLvL().equalsIgnoreCase("Mahayana")) {
                            // This runs only when exp and qi are both full at Mahayana Late. The
                            // guard at the top has already skipped the spend, so stats, caps and
                            // qi stay as they were, and repeating the call gives the same result.
                            player.sendMessage("§e"+"(!) Congratulation you are now lvl max");
                        }
                    }
                }
                else    {
                    // Sent whenever either cap is not met, at any stage including Mahayana Late,
                    // and nothing is changed.
                    player.sendMessage("§e"+"(!) You need full exp/qi for advance");
                }
            }
        }

        // Returning true tells the server the command was handled, so no usage text is shown,
        // whichever branch ran above.
        return true;
    }
}
