package com.quavefen.core;

import java.util.Set;

/**
 * Block exclusions are matched by namespaced path so a resource pack or another mod with the same
 * block path cannot inherit Minecraft's vanilla exemptions.
 */
public final class SourceExclusions {
    /**
     * Set.of throws on duplicate entries when the class loads, so each path may appear only once.
     */
    private static final Set<String> PRESERVED_VANILLA_SOURCE_PATHS = Set.of(
            "fire",
            "soul_fire",
            "lava",
            "sea_lantern",

            // Copper bulbs keep their own brightness.
            "copper_bulb",
            "exposed_copper_bulb",
            "weathered_copper_bulb",
            "oxidized_copper_bulb",
            "waxed_copper_bulb",
            "waxed_exposed_copper_bulb",
            "waxed_weathered_copper_bulb",
            "waxed_oxidized_copper_bulb"
    );

    public static boolean isExcluded(String namespace, String path) {
        // Comparing from the literal makes a null namespace return false.
        return "minecraft".equals(namespace) && PRESERVED_VANILLA_SOURCE_PATHS.contains(path);
    }

    private SourceExclusions() {}
}
