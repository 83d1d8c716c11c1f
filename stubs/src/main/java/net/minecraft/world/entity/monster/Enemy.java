// Stand-in for Minecraft's Enemy: the marker of a hostile mob.
package net.minecraft.world.entity.monster;

public interface Enemy {}
