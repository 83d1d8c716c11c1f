// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

public final class AABB {
    private final double minX, minY, minZ, maxX, maxY, maxZ;

    /**
     * Unlike the game's AABB, corners are not sorted into min and max.
     */
    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
    }

    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }
}
