package com.quavefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs, played through the stand-in launcher; each test has its own level and mob names. */
class JobsTest {
    /**
     * Shared by every test: the config is written here once by start, and levels and mobs stay in
     * Main's static maps between tests.
     */
    @TempDir static Path game;

    @BeforeAll static void start() throws Exception { Main.start(game); }

    static void run(String... lines) { for (String line : lines) Main.command(line); }

    static int light(int x, int y, int z) { return Minecraft.getInstance().level.getLightEngine().getLightValue(new BlockPos(x, y, z)); }

    /** A torch at 1 64 0 and a zombie beside it, in a new level; the torch is found on tick 15. */
    static void torchBesideZombie(String name) { run("level " + name, "block 1 64 0 minecraft:torch 14", "mob " + name + " 0.5 64.5 0.5 hostile"); }

    @Test void configIsWrittenWithDefaultsCommentsAndRanges() throws Exception {
        String toml = Files.readString(game.resolve("config/paranoia_lighting-client.toml"));
        // Counts fifteen settings, one per "key = value" line.
        assertEquals(15, toml.lines().filter(line -> line.contains(" = ")).count());
        assertTrue(toml.contains("[lighting]\n\t#Master switch.\n\tenabled = true") && toml.contains("#Range: 8 ~ 1024\n\tmaxTrackedTorches = 256"), toml);
    }

    @Test void hostileMobDimsLevelByLevelAndTheLightComesBack() {
        torchBesideZombie("dimming");
        run("block 1 64 -14 minecraft:torch 14", "mob calm 0.5 64.5 -13.5 passive", "tick 14");
        // From tick 15 the light falls one level every second tick: tick 15 gives 14 - 1/2 = 14,
        // tick 16 gives 13, and tick 34 gives 14 - 10 = 4.
        for (int tick = 15; tick <= 34; tick++) { run("tick 1"); assertEquals(14 - (tick - 14) / 2, light(1, 64, 0)); }
        // The torch beside the passive mob keeps 14, so only hostile mobs dim.
        assertEquals(14, light(1, 64, -14));
        run("remove dimming");
        // With the zombie gone, the light climbs back at the same rate: tick 35 gives 4 + 0 = 4,
        // tick 36 gives 5, and tick 54 gives 14.
        for (int tick = 35; tick <= 54; tick++) { run("tick 1"); assertEquals(4 + (tick - 34) / 2, light(1, 64, 0)); }
    }

    @Test void threatenedSourcesFlickerInShortPulsesNeverMoreThanFourAtOnce() {
        // Eight torches exactly at hostileRadius from the zombie: threatened, with no sustained drop.
        int[][] torches = {{10, 0}, {-10, 0}, {0, 10}, {0, -10}, {6, 8}, {8, 6}, {-6, -8}, {-8, -6}};
        run("level flicker");
        for (int[] torch : torches) run("block " + torch[0] + " 64 " + torch[1] + " minecraft:torch 14");
        // Every torch is due to pulse by the time the zombie comes, so the cap decides how many start.
        run("tick 80", "mob flicker 0.5 64.5 0.5 hostile");
        // Each string gathers the levels one torch reads during its current pulse, and is checked
        // and cleared on its first tick back at 14.
        String[] pulses = {"", "", "", "", "", "", "", ""};
        int most = 0;
        for (int tick = 0; tick < 400; tick++) {
            run("tick 1");
            int pulsing = 0;
            for (int i = 0; i < 8; i++) {
                int light = light(torches[i][0], 64, torches[i][1]);
                // A finished pulse must read 13, then one to four 12s, then 13: one level down on
                // its first and last ticks and two between, so 3 to 6 ticks in all.
                if (light < 14) { pulses[i] += light; ++pulsing; }
                else if (!pulses[i].isEmpty()) { assertTrue(pulses[i].matches("13(12){1,4}13"), pulses[i]); pulses[i] = ""; }
            }
            most = Math.max(most, pulsing);
        }
        // The most torches dimmed on any one tick must be exactly four, the pulse cap.
        assertEquals(4, most);
    }

