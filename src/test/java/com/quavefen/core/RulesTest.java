/*
 * Checks the pure rules behind dimming with fixed numbers: the drop that a hostile's distance
 * sets, the emission left after a drop, the random pulse lengths and pauses, the drop on each tick
 * of a pulse, and which block ids are excluded.
 */
package com.quavefen.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class RulesTest {
    @Test void proximityDropIsLinearCappedAndZeroOutsideTheRadius() {
        // A distance equal to the radius already counts as outside and gives no drop.
        assertEquals(0, ProximityDimming.targetDrop(10, 10, 1, 10));
        assertEquals(7, ProximityDimming.targetDrop(6, 10, 2, 20));
        // At 0.5 the result equals the fourth argument, the cap that the test name speaks of.
        assertEquals(10, ProximityDimming.targetDrop(0.5, 10, 1, 10));
        // An inner radius beyond the radius counts as just inside it.
        assertEquals(2, ProximityDimming.targetDrop(9.9995, 10, 12, 4));
    }

    @Test void emissionRoundsTheDropAndKeepsUnlitSourcesUnlit() {
        assertEquals(7, ProximityDimming.emissionFor(15, 7));
        // A drop larger than the emission gives 0, never a negative value.
        assertEquals(0, ProximityDimming.emissionFor(14, 20));
        assertEquals(0, ProximityDimming.emissionFor(0, 5));
    }

    @Test void pulseBoundsAreInclusiveEitherWayRoundAndPausesShortenAtProximityOne() {
        // A fixed seed and 2,000 draws make hitting every value in each range near certain; the
        // sorted sets are compared as lists.
        Random random = new Random(1);
        Set<Integer> durations = new TreeSet<>(), pauses = new TreeSet<>();
        for (int i = 0; i < 2_000; i++) {
            // Bounds passed high first, 40 then 20, must still give every duration from 20 to 40.
            durations.add(PulseSchedule.nextDuration(random, 40, 20));
            pauses.add(PulseSchedule.nextPause(random, 20, 40, 1));
        }
        assertEquals(IntStream.rangeClosed(20, 40).boxed().toList(), List.copyOf(durations));
        // With proximity 1, pauses cover only 20 to 30 of the 20 to 40 bounds.
        assertEquals(IntStream.rangeClosed(20, 30).boxed().toList(), List.copyOf(pauses));
    }

    @Test void pulseDropsOneLevelOnItsFirstAndLastTicks() {
        // For a 5-tick pulse of depth 3, ticks 0 and 4 drop 1, tick 2 drops the full 3, and ticks
        // 5 and -1 lie outside the pulse and drop nothing.
        assertEquals(1, PulseSchedule.dropAt(0, 5, 3));
        assertEquals(3, PulseSchedule.dropAt(2, 5, 3));
        assertEquals(1, PulseSchedule.dropAt(4, 5, 3));
        assertEquals(0, PulseSchedule.dropAt(5, 5, 3));
        assertEquals(0, PulseSchedule.dropAt(-1, 5, 3));
    }

    @Test void onlyMinecraftsOwnPathsAreExcluded() {
        // A waxed copper bulb path counts as excluded, just as the launcher test expects of its
        // oxidized form.
        assertTrue(SourceExclusions.isExcluded("minecraft", "waxed_weathered_copper_bulb"));
        assertFalse(SourceExclusions.isExcluded("othermod", "fire"));
        assertFalse(SourceExclusions.isExcluded("minecraft", "torch"));
    }
}
