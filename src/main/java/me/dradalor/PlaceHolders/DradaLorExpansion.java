/*
 * Answers PlaceholderAPI requests by fetching the requesting player's PlayerMemory through
 * PlayerUtility and returning one stat as a string. Keys are compared ignoring case, so Qi and QI
 * both resolve to getQi. The ChunkDensityQi key reads the map kept by the ChunkDensityQi listener
 * instead of the player memory.
 */
package me.dradalor.PlaceHolders;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.dradalor.System.ChunkDensityQi;
import me.dradalor.data.PlayerMemory;
import me.dradalor.utility.PlayerUtility;

import org.bukkit.entity.Player;

/**
 * Exposes player stats to PlaceholderAPI under the DradaLor identifier.
 */
public class DradaLorExpansion extends PlaceholderExpansion {
    @Override
    public boolean canRegister(){
        // Returning true lets registration go ahead without checking for any other plugin.
        return true;
    }
    @Override
    public String getAuthor(){
        return "ExampleAuthor";
    }
    @Override
    public String getIdentifier(){
        // The identifier is the prefix players write in placeholders, as in %DradaLor_Qi%.
        return "DradaLor";
    }
    @Override
    public String getVersion(){
        return "1.0";
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier){
        // The memory is fetched before any key is matched, so even an unknown key performs the
        // lookup.
        PlayerMemory pM = PlayerUtility.getPlayerMemory(player);

        if(identifier.equalsIgnoreCase("RealmLvL")){
            return String.valueOf(pM.getRealmLvL());
        }
        if(identifier.equalsIgnoreCase("RealmStage")){
            return String.valueOf(pM.getRealmStage());
        }
        if(identifier.equalsIgnoreCase("RealmExp")){
            return String.valueOf(pM.getRealmExp());
        }
        if(identifier.equalsIgnoreCase("RealmExpMax")){
            return String.valueOf(pM.getRealmExpMax());
        }
        if(identifier.equalsIgnoreCase("Qi")){
            return String.valueOf(pM.getQi());
        }
        if(identifier.equalsIgnoreCase("MaxQi")){
            return String.valueOf(pM.getMaxQi());
        }
        if(identifier.equalsIgnoreCase("SpiritStone")){
            return String.valueOf(pM.getSpiritStone());
        }
        if(identifier.equalsIgnoreCase("SpiritualRoots")){
            return String.valueOf(pM.getSpiritualRoot());
        }
        if(identifier.equalsIgnoreCase("QiAbsorption")){
            return String.valueOf(pM.getQiAbsorption());
        }
        if(identifier.equalsIgnoreCase("ExpAbsorption")){
            return String.valueOf(pM.getExpAbsorption());
        }
        if(identifier.equalsIgnoreCase("ChunkDensityQi")){
            // Formats the stored density to one decimal place, so 4.796 is shown as 4.8.
            return String.format("%.1f", ChunkDensityQi.chunkDensity.get(player.getUniqueId()));
        }
        // null tells PlaceholderAPI the key is unknown.
        return null;
    }
}
