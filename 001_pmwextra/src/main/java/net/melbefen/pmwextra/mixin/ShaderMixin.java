/*
 * Before ModShaders.renderShaders runs, pushes extra uniform values into the first pass of the
 * cloud post chain. These are a smoothed cloud-base height from a sounding at the player, 0/1
 * flags from Config, packed subvortex data for up to 16 storms, and a morning fog strength from
 * the day time. The three static LCL fields persist between calls. The sounding is rebuilt only
 * every 600 game ticks, each rebuild moves the target by at most 100, and every call moves the
 * cached height 0.8% of the way toward the target. An exception anywhere in the outer block leaves
 * the uniforms not yet set unchanged for that call.
 */
package net.melbefen.pmwextra.mixin;

import dev.protomanly.pmweather.event.GameBusClientEvents;
import dev.protomanly.pmweather.mixin.PostChainMixin;
import dev.protomanly.pmweather.shaders.ModShaders;
import dev.protomanly.pmweather.weather.Sounding;
import dev.protomanly.pmweather.weather.Storm;
import dev.protomanly.pmweather.weather.Vorticy;
import dev.protomanly.pmweather.weather.WeatherHandler;

import java.util.List;

import net.melbefen.pmwextra.Config;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ModShaders.class)
public class ShaderMixin {
    /**
     * This is the static chain in ModShaders; while it is null, no uniform is touched.
     */
    @Shadow
    private static PostChain clouds;

    // LCL cloud state - persistent across frames
    @Unique
    private static float cachedLclHeight = 0.0f;
    /**
     * Changes only when a sounding is rebuilt; cachedLclHeight chases it on every call.
     */
    @Unique
    private static float targetLclHeight = 0.0f;
    /**
     * Starts at 0, so the first rebuild happens once game time reaches 600 ticks.
     */
    @Unique
    private static long lastLclUpdate = 0;

