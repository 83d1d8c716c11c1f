// Stand-in for Minecraft's Blocks: air, what a level holds where nothing is set.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register(ResourceLocation.parse("minecraft:air"), new Block(0));

    private Blocks() {}
}
