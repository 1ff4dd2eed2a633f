// Stand-in for the weather mod: the METAR block's own readout of its weather data.
package dev.protomanly.pmweather.block;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class MetarBlock {
    /** Shows the readout to the client player, or prints it where there is none. */
    public static void sendMessage(CompoundTag data) {
        Component message = Component.literal("METAR: wind " + (int) data.getDouble("windspeed") + " MPH from "
                + (int) data.getFloat("windAngle") + "°, temp " + (int) data.getFloat("temp") + "°C, dew "
                + (int) data.getFloat("dew") + "°C");
        if (Minecraft.getInstance().player != null) {
            Minecraft.getInstance().player.sendSystemMessage(message);
        } else {
            System.out.println(message.getString());
        }
    }
}
