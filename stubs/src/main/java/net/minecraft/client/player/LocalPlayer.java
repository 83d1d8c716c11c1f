// Stand-in for Minecraft's LocalPlayer: the player of this client, and whether it is a spectator.
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;

public final class LocalPlayer extends Entity {
    private boolean spectator;

    public LocalPlayer(double x, double y, double z) { super(x, y, z); }

    public boolean isSpectator() { return spectator; }

    public void setSpectator(boolean spectator) { this.spectator = spectator; }
}
