/*
 * Checks the chat message that MetarBlock.sendMessage builds: readout sends it and takes the
 * client player's last message. tag fills every NBT key the message reads, with fixed wind angle,
 * temperature, dew point and day risks. Only windspeed, soil moisture and peak offset vary between
 * calls. colourOf finds a message sibling by its text prefix and returns its colour. The tests
 * cover the imperial text, metric conversion, fire-risk tiers and the fallback when there is no
 * client player.
 */
package net.melbefen.pmwextra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import dev.protomanly.pmweather.block.MetarBlock;
import dev.protomanly.pmweather.config.ClientConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The METAR block's message, as MetarMixin makes it. */
class MetarReadoutTest {
    /**
     * The message is appended to this player's messages, so each test starts with a fresh player.
     */
    @BeforeEach
    void player() {
        Minecraft.getInstance().player = new LocalPlayer(new Level(true), new Vec3(0, 64, 0));
    }

    @AfterEach
    void reset() {
        Minecraft.getInstance().player = null;
        // metric is a static client setting, so it is reset to imperial to keep one test's change
        // out of the others.
        ClientConfig.metric = false;
    }

    /**
     * Temperature and dew point are stored in Celsius. The metric test shows 25 and 10 unchanged,
     * while the imperial test shows 77°F and 50°F.
     */
    private static CompoundTag tag(double windspeed, float moisture, float peakOffset) {
        CompoundTag data = new CompoundTag();
        data.putDouble("windspeed", windspeed);
        data.putFloat("windAngle", 225);
        data.putFloat("temp", 25);
        data.putFloat("dew", 10);
        data.putFloat("moisture", moisture);
        data.putFloat("day1", 6);
        data.putFloat("day2", 3);
        data.putFloat("day3", 0);
        data.putFloat("peakOffset", peakOffset);
        return data;
    }

    private static MutableComponent readout(CompoundTag data) {
        MetarBlock.sendMessage(data);
        // The result is the newest message, so it holds only if sendMessage adds exactly one
        // message for each call.
        return (MutableComponent) Minecraft.getInstance().player.messages.getLast();
    }

    private static ChatFormatting colourOf(MutableComponent message, String text) {
        for (Component part : message.getSiblings()) {
            if (part.getString().startsWith(text)) {
                return ((MutableComponent) part).getStyle();
            }
        }
        // Fails the test when no sibling starts with the text, so a missing tier cannot pass
        // silently.
        throw new AssertionError("no part " + text + " in " + message.getString());
    }

    @Test
    void imperialReadoutWithColouredRisks() {
        MutableComponent message = readout(tag(10, 0, 3600));

        // Wind 10 with dry soil rates ELEVATED. day1 6, day2 3 and day3 0 read as HIGH (5/5), SLGT
        // (2/5) and NONE. A peakOffset of 3600 shows as 3 minutes.
        assertEquals("""
                Wind: 10 MPH from 225°
                Temp: 77°F
                Dew: 50°F
                Humidity: 38%
                Soil Moisture: 0%
                Fire Risk: ELEVATED (1/3)
                0-24hr Risk: HIGH (5/5)
                24-48hr Risk: SLGT (2/5)
                48-72hr Risk: NONE
                0-24hr Risk Peak: In 3 minutes""", message.getString());
        assertEquals(ChatFormatting.GOLD, colourOf(message, "ELEVATED"));
        assertEquals(ChatFormatting.LIGHT_PURPLE, colourOf(message, "HIGH"));
        assertEquals(ChatFormatting.YELLOW, colourOf(message, "SLGT"));
        assertEquals(ChatFormatting.WHITE, colourOf(message, "NONE"));
    }

    @Test
    void metricReadoutKeepsTheFireRiskOfTheSameWeather() {
        ClientConfig.metric = true;
        MutableComponent message = readout(tag(10, 0, 1199));

        // 10 MPH shows as 16 km/h, and the Celsius values from the tag are shown unconverted.
        assertTrue(message.getString().startsWith("Wind: 16 km/h from 225°\nTemp: 25°C\nDew: 10°C\n"), message.getString());
        // The fire risk is the same as in the imperial readout, so the unit setting changes only
        // the display.
        assertTrue(message.getString().contains("Fire Risk: ELEVATED (1/3)\n"), message.getString());
        // A peakOffset of 1199, short of the 1200 that is a third of the 3600 shown as 3 minutes,
        // reads as Now.
        assertTrue(message.getString().endsWith("Peak: Now"));
    }

    @Test
    void fireRiskTiersByWindSoilAndHumidity() {
        // With dry soil and the same air, wind 0, 14 and 18 give tiers 0, 2 and 3, while soil
        // moisture 20 lowers wind 14 to tier 1.
        assertEquals(ChatFormatting.WHITE, colourOf(readout(tag(0, 0, 0)), "NONE (0/3)"));
        assertEquals(ChatFormatting.DARK_RED, colourOf(readout(tag(14, 0, 0)), "CRITICAL (2/3)"));
        assertEquals(ChatFormatting.LIGHT_PURPLE, colourOf(readout(tag(18, 0, 0)), "EXTREME (3/3)"));
        assertEquals(ChatFormatting.GOLD, colourOf(readout(tag(14, 20, 0)), "ELEVATED (1/3)"), "moist soil lowers it");

        // A dew point of 24 against 25 °C with dry soil drops wind 14 to ELEVATED, the same as
        // setting soil moisture to 20.
        CompoundTag humid = tag(14, 0, 0);
        humid.putFloat("dew", 24);
        assertEquals(ChatFormatting.GOLD, colourOf(readout(humid), "ELEVATED (1/3)"), "humid air keeps the soil at 20 %");
    }

    @Test
    void withoutAClientPlayerTheBlocksOwnMessageRuns() {
        // With no client player, the block prints its own message to System.out. The stream is
        // swapped out to capture that output and restored in finally even if the call throws.
        Minecraft.getInstance().player = null;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            MetarBlock.sendMessage(tag(10, 0, 0));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("METAR: wind 10 MPH"), printed.toString());
    }
}
