// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;

/**
 * A flat world from y = -64 up to below 320: STONE below y = 64 and AIR from 64 up, unless a block
 * was set.
 */
public class World {
    private record Position(int x, int y, int z) {
    }

    private final Map<Position, Material> changed = new ConcurrentHashMap<>();

    public Material getType(int x, int y, int z) {
        return changed.getOrDefault(new Position(x, y, z), y < 64 ? Material.STONE : Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        changed.put(new Position(x, y, z), type);
    }

    /**
     * Fixed range here; in Paper it depends on the world's dimension.
     */
    public int getMinHeight() {
        return -64;
    }

    public int getMaxHeight() {
        return 320;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /**
     * A chunk is 16 x 16 columns: chunk x = floor(x / 16), likewise z.
     */
    public Chunk getChunkAt(int chunkX, int chunkZ) {
        return new Chunk(this, chunkX, chunkZ);
    }
}
