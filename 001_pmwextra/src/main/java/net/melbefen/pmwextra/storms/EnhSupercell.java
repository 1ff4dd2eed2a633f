package net.melbefen.pmwextra.storms;

import dev.protomanly.pmweather.weather.Sounding;
import dev.protomanly.pmweather.weather.Storm;
import dev.protomanly.pmweather.weather.ThermodynamicEngine;
import dev.protomanly.pmweather.weather.WeatherHandler;

import net.melbefen.pmwextra.Config;
import net.minecraft.world.phys.Vec3;

/**
 * The enhanced supercell. With environmentalCells on, its rain follows the relative humidity at the storm: none
 * below rainthreshold, rising linearly to full rain at 100 %. With it off, it rains as the base storm does.
 */
public class EnhSupercell extends Storm {
    // The humidity is read from a sounding at most once every 600 ticks, as ShaderMixin does for the LCL.
    private int lastSounding = -600;
    private float environmentalRain;

    public EnhSupercell(WeatherHandler handler, Vec3 position) {
        super(handler, position);
    }

    @Override
    public void tick() {
        super.tick();
        if (!Config.ENVIRONMENTAL_CELLS.get()) {
            return;
        }

        if (ticks - lastSounding >= 600) {
            lastSounding = ticks;
            ThermodynamicEngine.AtmosphericDataPoint surface = new Sounding(handler, position, level, 200, 8000).getFromHeight(0);
            float humidity = (float) ThermodynamicEngine.getHumidity(surface.temperature(), surface.dewpoint());
            float threshold = Config.RAIN_THRESHOLD.get().floatValue();
            environmentalRain = humidity < threshold ? 0.0f
                    : humidity >= 1.0f ? 1.0f : (humidity - threshold) / (1.0f - threshold);
        }
        rainIntensity = environmentalRain;
    }
}
