/*
 * Gives block states a light-emission lookup that reads the block's own value and, for client
 * levels only, hands it to ClientLighting for the final result.
 */
package com.quavefen.mixin;

import com.quavefen.client.ClientLighting;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class LightEmissionMixin {
    public int getLightEmission(BlockGetter level, BlockPos pos) {
        // The cast through Object lets this mixin be used as the block state it is applied to.
        BlockState state = (BlockState) (Object) this;
        int baseline = state.getBlock().getLightEmission(state, level, pos);
        // Only client levels are dimmed; any other getter keeps the block's normal value.
        if (level instanceof ClientLevel client) {
            return ClientLighting.emission(client, state, pos, baseline);
        }
        return baseline;
    }
}
