// Stand-in for the weather mod: unit and risk text helpers.
package dev.protomanly.pmweather.util;

public class Util {
    private static final String[] RISKS = {"NONE", "TSTM", "MRGL (1/5)", "SLGT (2/5)", "ENH (3/5)", "MDT (4/5)", "HIGH (5/5)"};

    public static float celsiusToFahrenheit(float celsius) {
        return celsius * 9.0f / 5.0f + 32.0f;
    }

    /** A risk level as its outlook text: whole steps from 0 (none) to 6 (high). */
    public static String riskToString(float risk) {
        return RISKS[Math.clamp((int) Math.floor(risk), 0, RISKS.length - 1)];
    }
}
