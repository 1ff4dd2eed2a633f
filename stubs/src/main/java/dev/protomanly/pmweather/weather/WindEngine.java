// Stand-in for the weather mod: the wind at a place.
package dev.protomanly.pmweather.weather;

import dev.protomanly.pmweather.event.GameBusClientEvents;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WindEngine {
    /** The client weather's wind where it covers this level, calm elsewhere. */
    public static Vec3 getWind(Vec3 position, Level level) {
        WeatherHandler handler = GameBusClientEvents.weatherHandler;
        return handler != null && handler.getWorld() == level ? handler.wind : new Vec3(0, 0, 0);
    }
}
