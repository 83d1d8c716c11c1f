// Stand-in for Minecraft's Mob; a plain Mob is a passive one.
package net.minecraft.world.entity;

public class Mob extends Entity {
    public Mob(double x, double y, double z) { super(x, y, z); }
}
