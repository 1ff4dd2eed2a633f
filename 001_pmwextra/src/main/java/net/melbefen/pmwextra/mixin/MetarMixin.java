/*
 * Replaces the METAR block's chat report with a colored one. The injection at the head of
 * sendMessage reads wind, temperature, dew, soil moisture, three daily risk values and a peak
 * offset from the tag, and converts units according to the client config. It then sends one system
 * message to the local player and cancels the original method. A fire-risk tier is computed
 * locally from the unconverted wind speed, relative humidity and moisture. The daily risks are
 * colored by the prefix of the label that Util.riskToString returns.
 */
package net.melbefen.pmwextra.mixin;

import dev.protomanly.pmweather.block.MetarBlock;
import dev.protomanly.pmweather.config.ClientConfig;
import dev.protomanly.pmweather.util.Util;
import dev.protomanly.pmweather.weather.ThermodynamicEngine;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MetarBlock.class)
public class MetarMixin {
    @Inject(method = "sendMessage", at = @At("HEAD"), cancellable = true, remap = false)
    private static void coloredMetarMessage(CompoundTag data, CallbackInfo ci) {
        // Returning without cancelling lets the original sendMessage run when there is no local
        // player.
        if (Minecraft.getInstance().player == null)
            return;

        double windspeed = data.getDouble("windspeed");
        float windAngle = data.getFloat("windAngle");

        float temperature = data.getFloat("temp");
        float dew = data.getFloat("dew");
        float moisture = data.getFloat("moisture");

        // Humidity is computed here, before the imperial branch converts temperature and dew to
        // Fahrenheit, so it always sees the stored values.
        float humidity = (float) ThermodynamicEngine.getHumidity(temperature, dew);

        String windUnit = " MPH";
        String tempUnit = "°F";
        if (ClientConfig.metric) {
            // The factor 1.609 converts mph to km/h; only the displayed speed changes.
            windspeed *= 1.609;
            windUnit = " km/h";
            tempUnit = "°C";
        } else {
            temperature = Util.celsiusToFahrenheit(temperature);
            dew = Util.celsiusToFahrenheit(dew);
        }

        float risk1 = data.getFloat("day1");
        float risk2 = data.getFloat("day2");
        float risk3 = data.getFloat("day3");

        float peakRiskOffset = data.getFloat("peakOffset");

        // The humidity value is treated as a 0–1 fraction, e.g. 0.62 becomes 62; calcFireRisk
        // divides it back by 100.
        humidity *= 100;
        // calcFireRisk's rule is in mph, so it takes the stored speed, not the one shown.
        float fireRisk = calcFireRisk(data.getDouble("windspeed"), humidity, moisture);

        // The offset is divided by 20 and then by 60, so anything under 1200 shows "Now"; 7500
        // gives 6.25, floored to "In 6 minutes".
        String peakTime = peakRiskOffset < 20 * 60 ? "Now" :
                String.format("In %s minutes", (int) Math.floor(peakRiskOffset / 20 / 60));

        // The int casts truncate toward zero, so 12.9 shows as 12 and -3.7 as -3.
        Component message = Component.literal(
                "Wind: " + (int) windspeed + windUnit + " from " + (int) windAngle + "°\n")
                .append("Temp: " + (int) temperature + tempUnit + "\n")
                .append("Dew: " + (int) dew + tempUnit + "\n")
                .append("Humidity: " + (int) humidity + "%\n")
                .append("Soil Moisture: " + (int) moisture + "%\n")

                .append("Fire Risk: ").append(fireRisk(fireRisk)).append("\n")
                .append("0-24hr Risk: ").append(colorRisk(risk1)).append("\n")
                .append("24-48hr Risk: ").append(colorRisk(risk2)).append("\n")
                .append("48-72hr Risk: ").append(colorRisk(risk3)).append("\n")

                .append("0-24hr Risk Peak: " + peakTime);

        Minecraft.getInstance().player.sendSystemMessage(message);
        // Cancelling stops the original method from sending its own report as well.
        ci.cancel();
    }

