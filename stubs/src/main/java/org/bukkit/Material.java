// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit;

public enum Material {
    AIR, STONE, WATER, BARRIER, DIAMOND, ENCHANTED_BOOK,
    COAL_ORE, COAL_BLOCK, IRON_ORE, IRON_BLOCK, REDSTONE_ORE, REDSTONE_BLOCK, DIAMOND_ORE, DIAMOND_BLOCK,
    ANCIENT_DEBRIS, NETHERITE_BLOCK, EMERALD_ORE, EMERALD_BLOCK, LAPIS_ORE, LAPIS_BLOCK, GOLD_ORE, GOLD_BLOCK,
    AMETHYST_CLUSTER, AMETHYST_BLOCK, NETHER_QUARTZ_ORE, QUARTZ_BLOCK
}
