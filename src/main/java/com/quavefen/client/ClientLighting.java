/*
 * Dims and flickers light-emitting blocks near hostile mobs on the client by keeping a
 * per-position light drop that emission() subtracts from a block's baseline. At the end of each
 * unpaused tick it resets on a level change, scans a budgeted slice of a box around the player for
 * dimmable sources, refreshes the hostile mob list every fifth tick, then update() sets each
 * source's drop and asks the light engine to recheck changed blocks. SOURCES and the scan cursor
 * are used only by the tick handler; emission() reads only DROPS and activeLevel.
 */
package com.quavefen.client;

import com.quavefen.LightingConfig;
import com.quavefen.QuaveFen;
import com.quavefen.core.ProximityDimming;
import com.quavefen.core.PulseSchedule;
import com.quavefen.core.SourceExclusions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = QuaveFen.ID, value = Dist.CLIENT)
public final class ClientLighting {
    /**
     * Keyed by BlockPos.asLong; discover() keeps its size at or below MAX_SOURCES.
     */
    private static final Map<Long, LightSource> SOURCES = new HashMap<>();
    /**
     * Holds only nonzero drops; a missing key means no dimming, and removing a nonzero entry is
     * followed by relight so the block returns to full emission.
     */
    private static final Map<Long, Integer> DROPS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static volatile ClientLevel activeLevel;
    private static BlockPos scanCenter;
    private static int scanIndex;
    /**
     * Counts enabled, unpaused ticks since the last reset and drives pulse timing and every modulo
     * cadence below.
     */
    private static long ticks;
    private static List<Mob> nearby = List.of();

    private static final class LightSource {
        /**
         * pulseStart of -1 means no pulse is running; drop is the value last written to DROPS,
         * steadyDrop the sustained part before any pulse.
         */
        final BlockPos pos; long nextPulse; long pulseStart = -1; int duration; int drop; int steadyDrop;
        /**
         * nextInt(41) yields 0 to 40, so a new source may first pulse 20 to 60 ticks after
         * discovery.
         */
        LightSource(BlockPos pos) { this.pos = pos; this.nextPulse = ticks + 20 + RANDOM.nextInt(41); }
    }

    public static int originalEmission(ClientLevel level, BlockState state, BlockPos pos) { return state.getBlock().getLightEmission(state, level, pos); }
    private static boolean isExcluded(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return SourceExclusions.isExcluded(id.getNamespace(), id.getPath());
    }
    private static boolean canDim(ClientLevel level, BlockState state, BlockPos pos) { return originalEmission(level, state, pos) > 0 && !isExcluded(state); }

    public static int emission(ClientLevel level, BlockState state, BlockPos pos, int baseline) {
        // Blocks in any other level, or with no baseline light, pass through unchanged.
        if (level != activeLevel || baseline <= 0) return baseline;
        int drop = DROPS.getOrDefault(pos.asLong(), 0);
        return drop == 0 || isExcluded(state) ? baseline : ProximityDimming.emissionFor(baseline, drop);
    }

