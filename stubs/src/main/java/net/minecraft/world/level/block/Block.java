// Stand-in for Minecraft's Block, with one state and its own light emission.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final int lightEmission;
    private final BlockState defaultState = new BlockState(this);

    public Block(int lightEmission) { this.lightEmission = lightEmission; }

    public BlockState defaultBlockState() { return defaultState; }

    /** Forge's per-position light query; these blocks emit the same everywhere. */
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) { return lightEmission; }
}
