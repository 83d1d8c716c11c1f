// Stand-in for Minecraft's BlockState, with Forge's IForgeBlockState on it.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.extensions.IForgeBlockState;

public final class BlockState extends BlockBehaviour.BlockStateBase implements IForgeBlockState {
    public BlockState(Block block) { super(block); }
}
