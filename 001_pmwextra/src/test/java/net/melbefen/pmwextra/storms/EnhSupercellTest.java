/*
 * Spawns the enhanced supercell through its registered storm type, ticks it and reads
 * rainIntensity. humidity() computes the expected humidity from the handler's surface temperature
 * and dew point with the same ThermodynamicEngine call that the storm applies to its surface
 * sounding point. The teardown restores environmentalCells and the 0.5 rain threshold that the
 * expected values assume.
 */
package net.melbefen.pmwextra.storms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import dev.protomanly.pmweather.weather.Storm;
import dev.protomanly.pmweather.weather.ThermodynamicEngine;
import dev.protomanly.pmweather.weather.WeatherHandler;

import net.melbefen.pmwextra.Config;
import net.melbefen.pmwextra.PMWExtra;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EnhSupercellTest {
    private final WeatherHandler weather = new WeatherHandler(new ServerLevel(), 24.0f, 5.0f, 1013.0f);

    @BeforeAll
    static void load() throws Exception {
        // Loads the mod once so that ENH_SUPERCELL is registered before any test spawns from it.
        ModLoader.load(PMWExtra.class);
    }

    @AfterEach
    void defaults() {
        Config.ENVIRONMENTAL_CELLS.set(true);
        Config.RAIN_THRESHOLD.set(0.5);
    }

    private Storm spawnAndTick(int ticks) {
        // Each call spawns a new storm. Its first tick reads the sounding, so spawnAndTick(1)
        // reflects the current surface.
        Storm storm = PMWExtra.ENH_SUPERCELL.spawn(weather, new Vec3(0, 64, 0));
        for (int i = 0; i < ticks; i++) {
            storm.tick();
        }
        return storm;
    }

    private float humidity() {
        return (float) ThermodynamicEngine.getHumidity(weather.surfaceTemperature, weather.surfaceDewpoint);
    }

    @Test
    void rainFollowsHumidityAboveTheThreshold() {
        assertInstanceOf(EnhSupercell.class, spawnAndTick(0));
        // A dew point of 5 at this surface puts humidity below the 0.5 threshold, so there is no
        // rain.
        assertEquals(0.0f, spawnAndTick(1).rainIntensity, "dry air, below the threshold");

        weather.surfaceDewpoint = 19.0f;
        // Above the threshold, rain rises linearly: a humidity of h gives (h - 0.5) / (1 - 0.5).
        assertEquals((humidity() - 0.5f) / 0.5f, spawnAndTick(1).rainIntensity, 1e-5f);

        Config.RAIN_THRESHOLD.set((double) humidity());
        // When the threshold equals the humidity, the value is not below it, and (h - h) / (1 - h)
        // gives 0.
        assertEquals(0.0f, spawnAndTick(1).rainIntensity, "at the threshold");

        weather.surfaceDewpoint = weather.surfaceTemperature;
        // Setting the dew point equal to the temperature saturates the air, so humidity reaches 1
        // and rain is capped at full.
        assertEquals(1.0f, spawnAndTick(1).rainIntensity, 1e-5f, "saturated air");
    }

    @Test
    void humidityIsReadOnceEvery600Ticks() {
        weather.surfaceDewpoint = 19.0f;
        float before = (humidity() - 0.5f) / 0.5f;
        Storm storm = spawnAndTick(1);

        weather.surfaceDewpoint = 5.0f;
        // The first tick plus 599 more makes 600 ticks, which is still short of the next read. The
        // rain keeps the moist value even though the surface has dried.
        for (int i = 0; i < 599; i++) {
            storm.tick();
        }
        assertEquals(before, storm.rainIntensity, 1e-5f);
        storm.tick();
        // The next tick is 600 ticks after the first read, so the sounding is read again and the
        // dry surface stops the rain.
        assertEquals(0.0f, storm.rainIntensity);
    }

    @Test
    void withoutEnvironmentalCellsItRainsAsTheBaseStorm() {
        Config.ENVIRONMENTAL_CELLS.set(false);
        Storm base = new Storm(weather, new Vec3(0, 64, 0));
        for (int i = 0; i < 300; i++) {
            base.tick();
        }
        // With the option off, tick returns right after the base storm's tick, so 300 ticks should
        // leave the same rain as a plain Storm.
        assertEquals(base.rainIntensity, spawnAndTick(300).rainIntensity);
    }
}
