/*
 * Checks the cloud post-processing uniforms that ModShaders.renderShaders sets each frame, reading
 * them back from the first pass of the cloud chain through the PostChainMixin accessor. Setup
 * installs the shared weather handler as the client's weather, adds a local player and loads the
 * shaders. Teardown puts the four changed config flags back to their spec defaults so that one
 * test's changes do not reach the next. Each test sets ticks, day time, storms or flags, renders
 * one frame and then asserts on uniform values.
 */
package net.melbefen.pmwextra;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.protomanly.pmweather.event.GameBusClientEvents;
import dev.protomanly.pmweather.mixin.PostChainMixin;
import dev.protomanly.pmweather.shaders.ModShaders;
import dev.protomanly.pmweather.weather.Storm;
import dev.protomanly.pmweather.weather.Vorticy;
import dev.protomanly.pmweather.weather.WeatherHandler;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The cloud chain's uniforms, as ShaderMixin sets them each frame. */
class CloudShaderTest {
    /**
     * A client-side level, shared by the weather handler and the local player.
     */
    private final Level world = new Level(true);
    /**
     * The first test depends on this surface being dry enough to place the LCL far above the
     * ground, and it later raises surfaceDewpoint to 23 to moisten it.
     */
    private final WeatherHandler weather = new WeatherHandler(world, 24.0f, 5.0f, 1013.0f);

    @BeforeEach
    void client() {
        // Frames in these tests read the client's weather from this static field.
        GameBusClientEvents.weatherHandler = weather;
        Minecraft.getInstance().player = new LocalPlayer(world, new Vec3(0, 64, 0));
        // Without loading the shaders, getClouds would have no chain to read uniforms from.
        ModShaders.loadShaders();
    }

    @AfterEach
    void reset() {
        // These values match the client and server spec defaults that ConfigTest checks.
        Minecraft.getInstance().player = null;
        Config.LCL_CLOUDS.set(true);
        Config.RENDER_SUBVORTS.set(false);
        Config.MORNING_FOG.set(true);
        Config.WONKY_TORNADOES.set(false);
    }

    /**
     * Uniform values come back as arrays, and scalar uniforms are read from slot 0.
     */
    private static float uniform(String name) {
        return uniforms(name)[0];
    }

    private static float[] uniforms(String name) {
        // Only the first pass of the cloud chain is inspected, so a uniform that is set on later
        // passes alone would not show up here.
        return ((PostChainMixin) ModShaders.getClouds()).getPasses().getFirst().getEffect().safeGetUniform(name).get();
    }

    private static void frame() {
        // Renders at partial tick 0 with a default camera and identity matrices, because these
        // tests only look at uniforms.
        ModShaders.renderShaders(0, new Camera(), new Matrix4f(), new Matrix4f());
    }

    @Test
    void lclHeightEasesTowardTheSoundingEvery600Ticks() {
        // Advances 600 ticks so that the first sounding read is due before the frame.
        for (int i = 0; i < 600; i++) {
            world.tick();
        }
        // A dry surface puts the LCL far above 960.5 hPa: the target moves the most it may, 100.
        frame();
        // The first eased step goes 0.008 of the way from 0 to the target of 100, which gives 0.8.
        assertEquals(0.8f, uniform("lclHeight"), 1e-4f);

        // A moist surface now would lower it, but the sounding is only read again 600 ticks on.
        weather.surfaceDewpoint = 23.0f;
        world.tick();
        frame();
        // The target is still 100 because no new read has happened, so the value moves 0.008 of
        // the remaining 99.2: 0.8 + 0.7936 = 1.5936.
        assertEquals(0.8f + 0.008f * 99.2f, uniform("lclHeight"), 1e-4f);

        Config.LCL_CLOUDS.set(false);
        frame();
        // With LCL clouds off, the uniform is forced to 0 no matter what has already been eased.
        assertEquals(0.0f, uniform("lclHeight"));
    }

    @Test
    void subvorticesArePackedOnlyWithRenderSubvorts() {
        // The first storm has two vortices and the second has seven, one more than the six slots a
        // storm gets below.
        Storm first = new Storm(weather, new Vec3(0, 64, 0));
        first.vorticies.add(new Vorticy(new Vec3(1, 64, 2), 30, 0.5f));
        first.vorticies.add(new Vorticy(new Vec3(3, 64, 4), 40, 0.7f));
        Storm second = new Storm(weather, new Vec3(0, 64, 0));
        for (int v = 0; v < 7; v++) {
            second.vorticies.add(new Vorticy(new Vec3(10 + v, 64, 20 + v), v, v / 10.0f));
        }
        weather.getStorms().add(first);
        weather.getStorms().add(second);

        frame();
        // With subvortex rendering off, every one of the 16 count slots stays 0.
        assertArrayEquals(new float[16], uniforms("subvortexCount"));

        Config.RENDER_SUBVORTS.set(true);
        frame();
        float[] counts = uniforms("subvortexCount");
        float[] positions = uniforms("subvortexPositions");
        // Each storm gets a count slot. The second storm reports 6 of its 7 vortices, and the
        // third slot is empty because there are only two storms.
        assertArrayEquals(new float[]{2, 6, 0}, new float[]{counts[0], counts[1], counts[2]});
        // Positions are stored as x, z pairs, so (1,2) and (3,4) are the first storm's two
        // vortices.
        assertArrayEquals(new float[]{1, 2, 3, 4}, new float[]{positions[0], positions[1], positions[2], positions[3]});
        // Each storm takes six slots. Slot 11 (indices 22 and 23) is the second storm's sixth
        // vortex, v = 5 at (15, 25). Slot 12, where a third storm would start, is zero.
        assertArrayEquals(new float[]{15, 25, 0}, new float[]{positions[22], positions[23], positions[24]});
        // Width slot 1 is the first storm's second vortex, which has width 40.
        assertEquals(40, uniforms("subvortexWidths")[1]);
        // Intensity slot 11 is v = 5 of the second storm, so its intensity is 5 / 10 = 0.5.
        assertEquals(0.5f, uniforms("subvortexIntensities")[11]);
        // Slot 12 belongs to the absent third storm, so its width is 0.
        assertEquals(0, uniforms("subvortexWidths")[12]);
    }

    @Test
    void morningFogAndFlagsByTimeOfDay() {
        // Day time 1000 is early morning. It gives half-strength fog, and the other flags are at
        // their defaults.
        world.setDayTime(1000);
        frame();
        assertEquals(0.5f, uniform("morningFogStrength"));
        assertEquals(1.0f, uniform("simpleLighting"));
        assertEquals(1.0f, uniform("dustClouds"));
        assertEquals(1.0f, uniform("overcastPrecip"));
        assertEquals(0.0f, uniform("wonkyTornadoes"));

        // 23500 ticks into the second day still counts as morning, so the time is taken within the
        // day.
        world.setDayTime(24000 + 23500);
        frame();
        assertEquals(0.5f, uniform("morningFogStrength"));

        // At 6000 there is no fog and simpleLighting drops to 0, and the wonky-tornado flag passes
        // straight through.
        world.setDayTime(6000);
        Config.WONKY_TORNADOES.set(true);
        frame();
        assertEquals(0.0f, uniform("morningFogStrength"));
        assertEquals(0.0f, uniform("simpleLighting"));
        assertEquals(1.0f, uniform("wonkyTornadoes"));

        // 300 would fall in the fog window, so a 0 here comes from turning MORNING_FOG off.
        world.setDayTime(300);
        Config.MORNING_FOG.set(false);
        frame();
        assertEquals(0.0f, uniform("morningFogStrength"));
    }
}
