// Stand-in for Minecraft's client: the level in play, the player, and whether the game is paused.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public boolean paused;

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    public boolean isPaused() { return paused; }
}
