// Stand-in for the Paper 1.20 API (no registry here serves it): written from this project's calls, only what they and the stand-in server use.
package org.bukkit;

import org.bukkit.block.Block;

public class Chunk {
    private final World world;
    private final int x;
    private final int z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    /**
     * x and z are relative to the chunk (0 to 15), y is the world's, within its height.
     */
    public Block getBlock(int x, int y, int z) {
        // Paper also rejects x, z outside 0-15; not here.
        if (y < world.getMinHeight() || y >= world.getMaxHeight()) {
            throw new IllegalArgumentException("y out of range (expected " + world.getMinHeight() + " to " + (world.getMaxHeight() - 1) + ", got " + y + ")");
        }
        return world.getBlockAt(this.x * 16 + x, y, this.z * 16 + z);
    }
}
