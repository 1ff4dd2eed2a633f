// Stand-in for Minecraft: the client, with its player (null until one joins).
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
