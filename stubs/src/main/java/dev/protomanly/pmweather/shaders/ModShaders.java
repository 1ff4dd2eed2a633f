// Stand-in for the weather mod: its cloud shader chain; nothing is drawn.
package dev.protomanly.pmweather.shaders;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;

import org.joml.Matrix4f;

public class ModShaders {
    private static PostChain clouds;

    /** The host loads the shaders: the cloud chain, with one pass. */
    public static void loadShaders() {
        clouds = new PostChain(List.of(new PostPass()));
    }

    public static PostChain getClouds() {
        return clouds;
    }

    /** Called each frame. */
    public static void renderShaders(float partialTicks, Camera camera, Matrix4f projMat, Matrix4f modelMat) {
    }
}
