/*
 * Plays the host for both mods: it sets up server and client worlds with weather, registers two
 * tree families and loads the mods. It then spawns an enhanced supercell, ticks it 20 times and
 * prints what resulted, ending with a METAR readout.
 */
package net.melbefen.example;

import com.dtteam.dynamictrees.api.registry.RegistryHandler;
import com.dtteam.dynamictrees.tree.family.Family;

import dev.protomanly.pmweather.block.MetarBlock;
import dev.protomanly.pmweather.event.GameBusClientEvents;
import dev.protomanly.pmweather.weather.Storm;
import dev.protomanly.pmweather.weather.ThermodynamicEngine;
import dev.protomanly.pmweather.weather.WeatherHandler;
import dev.protomanly.pmweather.weather.storms.StormTypes;

import net.melbefen.pmwextra.PMWExtra;
import net.melbefen.pmwextra.event.ScreenHandler;
import net.melbefen.pmwtrees.PMWTrees;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** Does the host's part: loads both mods in the stand-in game, runs it a few ticks and shows what the mods did. */
public class Example {
    public static void main(String[] args) throws Exception {
        ServerLevel world = new ServerLevel();
        WeatherHandler weather = new WeatherHandler(world, 24.0f, 19.0f, 1013.0f);
        Level clientWorld = new Level(true);
        GameBusClientEvents.weatherHandler = new WeatherHandler(clientWorld, 24.0f, 19.0f, 1013.0f);
        // With a player present, MetarBlock.sendMessage sends its readout to this player rather
        // than printing it.
        Minecraft.getInstance().player = new LocalPlayer(clientWorld, new Vec3(0, 64, 0));

        // Dynamic Trees families register before its registry locks.
        Family.REGISTRY.register(new Family(ResourceLocation.fromNamespaceAndPath("dynamictrees", "oak"), true));
        Family.REGISTRY.register(new Family(ResourceLocation.fromNamespaceAndPath("dynamictrees", "birch"), false));

        ModLoader.load(PMWExtra.class, PMWTrees.class, ScreenHandler.class);
        System.out.println("Storm type: " + PMWExtra.ENH_SUPERCELL.getId());
        // Lists only blocks whose mod's registration step has run; blocks still pending under
        // another namespace are not shown.
        RegistryHandler.BLOCKS.keySet().forEach(name -> System.out.println("Block: " + name));

        // The type is looked up by its id, and the storm is placed 200 blocks from the origin on
        // both horizontal axes.
        Storm storm = StormTypes.get(ResourceLocation.fromNamespaceAndPath("pmwextra", "enhanced_supercell"))
                .spawn(weather, new Vec3(200, 64, 200));
        for (int tick = 0; tick < 20; tick++) {
            world.tick();
            weather.tick();
        }
        // Humidity is the ratio of Magnus vapour pressures at dewpoint and temperature: about
        // 21.96 / 29.83 ≈ 0.74, printed as 74 %.
        System.out.printf("Enhanced supercell after %d ticks at %.0f %% humidity: rain intensity %.2f%n",
                storm.ticks, 100 * ThermodynamicEngine.getHumidity(24.0f, 19.0f), storm.rainIntensity);

        // sendMessage reads windspeed as a double and the angle, temperature and dewpoint as
        // floats, giving "wind 23 MPH from 225°, temp 24°C, dew 19°C".
        CompoundTag metar = new CompoundTag();
        metar.putDouble("windspeed", 23);
        metar.putFloat("windAngle", 225);
        metar.putFloat("temp", 24);
        metar.putFloat("dew", 19);
        metar.putFloat("moisture", 12);
        metar.putFloat("day1", 4.2f);
        metar.putFloat("day2", 2.5f);
        metar.putFloat("day3", 1.0f);
        metar.putFloat("peakOffset", 7200);
        MetarBlock.sendMessage(metar);
    }
}
