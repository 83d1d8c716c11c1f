// Stand-in for Forge's IForgeBlockState: the light query with a level and position, which by default
// asks the block. A mixin on BlockStateBase may put its own method of that shape in its place.
package net.minecraftforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface IForgeBlockState {
    default int getLightEmission(BlockGetter level, BlockPos pos) {
        BlockState state = (BlockState) this;
        return state.getBlock().getLightEmission(state, level, pos);
    }
}
