/*
 * Estimates downdraft CAPE from a sounding. It first picks the level between 500 and 700 mb with
 * the lowest theta-e as the downdraft parcel. It then lowers that parcel through every level at or
 * below it and adds up only the negative buoyancy. It returns 0 when no level lies in that band or
 * the sounding has no point at height 0, so the result is never positive.
 */
package net.melbefen.pmwextra;

import dev.protomanly.pmweather.weather.Sounding;
import dev.protomanly.pmweather.weather.ThermodynamicEngine;

import java.util.List;
import java.util.Map;

import net.minecraft.util.Mth;

public class Util {

    /**
     * Calculate DCAPE for a given sounding
     * Uses the level with the minimum theta-e between 500 and 700 mb as the downdraft parcel
     */
    public static float getDCAPE(Sounding sounding) {

        // Stays null until a level inside the pressure band is found.
        ThermodynamicEngine.AtmosphericDataPoint dcapeParcel = null;
        float minThetaE = Float.MAX_VALUE;

        // Find the level with the minimum theta-e
        for (Map.Entry<Integer, ThermodynamicEngine.AtmosphericDataPoint> entry : sounding.data.entrySet()) {
            ThermodynamicEngine.AtmosphericDataPoint dp = entry.getValue();

            // The band includes both ends, so levels at exactly 500 and exactly 700 mb count.
            if (dp.pressure() > 700 || dp.pressure() < 500) {
                continue;
            }

            float tK = ThermodynamicEngine.celsiusToKelvin(dp.temperature());
            // Approximate theta-e: the potential temperature plus 2500 times the ratio of the
            // Magnus-style vapour pressure at the dewpoint to the pressure.
            float thetaE = tK * (float)Math.pow(1000.0F / dp.pressure(), 0.2854F) + 2500.0F * 
            ((6.112F * (float)Math.exp((17.67F * dp.dewpoint()) / (dp.dewpoint() + 243.5F)) / dp.pressure()));

            // Because the comparison is strict, a tie keeps whichever level the map iteration
            // reached first.
            if (thetaE < minThetaE) {
                minThetaE = thetaE;
                dcapeParcel = dp;
            }
        }

        if (dcapeParcel == null) {
            return 0.0F;
        }

        if (sounding.getFromHeight(0) == null) {
            return 0.0F;
        }


        // Sorted ascending by key, so next always has the larger key and delta is positive.
        List<Map.Entry<Integer, ThermodynamicEngine.AtmosphericDataPoint>> set = sounding.data.entrySet().stream().sorted(Map.Entry.comparingByKey()).toList();
        float DCAPE = 0.0F;
        float parcelTempC = dcapeParcel.temperature();
        float parcelP = dcapeParcel.pressure();

        float rOverCp = 0.2854F;

        // The loop stops one entry early because each step also reads the following entry.
        for (int i = 0; i < set.size() - 1; i++) {
            Map.Entry<Integer, ThermodynamicEngine.AtmosphericDataPoint> entry = set.get(i);
            Map.Entry<Integer, ThermodynamicEngine.AtmosphericDataPoint> next = set.get(i + 1);
            ThermodynamicEngine.AtmosphericDataPoint dp = entry.getValue();

            // Skips levels whose pressure is lower than the parcel's, that is, levels above it.
            // The parcel's own level is kept, and there dryParcelT equals the parcel temperature.
            if (dp.pressure() < parcelP) {
                continue;
            }

            float delta = next.getKey() - entry.getKey();

            // Dry-lapse to get temp of descending parcel
            float dryParcelT = ThermodynamicEngine.kelvinToCelsius(ThermodynamicEngine.celsiusToKelvin(parcelTempC) * (float)Math.pow(dp.pressure() / parcelP, rOverCp));
            // Moist-adiabatic temperature of the parcel at this level
            float wetParcelT = Sounding.Parcel.WetLift(parcelP, parcelTempC, dp.pressure());
            float relHumidity = (float)ThermodynamicEngine.getHumidity(dp.temperature(), dp.dewpoint());
            float drynessFactor = 1.0F - relHumidity;
            // Mth.lerp moves from dryParcelT toward wetParcelT as drynessFactor grows. For
            // example, relative humidity 0.25 gives a factor of 0.75, so the result lies 75% of
            // the way from the dry temperature to the wet one.
            float evapCooledParcelT = Mth.lerp(drynessFactor, dryParcelT, wetParcelT);

            // Negative buoyancy of the parcel over this layer
            float lDCAPE = ((ThermodynamicEngine.celsiusToKelvin(evapCooledParcelT) - ThermodynamicEngine.celsiusToKelvin(dp.virtualTemperature())) / ThermodynamicEngine.celsiusToKelvin(dp.virtualTemperature())) * 9.807F;
            // Scaled by the key gap to this layer's neighbour, so a thicker layer contributes
            // more.
            lDCAPE *= delta;
            // Only negative contributions are added. For example, a parcel 2 K colder than a 300 K
            // environment gives -2/300*9.807, about -0.065, which over a delta of 100 adds about
            // -6.5.
            DCAPE += Math.min(lDCAPE, 0.0F);
        }

        return DCAPE;
    }
}