    @Inject(method = "renderShaders", at = @At("HEAD"))
    private static void addShaderData(float partialTicks, Camera camera, Matrix4f projMat, Matrix4f modelMat,
            CallbackInfo ci) {
        if (clouds == null)
            return;

        try {
            // The accessor cast exposes the chain's passes; only the first pass's effect receives
            // the uniforms.
            if (clouds instanceof PostChainMixin data) {
                List<PostPass> passes = data.getPasses();

                if (passes == null || passes.isEmpty())
                    return;

                EffectInstance effect = passes.getFirst().getEffect();

                // LCL cloud height calculation
                if (Config.LCL_CLOUDS.get()) {
                    LocalPlayer localPlayer = Minecraft.getInstance().player;

                    long currentTime = localPlayer.level().getGameTime();

                    // Update every 600 ticks (30 seconds), or right away if the game time went backwards
                    if (currentTime - lastLclUpdate >= 600 || currentTime < lastLclUpdate) {
                        lastLclUpdate = currentTime;

                        try {
                            Vec3 playerPos = localPlayer.position();
                            var sounding = new Sounding(
                                    GameBusClientEvents.weatherHandler,
                                    playerPos,
                                    localPlayer.level(),
                                    200, 8000);

                            // Get surface-based parcel data
                            Sounding.Parcel sbParcel = sounding.getSBParcel();

                            // When there is no parcel or validation fails, the target keeps its
                            // previous value.
                            if (sbParcel != null) {
                                float lclPressure = sbParcel.lclP;

                                // Get surface temperature for validation
                                float temp = sounding.getFromHeight(0) != null
                                        ? sounding.getFromHeight(0).temperature()
                                        : 0;

                                // Validate values
                                if (!Float.isNaN(lclPressure) && !Float.isInfinite(lclPressure) && temp < 60) {
                                    // Convert pressure to height (simplified linear formula)
                                    // Pressure 960.5 = baseline
                                    float lclHeightCalculation = (960.5f - lclPressure) * 1.2f;

                                    // Smoothly update cached height (avoid sudden jumps)
                                    float maxChange = 100.0f;
                                    // The step is measured from the cached height, not the old
                                    // target. From 0 with a computed 300, the target becomes 100,
                                    // and later refreshes climb by at most 100 each from wherever
                                    // the cached value has reached.
                                    float change = Mth.clamp(lclHeightCalculation - cachedLclHeight, -maxChange,
                                            maxChange);
                                    targetLclHeight = cachedLclHeight + change;

                                }
                            }
                        }
                        catch (Exception e) {
                            // If calculation fails, set low height (clouds go flat)
                            targetLclHeight = 0.0f;
                        }
                    }

                    // Smoothly interpolate to target height
                    cachedLclHeight = Mth.lerp(0.008f, cachedLclHeight, targetLclHeight);
                    effect.safeGetUniform("lclHeight").set(cachedLclHeight);
                }
                else {
                    // If feature disabled, set to 0 (clouds go flat)
                    effect.safeGetUniform("lclHeight").set(0.0f);
                }

                // Config booleans become 1 or 0 floats for the shader.
                float dustClouds = Config.DUST_CLOUDS.get() ? 1f : 0f;
                float wonkyTorns = Config.WONKY_TORNADOES.get() ? 1f : 0f;
                float overcastEffectEnabled = Config.OVERCAST_PRECIP.get() ? 1f : 0f;
                float morningFog = 0f;

                // Subvortex data arrays
                float[] subVortexCount = new float[16];
                // Storm i's vortex v stores x at i*12 + v*2 and z at the next index; its width and
                // intensity sit at i*6 + v. subVortexCount[i] says how many of the 6 slots are
                // filled.
                float[] subVortexPositions = new float[192]; // 16 * 6 vortexs * 2 (x, z)
                float[] subVortexWidths = new float[96];     // 16 * 6 vortexs
                float[] subVortexIntensities = new float[96]; // 16 * 6 vortexs

                // Initialize arrays to 0
                for (int i = 0; i < 16; i++) {
                    subVortexCount[i] = 0.0f;
                }

                WeatherHandler handler = GameBusClientEvents.weatherHandler;
                if (handler != null) {
                    List<Storm> storms = handler.getStorms();

                    if (storms != null) {
                        // Collect subvortex data from up to 16 storms
                        for (int i = 0; i < Math.min(storms.size(), 16); i++) {
                            Storm storm = storms.get(i);

                            if (storm.vorticies != null && !storm.vorticies.isEmpty() && Config.RENDER_SUBVORTS.get()) {
                                // Limit to 6 subvortexs per storm
                                int stormVortexCount = Math.min(storm.vorticies.size(), 6);
                                subVortexCount[i] = stormVortexCount;

                                for (int v = 0; v < stormVortexCount; v++) {
                                    Vorticy subvort = storm.vorticies.get(v);
                                    var pos = subvort.getPosition();

                                    // Pack position (x, z)
                                    int posIdx = i * 12 + v * 2;
                                    subVortexPositions[posIdx] = (float) pos.x;
                                    subVortexPositions[posIdx + 1] = (float) pos.z;

                                    // Pack width and intensity
                                    int dataIdx = i * 6 + v;
                                    subVortexWidths[dataIdx] = subvort.getWidth();
                                    subVortexIntensities[dataIdx] = subvort.windspeedMult;
                                }
                            }
                        }
                    }

                    if (handler.getWorld() != null) {
                        // Taking the remainder gives the time within the day, e.g. 47500 becomes
                        // 23500, which calcFog turns into 0.5.
                        long time = handler.getWorld().getDayTime() % 24000L;

                        morningFog = calcFog(time);
                    }
                }

                // Simple lighting switches on whenever the fog strength exceeds 0.01.
                float simpleLighting = morningFog > 0.01f ? 1f : 0f;
                effect.safeGetUniform("overcastPrecip").set(overcastEffectEnabled);
                effect.safeGetUniform("simpleLighting").set(simpleLighting);
                effect.safeGetUniform("subvortexCount").set(subVortexCount);
                effect.safeGetUniform("subvortexPositions").set(subVortexPositions);
                effect.safeGetUniform("subvortexWidths").set(subVortexWidths);
                effect.safeGetUniform("subvortexIntensities").set(subVortexIntensities);
                effect.safeGetUniform("dustClouds").set(dustClouds);
                effect.safeGetUniform("wonkyTornadoes").set(wonkyTorns);
                effect.safeGetUniform("morningFogStrength").set(morningFog);
            }
        } catch (Exception e) {
            // Silently continue if shader effect setting fails
        }
    }

    /**
     * The curve rises from 0 at 23000 to 1 at midnight, holds 1 until 500, then falls back to 0 by
     * 1500, so 23500 and 1000 both give 0.5. It returns 0 whenever MORNING_FOG is off.
     */
    private static float calcFog(long time) {
        if (!Config.MORNING_FOG.get()) {
            return 0f;
        }

        if (time >= 23000) {
            // 23000-24000: 0.0 -> 1.0
            return (time - 23000) / 1000.0f;
        }
        else if (time <= 500) {
            // 0-500: constant 1.0
            return 1.0f;
        }
        else if (time <= 1500) {
            // 500-1500: 1.0 -> 0.0
            return 1.0f - ((time - 500) / 1000.0f);
        }
        else {
            // 1500-23000: constant 0.0
            return 0.0f;
        }
    }
    
}
