// Stand-in for Minecraft's light engine: checkBlock stores the light that the block at a position
// emits there, asked as the game asks it; no light spreads to other positions.
package net.minecraft.world.level.lighting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public final class LevelLightEngine {
    private final BlockGetter level;
    private final Map<Long, Integer> light = new HashMap<>();

    public LevelLightEngine(BlockGetter level) { this.level = level; }

    public void checkBlock(BlockPos pos) { light.put(pos.asLong(), level.getBlockState(pos).getLightEmission(level, pos)); }

    public int getLightValue(BlockPos pos) { return light.getOrDefault(pos.asLong(), 0); }
}
