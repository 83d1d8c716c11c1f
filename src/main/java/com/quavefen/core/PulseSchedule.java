package com.quavefen.core;

import java.util.Random;

/** Random pulse timing arithmetic with inclusive bounds. */
public final class PulseSchedule {
    private PulseSchedule() {}

    public static int nextDuration(Random random, int minTicks, int maxTicks) {
        int min = Math.min(minTicks, maxTicks);
        int max = Math.max(minTicks, maxTicks);
        // Reversed bounds are swapped, and both ends are inclusive, so 20 and 40 give 21 possible
        // values.
        return min + random.nextInt(max - min + 1);
    }

    /** Shrinks the upper pause bound toward the middle of the range as proximity increases. */
    public static int nextPause(
            Random random, int minTicks, int maxTicks, double proximity) {
        int min = Math.min(minTicks, maxTicks);
        int max = Math.max(minTicks, maxTicks);
        double clamped = Math.max(0.0, Math.min(1.0, proximity));

        // At proximity zero the full range is used. At one, the upper bound drops halfway
        // toward the minimum, so pauses become shorter.
        int effectiveMax = min + (int) Math.round((max - min) * (1.0 - 0.5 * clamped));
        // The factor never falls below 0.5, so effectiveMax never drops below min and the bound
        // stays at least one. For example, 20–40 at proximity 1 gives 20–30.
        return min + random.nextInt(effectiveMax - min + 1);
    }

    /** Returns the brightness drop for a zero-based tick within one pulse. */
    public static int dropAt(long elapsedTicks, int durationTicks, int maximumDrop) {
        // A duration of zero or less always yields 0. With a duration of 1, tick 0 is both first
        // and last, so it drops 1.
        if (elapsedTicks < 0 || elapsedTicks >= durationTicks || maximumDrop <= 0) return 0;

        // The first and last ticks drop only one level; every tick between uses the full drop.
        return elapsedTicks == 0 || elapsedTicks == durationTicks - 1 ? 1 : maximumDrop;
    }
}
