/*
 * Shakes the client camera in strong wind. Every 20th client player tick, the wind 8 blocks above
 * the local player sets a target intensity. Each tick, the current intensity eases toward that
 * target and new random offsets are drawn. The camera-angle event adds those offsets to pitch, yaw
 * and roll. The two handlers share all of this state through static fields.
 */
package net.melbefen.pmwextra.event;

import dev.protomanly.pmweather.weather.WindEngine;

import net.melbefen.pmwextra.Config;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "pmwextra", value = Dist.CLIENT)
public class ScreenHandler {
    /**
     * currentShakeIntensity changes on every tick, while targetShakeIntensity changes only every
     * 20th tick.
     */
    private static float currentShakeIntensity = 0.0f;
    private static float targetShakeIntensity = 0.0f;
    private static float shakeOffsetX = 0.0f;
    private static float shakeOffsetY = 0.0f;
    private static float shakeOffsetZ = 0.0f;
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only the local player on the client drives the shake.
        if (event.getEntity().level().isClientSide() && event.getEntity() instanceof LocalPlayer player) {
            tickCounter++;
            if (tickCounter % 20 == 0) {
                updateShakeFromWind(player);
            }
            updateShakeInterpolation();
            
            // Between 0.001 and 0.01 the offsets stay zero, even though onCameraSetup still runs
            // and adds nothing.
            if (currentShakeIntensity > 0.01f) {
                generateRandomShakeOffsets();
            } else {
                shakeOffsetX = 0.0f;
                shakeOffsetY = 0.0f;
                shakeOffsetZ = 0.0f;
            }
        }
    }

    private static void updateShakeFromWind(LocalPlayer player) {
        Vec3 playerPos = player.position();
        Vec3 windCheckPos = playerPos.add(0, 8.0, 0);
        Vec3 windVector = WindEngine.getWind(windCheckPos, player.level());
        double windSpeed = windVector.length();
        
        // Wind speed below 40 sets the target to zero, so the shake then eases out over the
        // following ticks.
        if (windSpeed < 40.0) {
            targetShakeIntensity = 0.0f;
        } else {
            double excessWind = windSpeed - 40.0;
            double configMultiplier = Config.SHAKE_INTENSITY.get() / 100.0;
            // With the default config value 1.5, the multiplier is 0.015. A wind of 60 then gives
            // 20*0.015*0.1 = 0.03. At the config maximum of 8, reaching the 2.5 cap needs a wind
            // of about 352.5.
            targetShakeIntensity = (float) (excessWind * configMultiplier * 0.1);
            targetShakeIntensity = Math.min(targetShakeIntensity, 2.5f);
        }
    }

    private static void updateShakeInterpolation() {
        float lerpSpeed = 0.1f;
        // Closes 10% of the remaining gap on each tick. Starting from 0 with a target of 1, the
        // intensity reaches about 0.65 after 10 ticks.
        currentShakeIntensity += (targetShakeIntensity - currentShakeIntensity) * lerpSpeed;
        
        if (Math.abs(currentShakeIntensity) < 0.001f) {
            currentShakeIntensity = 0.0f;
        }
    }

    /**
     * X and Y are uniform in [-intensity, intensity], and Z is limited to half that range.
     */
    private static void generateRandomShakeOffsets() {
        float intensity = currentShakeIntensity;
        shakeOffsetX = (float) ((Math.random() - 0.5) * 2.0 * intensity);
        shakeOffsetY = (float) ((Math.random() - 0.5) * 2.0 * intensity);
        shakeOffsetZ = (float) ((Math.random() - 0.5) * 2.0 * intensity * 0.5);
    }

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (currentShakeIntensity <= 0.001f) {
            return;
        }
        
        // Pitch and yaw offsets are scaled by 5 and roll by 2, so with an intensity of 0.03 the
        // pitch moves by at most 0.15 degrees.
        event.setPitch(event.getPitch() + shakeOffsetX * 5.0f);
        event.setYaw(event.getYaw() + shakeOffsetY * 5.0f);
        event.setRoll(event.getRoll() + shakeOffsetZ * 2.0f);
    }
}
