package com.quavefen.core;

/** Pure proximity-dimming arithmetic. */
public final class ProximityDimming {
    public static final int MAX_DROP = 14;

    private ProximityDimming() {}

    /** Returns zero outside the radius and a linear drop up to min(MAX_DROP, strength) at innerRadius. */
    public static int targetDrop(double distance, double radius, double innerRadius, int strength) {
        if (!Double.isFinite(distance) || distance >= radius || radius <= 0.0 || strength <= 0) return 0;
        // Keeps the divisor at least 0.001 so an inner radius at or beyond the radius cannot
        // divide by zero; a negative inner radius counts as zero.
        double safeInner = Math.max(0.0, Math.min(innerRadius, radius - 0.001));
        double proximity = Math.max(0.0, Math.min(1.0, (radius - distance) / (radius - safeInner)));
        // Radius 10, inner 2, distance 6, strength 20 gives proximity 0.5 and a drop of round(14 ×
        // 0.5) = 7.
        return (int) Math.round(Math.min(MAX_DROP, strength) * proximity);
    }

    /** Moves one light level toward the target. */
    public static int approach(int current, int target) {
        // Steps by at most one level per call and returns current unchanged once it reaches the
        // target.
        return current + Integer.compare(target, current);
    }

    /** Converts a dimming drop to a reduced light emission while keeping unlit sources unlit. */
    public static int emissionFor(int baseline, int drop) {
        if (baseline <= 0) return 0;
        int safeDrop = Math.max(0, Math.min(MAX_DROP, drop));
        // Baseline 15 with drop 7 gives reduction round(7.5) = 8 and emission 7.
        int reduction = (int) Math.round(baseline * (safeDrop / (double) MAX_DROP));
        return Math.max(0, baseline - reduction);
    }
}
