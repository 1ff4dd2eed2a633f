// Stand-in for the weather mod: a vertical profile built from the weather handler's surface conditions.
package dev.protomanly.pmweather.weather;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Sounding {
    /** Levels by height above the surface. */
    public final Map<Integer, ThermodynamicEngine.AtmosphericDataPoint> data = new HashMap<>();

    /** Levels from the surface up to top, every step; standard lapse rates and pressure. */
    public Sounding(WeatherHandler handler, Vec3 position, Level level, int step, int top) {
        float surfaceKelvin = ThermodynamicEngine.celsiusToKelvin(handler.surfaceTemperature);
        for (int height = 0; height <= top; height += step) {
            float temperature = handler.surfaceTemperature - 0.0065f * height;
            float dewpoint = Math.min(temperature, handler.surfaceDewpoint - 0.0018f * height);
            float pressure = handler.surfacePressure * (float) Math.pow(1 - 0.0065f * height / surfaceKelvin, 5.2559);
            data.put(height, new ThermodynamicEngine.AtmosphericDataPoint(temperature, dewpoint, pressure));
        }
    }

    public ThermodynamicEngine.AtmosphericDataPoint getFromHeight(int height) {
        return data.get(height);
    }

    /** The surface-based parcel, or null without a surface level. */
    public Parcel getSBParcel() {
        ThermodynamicEngine.AtmosphericDataPoint surface = getFromHeight(0);
        return surface == null ? null : new Parcel(surface);
    }

    public static class Parcel {
        /** Pressure of the lifted condensation level. */
        public final float lclP;

        Parcel(ThermodynamicEngine.AtmosphericDataPoint surface) {
            double kelvin = ThermodynamicEngine.celsiusToKelvin(surface.temperature());
            double dewKelvin = ThermodynamicEngine.celsiusToKelvin(surface.dewpoint());
            // Bolton's LCL temperature, then the dry adiabat down to its pressure.
            double lclKelvin = 1 / (1 / (dewKelvin - 56) + Math.log(kelvin / dewKelvin) / 800) + 56;
            lclP = (float) (surface.pressure() * Math.pow(lclKelvin / kelvin, 3.5));
        }

        /** Temperature (°C) at pressure toP of a saturated parcel moved along the moist adiabat from fromP at celsius. */
        public static float WetLift(float fromP, float celsius, float toP) {
            int steps = Math.max(1, (int) Math.ceil(Math.abs(toP - fromP)));
            double dp = (toP - fromP) / steps, p = fromP, t = ThermodynamicEngine.celsiusToKelvin(celsius);
            for (int i = 0; i < steps; i++, p += dp) {
                double vapour = ThermodynamicEngine.vapourPressure(ThermodynamicEngine.kelvinToCelsius((float) t));
                double mixingRatio = 0.622 * vapour / (p - vapour);
                t += dp * (287.04 * t + 2.501e6 * mixingRatio)
                        / (p * (1005.7 + 2.501e6 * 2.501e6 * mixingRatio * 0.622 / (287.04 * t * t)));
            }
            return ThermodynamicEngine.kelvinToCelsius((float) t);
        }
    }
}
