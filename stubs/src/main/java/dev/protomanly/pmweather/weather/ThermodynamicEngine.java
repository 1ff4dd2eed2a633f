// Stand-in for the weather mod: moist air thermodynamics (temperatures in °C, pressures in hPa).
package dev.protomanly.pmweather.weather;

public class ThermodynamicEngine {
    public record AtmosphericDataPoint(float temperature, float dewpoint, float pressure) {
        /** The temperature that dry air of the same density would have. */
        public float virtualTemperature() {
            float vapour = vapourPressure(dewpoint);
            float mixingRatio = 0.622f * vapour / (pressure - vapour);
            return kelvinToCelsius(celsiusToKelvin(temperature) * (1 + 0.61f * mixingRatio));
        }
    }

    /** Saturation vapour pressure (Magnus). */
    public static float vapourPressure(float celsius) {
        return 6.112f * (float) Math.exp(17.67f * celsius / (celsius + 243.5f));
    }

    /** Relative humidity as a 0-1 fraction. */
    public static double getHumidity(float temperature, float dewpoint) {
        return vapourPressure(dewpoint) / vapourPressure(temperature);
    }

    public static float celsiusToKelvin(float celsius) {
        return celsius + 273.15f;
    }

    public static float kelvinToCelsius(float kelvin) {
        return kelvin - 273.15f;
    }
}
