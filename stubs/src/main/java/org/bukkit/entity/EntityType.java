// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARROW, FIREBALL,
    ZOMBIE, HUSK, DROWNED, ZOMBIE_VILLAGER, SKELETON, STRAY, ELDER_GUARDIAN, ENDER_DRAGON,
    SPIDER, CAVE_SPIDER, CREEPER, VEX, ENDERMAN, WITHER, GUARDIAN,
    PILLAGER, VINDICATOR, GHAST, BLAZE, MAGMA_CUBE, COW
}
