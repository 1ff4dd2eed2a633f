// Stand-in for Minecraft: a shader uniform; it keeps the last value set so it can be read.
package net.minecraft.client.renderer;

public class Uniform {
    private float[] values = new float[0];

    public void set(float value) {
        values = new float[]{value};
    }

    public void set(float[] values) {
        this.values = values.clone();
    }

    public float[] get() {
        return values;
    }
}
