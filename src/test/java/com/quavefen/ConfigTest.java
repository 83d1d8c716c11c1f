package com.quavefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in a JVM of its own, since the mod reads its config once, at start. */
class ConfigTest {
    @Test void userValuesAreReadAtStartAndBadOnesSetBack(@TempDir Path game) throws Exception {
        Path file = game.resolve("config/paranoia_lighting-client.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[lighting]\nenabled = false\nhostileRadius = \"far\"\nscanBudgetPerTick = 99999\n");
        Main.start(game);
        String toml = Files.readString(file);
        assertTrue(toml.contains("enabled = false") && toml.contains("hostileRadius = 10.0") && toml.contains("scanBudgetPerTick = 640") && toml.contains("maxSimultaneousPulses = 4"), toml);
        JobsTest.torchBesideZombie("disabled");
        JobsTest.run("tick 40");
        // After 40 ticks the torch still reads its own 14, because enabled = false was kept.
        assertEquals(14, JobsTest.light(1, 64, 0));
    }
}
