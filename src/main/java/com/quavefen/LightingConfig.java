/*
 * Defines the mod's client config schema once, in a static initializer, under a single "lighting"
 * section, and exposes each option as a static value handle that ClientLighting reads through
 * get() every tick. The builder order matters: the section is pushed before the options, popped
 * after them, and only then built into SPEC. Each defineInRange bound is checked per key, so no
 * pairing such as minimum below maximum is enforced here.
 */
package com.quavefen;

import net.minecraftforge.common.ForgeConfigSpec;

public final class LightingConfig {
    /**
     * Built last from the same builder that created every handle below; QuaveFen registers it as
     * the client config.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    /**
     * Used both as the dimming reach around each mob and as padding when ClientLighting gathers
     * nearby mobs, so raising it also widens the mob search box.
     */
    public static final ForgeConfigSpec.DoubleValue HOSTILE_RADIUS;
    /**
     * Half-width of the scan cube: with defaults 16 and 8 the box holds 33 × 33 × 17 = 18,513
     * positions, so at 640 per tick one sweep takes about 29 ticks.
     */
    public static final ForgeConfigSpec.IntValue SCAN_RADIUS;
    public static final ForgeConfigSpec.IntValue VERTICAL_RADIUS;
    public static final ForgeConfigSpec.IntValue SCAN_BUDGET;
    public static final ForgeConfigSpec.IntValue MAX_SOURCES;
    public static final ForgeConfigSpec.IntValue MAX_SIMULTANEOUS;
    public static final ForgeConfigSpec.IntValue DIM_AMOUNT;
    /**
     * Also the fixed pause used when a threat leaves during a pulse; ClientLighting takes the
     * smaller of this and MAX_INTERVAL there.
     */
    public static final ForgeConfigSpec.IntValue MIN_INTERVAL;
    public static final ForgeConfigSpec.IntValue MAX_INTERVAL;
    public static final ForgeConfigSpec.IntValue MIN_DURATION;
    public static final ForgeConfigSpec.IntValue MAX_DURATION;
    public static final ForgeConfigSpec.IntValue PROXIMITY_DIM_AMOUNT;
    /**
     * ClientLighting moves the sustained drop one approach step only on ticks that are a multiple
     * of this value.
     */
    public static final ForgeConfigSpec.IntValue FADE_STEP_TICKS;
    public static final ForgeConfigSpec.DoubleValue FULL_DIM_RADIUS;

    static {
        var builder = new ForgeConfigSpec.Builder();
        builder.comment(
            "Paranoia Lighting - visual changes on this client only; blocks remain unchanged on the server.",
            "Values are loaded on startup. One tick is about 0.05 seconds."
        ).push("lighting");
        ENABLED = builder.comment("Master switch.").define("enabled", true);
        HOSTILE_RADIUS = builder.comment("Maximum distance from a hostile mob to an affected light source, in blocks.")
            .defineInRange("hostileRadius", 10.0, 2.0, 12.0);
        PROXIMITY_DIM_AMOUNT = builder.comment("Maximum sustained light reduction as a hostile approaches. Measured on a 14-level reference; weaker sources scale proportionally.").defineInRange("proximityDimAmount", 10, 1, 13);
        FULL_DIM_RADIUS = builder.comment("Distance in blocks at which sustained dimming reaches its maximum; clamped below hostileRadius.")
            .defineInRange("fullDimRadius", 1.0, 0.0, 11.0);
        FADE_STEP_TICKS = builder.comment("Ticks per one-level brightness transition, both approaching and retreating.")
            .defineInRange("fadeStepTicks", 2, 1, 10);
        DIM_AMOUNT = builder.comment("Additional light levels removed by occasional flicker on top of sustained dimming.")
            .defineInRange("dimAmount", 2, 1, 4);
        MIN_DURATION = builder.comment("Minimum pulse length, in ticks.").defineInRange("minDurationTicks", 3, 3, 12);
        MAX_DURATION = builder.comment("Maximum pulse length, in ticks. The larger duration bound is used as the maximum.")
            .defineInRange("maxDurationTicks", 6, 3, 12);
        MIN_INTERVAL = builder.comment("Minimum pause between pulses on the same source, in ticks.")
            .defineInRange("minIntervalTicks", 60, 30, 1_200);
        MAX_INTERVAL = builder.comment("Maximum pause, in ticks. Closer mobs bias pauses toward the minimum.")
            .defineInRange("maxIntervalTicks", 160, 30, 2_400);
        SCAN_RADIUS = builder.comment("Light-source discovery radius around the player. Only already loaded chunks are queried.")
            .defineInRange("scanRadius", 16, 8, 24);
        // Vertical half-height of the scan box, also added to HOSTILE_RADIUS to size the vertical
        // mob search range.
        VERTICAL_RADIUS = builder.defineInRange("verticalScanRadius", 8, 4, 16);
        SCAN_BUDGET = builder.comment("Maximum block positions checked per client tick.")
            .defineInRange("scanBudgetPerTick", 640, 128, 4_096);
        MAX_SOURCES = builder.comment("Maximum tracked light sources; discovery stays bounded. Legacy config key retained for compatibility.").defineInRange("maxTrackedTorches", 256, 8, 1_024);
        MAX_SIMULTANEOUS = builder.comment("Maximum simultaneous extra flickers; sustained proximity dimming applies to every tracked source.")
            .defineInRange("maxSimultaneousPulses", 4, 1, 16);
        builder.pop();
        SPEC = builder.build();
    }
    private LightingConfig() {}
}
