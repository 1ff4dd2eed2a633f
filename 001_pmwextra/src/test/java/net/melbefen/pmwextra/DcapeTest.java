/*
 * Runs Util.getDCAPE on two soundings of the same surface that differ only in their top height.
 * The sounding that reaches 8000 covers the 500 to 700 mb layer and yields a negative value for
 * these dry mid-levels. The one that stops at 2000 has no levels in that layer and yields exactly
 * zero.
 */
package net.melbefen.pmwextra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.protomanly.pmweather.weather.Sounding;
import dev.protomanly.pmweather.weather.WeatherHandler;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DcapeTest {
    @Test
    void negativeForDryMidLevelsAndZeroWithoutLevelsBetween500And700Mb() {
        WeatherHandler weather = new WeatherHandler(new Level(false), 30.0f, 5.0f, 1013.0f);
        Vec3 here = new Vec3(0, 64, 0);

        assertTrue(Util.getDCAPE(new Sounding(weather, here, weather.getWorld(), 200, 8000)) < 0);
        assertEquals(0.0f, Util.getDCAPE(new Sounding(weather, here, weather.getWorld(), 200, 2000)));
    }
}