    @SubscribeEvent public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.getInstance();
        // Also fires when the level becomes null; reset clears dimming before replacing
        // activeLevel, so the relights go to the old level.
        if (mc.level != activeLevel) reset(mc.level);
        if (mc.level == null || mc.player == null) return;
        // Disabling keeps activeLevel and ticks, so re-enabling resumes with a fresh scan instead
        // of a full reset.
        if (!LightingConfig.ENABLED.get() || mc.player.isSpectator()) { clearDimming(); SOURCES.clear(); scanCenter = null; nearby = List.of(); return; }
        // Returning before ++ticks freezes pulse timers and fade steps while paused.
        if (mc.isPaused()) return;
        ++ticks;
        discover(mc.level, mc.player.blockPosition());
        if (ticks % 5 == 0) {
            // Padding the player box by scan radius plus hostile radius finds mobs near sources at
            // the scan edge; defaults give 16 + 10 + 1 = 27 blocks sideways and 8 + 10 + 1 = 19
            // vertically.
            double horizontalRange = LightingConfig.SCAN_RADIUS.get() + LightingConfig.HOSTILE_RADIUS.get() + 1;
            double verticalRange = LightingConfig.VERTICAL_RADIUS.get() + LightingConfig.HOSTILE_RADIUS.get() + 1;
            nearby = mc.level.getEntitiesOfClass(Mob.class,
                mc.player.getBoundingBox().inflate(horizontalRange, verticalRange, horizontalRange),
                mob -> mob instanceof Enemy && mob.isAlive() && !mob.isRemoved());
        }
        update(mc.level, mc.player.blockPosition());
    }

    private static void reset(ClientLevel next) {
        clearDimming();
        SOURCES.clear(); nearby = List.of(); scanCenter = null; scanIndex = 0; ticks = 0; activeLevel = next;
    }
    private static void clearDimming() {
        // Keys are copied first so the cleared map makes emission() return the baseline when each
        // old position is relit.
        List<Long> old = new ArrayList<>(DROPS.keySet());
        DROPS.clear();
        if (activeLevel != null) for (long key : old) relight(activeLevel, BlockPos.of(key));
    }
    private static void relight(ClientLevel level, BlockPos pos) { if (level.hasChunkAt(pos)) level.getLightEngine().checkBlock(pos); }

    private static void discover(ClientLevel level, BlockPos player) {
        int radius = LightingConfig.SCAN_RADIUS.get(); int vertical = LightingConfig.VERTICAL_RADIUS.get();
        // Restarts the sweep around the player once they are more than 8 blocks (squared distance
        // 64) from the current center.
        if (scanCenter == null || scanCenter.distSqr(player) > 64) { scanCenter = player.immutable(); scanIndex = 0; }
        int width = radius * 2 + 1; int height = vertical * 2 + 1; int total = width * width * height;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int n = 0; n < Math.min(total, LightingConfig.SCAN_BUDGET.get()); ++n) {
            int index = scanIndex++;
            // Linear index walks x fastest, then z, then y across the scan box.
            cursor.set(scanCenter.getX() + index % width - radius, scanCenter.getY() + index / (width * width) - vertical,
                scanCenter.getZ() + (index / width % width) - radius);
            if (level.hasChunkAt(cursor) && canDim(level, level.getBlockState(cursor), cursor)) {
                long key = cursor.asLong();
                if (!SOURCES.containsKey(key)) {
                    // When full, a farther source may be evicted; if none is, the second size
                    // check skips this candidate.
                    if (SOURCES.size() >= LightingConfig.MAX_SOURCES.get()) evictFarther(player, cursor);
                    if (SOURCES.size() < LightingConfig.MAX_SOURCES.get()) SOURCES.put(key, new LightSource(cursor.immutable()));
                }
            }
            // A finished sweep restarts at the player's current position.
            if (scanIndex >= total) { scanIndex = 0; scanCenter = player.immutable(); break; }
        }
    }
    private static void evictFarther(BlockPos player, BlockPos candidate) {
        // Only a non-pulsing source strictly farther than the candidate qualifies; the farthest
        // one wins and its dimming is undone.
        LightSource farthest = null; double distance = candidate.distSqr(player);
        for (LightSource source : SOURCES.values()) {
            double current = source.pos.distSqr(player);
            if (source.pulseStart < 0 && current > distance) { distance = current; farthest = source; }
        }
        if (farthest != null) { SOURCES.remove(farthest.pos.asLong()); if (DROPS.remove(farthest.pos.asLong()) != null) relight(activeLevel, farthest.pos); }
    }

    private static void update(ClientLevel level, BlockPos player) {
        double radius = LightingConfig.HOSTILE_RADIUS.get(); double radiusSquared = radius * radius; int active = 0;
        // Counted fresh each tick, then adjusted as pulses start and end so MAX_SIMULTANEOUS holds
        // within this pass.
        for (LightSource source : SOURCES.values()) if (source.pulseStart >= 0) ++active;
        Iterator<Map.Entry<Long, LightSource>> iterator = SOURCES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, LightSource> entry = iterator.next(); LightSource source = entry.getValue();
            // The 2-block margin keeps sources just outside the scan box tracked; beyond it, or
            // when unloaded or no longer dimmable, a source is dropped and relit.
            int range = LightingConfig.SCAN_RADIUS.get() + 2;
            int vertical = LightingConfig.VERTICAL_RADIUS.get() + 2;
            if (Math.abs(source.pos.getX() - player.getX()) > range || Math.abs(source.pos.getZ() - player.getZ()) > range || Math.abs(source.pos.getY() - player.getY()) > vertical || !level.hasChunkAt(source.pos) || !canDim(level, level.getBlockState(source.pos), source.pos)) {
                if (source.pulseStart >= 0) --active;
                if (DROPS.remove(entry.getKey()) != null) relight(level, source.pos);
                iterator.remove();
                continue;
            }
            // Finds the squared distance from the closest living mob within the radius to the
            // block's center; it stays radiusSquared if none is in range.
            double distance = radiusSquared; boolean threatened = false;
            for (Mob mob : nearby) {
                if (!mob.isAlive() || mob.isRemoved()) continue;
                double distanceToSource = mob.distanceToSqr(source.pos.getX() + 0.5, source.pos.getY() + 0.5, source.pos.getZ() + 0.5);
                if (distanceToSource <= radiusSquared) { threatened = true; distance = Math.min(distance, distanceToSource); }
            }
            // A pulse whose threat left ends at once, followed by the shorter of the two interval
            // bounds.
            if (!threatened && source.pulseStart >= 0) { source.pulseStart = -1; --active; source.nextPulse = ticks + Math.min(LightingConfig.MIN_INTERVAL.get(), LightingConfig.MAX_INTERVAL.get()); }
            if (source.pulseStart < 0 && threatened && ticks >= source.nextPulse && active < LightingConfig.MAX_SIMULTANEOUS.get()) {
                source.pulseStart = ticks; source.duration = PulseSchedule.nextDuration(RANDOM, LightingConfig.MIN_DURATION.get(), LightingConfig.MAX_DURATION.get()); ++active;
            }
            int target = threatened ? ProximityDimming.targetDrop(Math.sqrt(distance), radius, LightingConfig.FULL_DIM_RADIUS.get(), LightingConfig.PROXIMITY_DIM_AMOUNT.get()) : 0;
            // With FADE_STEP_TICKS of 2, steadyDrop takes one approach step every other tick.
            if (ticks % LightingConfig.FADE_STEP_TICKS.get() == 0) source.steadyDrop = ProximityDimming.approach(source.steadyDrop, target);
            int drop = source.steadyDrop;
            if (source.pulseStart >= 0) {
                long elapsed = ticks - source.pulseStart;
                // The pulse adds on top of the sustained drop, capped at
                // ProximityDimming.MAX_DROP.
                drop = Math.min(ProximityDimming.MAX_DROP, drop + PulseSchedule.dropAt(elapsed, source.duration, LightingConfig.DIM_AMOUNT.get()));
                if (elapsed >= source.duration) {
                    source.pulseStart = -1; --active;
                    // The last argument is closeness: a mob 2.5 blocks away with radius 10 gives 1
                    // - 0.25 = 0.75, one at the edge gives 0.
                    source.nextPulse = ticks + PulseSchedule.nextPause(RANDOM, LightingConfig.MIN_INTERVAL.get(), LightingConfig.MAX_INTERVAL.get(), 1 - Math.sqrt(distance) / radius);
                }
            }
            // A changed drop is published or removed and relit at once; an unchanged nonzero drop
            // is still rechecked every even tick.
            if (drop != source.drop) { source.drop = drop; if (drop == 0) DROPS.remove(entry.getKey()); else DROPS.put(entry.getKey(), drop); relight(level, source.pos); }
            else if (drop > 0 && ticks % 2 == 0) relight(level, source.pos);
        }
    }

    private ClientLighting() {}
}