    @Test void vanillaExclusionsNeverDimButTheSamePathElsewhereDoes() {
        // The first six ids are minecraft paths that must keep full emission; othermod:fire shares
        // a path with minecraft:fire but must still dim.
        String[] ids = {"minecraft:fire", "minecraft:soul_fire", "minecraft:lava", "minecraft:sea_lantern", "minecraft:copper_bulb", "minecraft:waxed_oxidized_copper_bulb", "othermod:fire"};
        run("level exclusions", "mob exclusions 0.5 64.5 0.5 hostile");
        // Index i sits at z = i - 3, so the six excluded blocks fill z -3 to 2 and othermod:fire
        // sits at z 3, each emitting 15.
        for (int i = 0; i < ids.length; i++) run("block 1 64 " + (i - 3) + " " + ids[i] + " 15");
        run("tick 40");
        for (int i = 0; i < 6; i++) assertEquals(15, light(1, 64, i - 3), ids[i]);
        assertTrue(light(1, 64, 3) < 15);
    }

    @Test void sweepCoversTheBoxAroundThePlayerAndDropsSourcesLeftBehind() {
        torchBesideZombie("sweep");
        run("block 20 64 0 minecraft:torch 14", "mob sweep2 19.5 64.5 0.5 hostile", "tick 30");
        assertTrue(light(1, 64, 0) < 14);
        // The torch at x = 20 has a zombie beside it but still reads 14 after 30 ticks, so it lies
        // outside the box swept around the player at the origin.
        assertEquals(14, light(20, 64, 0));
        // With the player at x = 9 the torch at x = 20 falls inside the box and dims.
        run("player 9 64 0", "tick 40");
        assertTrue(light(20, 64, 0) < 14);
        // The torch at x = 1 was dimmed for 70 ticks, so fading back would take many ticks;
        // reading 14 after one tick away shows that a source left behind is restored at once.
        run("player 30 64 0", "tick 1", "player 0 64 0");
        assertEquals(14, light(1, 64, 0));
    }

    @Test void aNearerCandidateReplacesAFartherIdleSourceWhenTrackingIsFull() {
        run("level full");
        // A 16 by 16 layer at y 57 holds 256 torches, as many as the default maxTrackedTorches of
        // 256, so tracking is full before the zombie comes.
        for (int x = -15; x <= 0; x++) for (int z = -15; z <= 0; z++) run("block " + x + " 57 " + z + " minecraft:torch 14");
        run("tick 30");
        torchBesideZombie("full");
        // The torch beside the zombie can dim only if it takes the place of one of the idle
        // torches below.
        run("tick 40");
        assertTrue(light(1, 64, 0) < 14);
    }

    @Test void spectatorRestoresEveryLightAndStopsTracking() {
        torchBesideZombie("spectator");
        run("tick 30", "spectator on", "tick 40");
        assertEquals(14, light(1, 64, 0));
        run("spectator off", "tick 40");
        assertTrue(light(1, 64, 0) < 14);
    }

    @Test void pauseHoldsDimmingAndTheClockAndLevelChangeRestoresTheOldLevel() {
        torchBesideZombie("pause");
        // At tick 20 the torch found on tick 15 has dropped (20 - 14) / 2 = 3 levels to 11, and 51
        // paused ticks must leave it there.
        run("tick 20", "pause on", "tick 51");
        assertEquals(11, light(1, 64, 0));
        // Tick 21 is odd, so no fade step; had the clock run while paused it would be tick 72.
        run("pause off", "tick 1");
        assertEquals(11, light(1, 64, 0));
        run("tick 1");
        assertEquals(10, light(1, 64, 0));
        // One tick in another level and a return must give the torch its full 14 back.
        run("level elsewhere", "tick 1", "level pause");
        assertEquals(14, light(1, 64, 0));
    }

    @Test void emissionHookDimsOnlyTheClientLevelInPlay() {
        torchBesideZombie("hook");
        run("tick 34");
        ClientLevel level = Minecraft.getInstance().level;
        BlockPos pos = new BlockPos(1, 64, 0);
        BlockState state = level.getBlockState(pos);
        // At tick 34 the torch is at its lowest, 4, but only when asked through the level in play;
        // a lambda BlockGetter or a new ClientLevel at the same position gets 14.
        assertEquals(4, state.getLightEmission(level, pos));
        assertEquals(14, state.getLightEmission(at -> state, pos));
        assertEquals(14, state.getLightEmission(new ClientLevel(), pos));
    }
}
