// Stand-in for the weather mod: a world's weather, its storms, and the surface conditions and wind the host sets.
package dev.protomanly.pmweather.weather;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WeatherHandler {
    private final Level world;
    private final List<Storm> storms = new ArrayList<>();
    public float surfaceTemperature, surfaceDewpoint, surfacePressure;
    public Vec3 wind = new Vec3(0, 0, 0);

    public WeatherHandler(Level world, float surfaceTemperature, float surfaceDewpoint, float surfacePressure) {
        this.world = world;
        this.surfaceTemperature = surfaceTemperature;
        this.surfaceDewpoint = surfaceDewpoint;
        this.surfacePressure = surfacePressure;
    }

    public Level getWorld() {
        return world;
    }

    public List<Storm> getStorms() {
        return storms;
    }

    public void tick() {
        storms.forEach(Storm::tick);
    }
}
