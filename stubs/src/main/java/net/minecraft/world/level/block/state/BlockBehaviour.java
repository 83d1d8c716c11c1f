// Stand-in for Minecraft's BlockBehaviour: BlockStateBase is the class that the mod's mixin targets.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    private BlockBehaviour() {}

    public abstract static class BlockStateBase {
        private final Block block;

        protected BlockStateBase(Block block) { this.block = block; }

        public Block getBlock() { return block; }
    }
}
