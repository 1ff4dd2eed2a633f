// Stand-in for the weather mod: one vortex of a storm.
package dev.protomanly.pmweather.weather;

import net.minecraft.world.phys.Vec3;

public class Vorticy {
    private final Vec3 position;
    private final float width;
    public float windspeedMult;

    public Vorticy(Vec3 position, float width, float windspeedMult) {
        this.position = position;
        this.width = width;
        this.windspeedMult = windspeedMult;
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }
}
