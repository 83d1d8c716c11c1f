// Stand-in for Minecraft's ClientLevel: blocks by position (air where none is set), entities, and a
// light engine that checks each position a block is set at. Every chunk inside the build height is loaded.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.AABB;

public final class ClientLevel implements BlockGetter {
    private final Map<Long, BlockState> blocks = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final LevelLightEngine lightEngine = new LevelLightEngine(this);

    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState()); }

    public void setBlock(BlockPos pos, BlockState state) {
        if (state.getBlock() == Blocks.AIR) blocks.remove(pos.asLong());
        else blocks.put(pos.asLong(), state);
        lightEngine.checkBlock(pos);
    }

    public void forEachBlock(BiConsumer<BlockPos, BlockState> action) { blocks.forEach((key, state) -> action.accept(BlockPos.of(key), state)); }

    public boolean hasChunkAt(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }

    public LevelLightEngine getLightEngine() { return lightEngine; }

    public void addEntity(Entity entity) { entities.add(entity); }

    /**
     * Tests only the entity's position against the box; the game returns any entity whose bounding
     * box meets the box.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(entity -> !entity.isRemoved() && box.contains(entity.getX(), entity.getY(), entity.getZ()))
            .filter(type::isInstance).map(type::cast).filter(filter).toList();
    }
}
