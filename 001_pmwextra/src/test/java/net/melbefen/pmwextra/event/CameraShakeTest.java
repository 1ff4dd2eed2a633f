/*
 * Checks the wind-driven camera shake that ScreenHandler applies to the client player.
 * tickAndFrame posts a number of player tick events and then one camera-angles event that starts
 * at yaw 10, pitch 20 and roll 0, and returns that event so its angles can be compared with the
 * start values. assertStill checks that a frame was left untouched.
 */
package net.melbefen.pmwextra.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.protomanly.pmweather.event.GameBusClientEvents;
import dev.protomanly.pmweather.weather.WeatherHandler;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.junit.jupiter.api.Test;

class CameraShakeTest {
    private static ViewportEvent.ComputeCameraAngles tickAndFrame(Player player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(10, 20, 0));
    }

    private static void assertStill(ViewportEvent.ComputeCameraAngles camera) {
        assertEquals(10, camera.getYaw());
        assertEquals(20, camera.getPitch());
        assertEquals(0, camera.getRoll());
    }

    @Test
    void windOf40OrMoreShakesTheClientPlayersCamera() throws Exception {
        // Loading the class puts its handlers on the NeoForge event bus.
        ModLoader.load(ScreenHandler.class);
        Level world = new Level(true);
        GameBusClientEvents.weatherHandler = new WeatherHandler(world, 20.0f, 10.0f, 1013.0f);
        GameBusClientEvents.weatherHandler.wind = new Vec3(90, 0, 0);

        // A player on a server level is not shaken even at wind 90, so only the local player's
        // camera moves.
        assertStill(tickAndFrame(new Player(new ServerLevel(), new Vec3(0, 64, 0)), 100));

        LocalPlayer player = new LocalPlayer(world, new Vec3(0, 64, 0));
        GameBusClientEvents.weatherHandler.wind = new Vec3(0, 0, 39);
        // A wind of 39, just under the 40 threshold, leaves the camera still after 100 ticks.
        assertStill(tickAndFrame(player, 100));

        // At 90 the target is 50 * 1.5 / 100 * 0.1 = 0.075: pitch and yaw move up to 0.375, roll up to 0.075.
        GameBusClientEvents.weatherHandler.wind = new Vec3(0, 0, 90);
        // The first 100 ticks are a warm-up, so the shake has built toward its target before any
        // frames are sampled.
        tickAndFrame(player, 100);
        float largestPitch = 0;
        for (int frame = 0; frame < 50; frame++) {
            ViewportEvent.ComputeCameraAngles camera = tickAndFrame(player, 1);
            largestPitch = Math.max(largestPitch, Math.abs(camera.getPitch() - 20));
            assertTrue(Math.abs(camera.getYaw() - 10) <= 0.375f && Math.abs(camera.getRoll()) <= 0.075f);
        }
        // Across 50 frames, pitch must pass 0.2 at least once, which shows the shake is really
        // active, and must never go beyond the 0.375 bound.
        assertTrue(largestPitch > 0.2f && largestPitch <= 0.375f, "largest pitch offset " + largestPitch);
    }
}
