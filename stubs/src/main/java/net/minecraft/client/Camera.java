// Stand-in for Minecraft: the render camera.
package net.minecraft.client;

public class Camera {
}