    /**
     * Returns a tier from 0 to 3. Humidity above 85% raises the effective moisture: 95% gives
     * (0.95 - 0.85) × 2 = 0.20, so moisture is at least 20; at 97.5% and above this reaches the 25
     * cap.
     */
    @Unique
    private static float calcFireRisk(double windspeed, float humidity, float moisture) {
        // very humid air acts as a floor on the effective moisture (up to 25%)
        float roughHumidity = (humidity / 100f);
        roughHumidity = roughHumidity - 0.85f;
        roughHumidity = roughHumidity * 2;
        roughHumidity = Math.clamp(roughHumidity, 0, 0.25f);
        roughHumidity = roughHumidity * 100;
        moisture = Math.max(roughHumidity, moisture);

        // With 14 mph and moisture 0: wind adds (14/7)² = 4, dry soil adds 2, and the scale is 1,
        // giving 6 and tier 2. With moisture 20: 4 + 1 = 5, then 5 × 0.8^0.85 ≈ 4.1 truncates to
        // 4, giving tier 1. The clamp keeps intensity at 1 or more, even in calm, wet air.
        int intensity = 0; // max 10

        // wind less than 7 mph adds nothing
        intensity += (int) Math.pow(windspeed / 7, 2);

        // dry soil adds up to 2
        intensity += (int) (2 * Math.pow((100.0 - moisture) / 100, 1.15));

        // scale by dryness
        intensity = (int) Math.clamp(intensity * Math.pow((100.0 - moisture) / 100, 0.85), 1, 10);

        // Intensity 8–10 maps to 3, 5–7 to 2, 3–4 to 1, and 1–2 to 0.
        if (intensity >= 8) {
            // extreme
            return 3;
        }
        else if (intensity >= 5) {
            // critical
            return 2;
        }
        else if (intensity >= 3) {
            // elevated
            return 1;
        }
        return 0;
    }

    /**
     * Any value of 3 or more shows as EXTREME, and anything below 1 shows as NONE.
     */
    private static Component fireRisk(float risk) {
        String riskStr;
        ChatFormatting color;

        if (risk >= 3) {
            riskStr = "EXTREME (3/3)";
            color = ChatFormatting.LIGHT_PURPLE;
        }
        else if (risk >= 2) {
            riskStr = "CRITICAL (2/3)";
            color = ChatFormatting.DARK_RED;
        }
        else if (risk >= 1) {
            riskStr = "ELEVATED (1/3)";
            color = ChatFormatting.GOLD;
        }
        else {
            riskStr = "NONE (0/3)";
            color = ChatFormatting.WHITE;
        }

        return Component.literal(riskStr).withStyle(color);
    }

    /**
     * Any label whose prefix is not listed falls back to white.
     */
    private static Component colorRisk(float risk) {
        String riskStr = Util.riskToString(risk);
        ChatFormatting color;

        if (riskStr.startsWith("NONE")) {
            color = ChatFormatting.WHITE;
        }
        else if (riskStr.startsWith("TSTM")) {
            color = ChatFormatting.GREEN;
        }
        else if (riskStr.startsWith("MRGL")) {
            color = ChatFormatting.DARK_GREEN;
        }
        else if (riskStr.startsWith("SLGT")) {
            color = ChatFormatting.YELLOW;
        }
        else if (riskStr.startsWith("ENH")) {
            color = ChatFormatting.GOLD;
        }
        else if (riskStr.startsWith("MDT")) {
            color = ChatFormatting.RED;
        }
        else if (riskStr.startsWith("HIGH")) {
            color = ChatFormatting.LIGHT_PURPLE;
        }
        else {
            color = ChatFormatting.WHITE;
        }

        return Component.literal(riskStr).withStyle(color);
    }
}
