// Stand-in for Minecraft's Zombie: a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

public final class Zombie extends Mob implements Enemy {
    public Zombie(double x, double y, double z) { super(x, y, z); }
}
