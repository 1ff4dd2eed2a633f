// Stand-in for the weather mod: the reinforcement managers of the dimensions that have one.
package dev.protomanly.pmweather.event;

import java.util.HashMap;
import java.util.Map;

import dev.protomanly.pmweather.data.ReinforcementManager;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class GameBusEvents {
    public static final Map<ResourceKey<Level>, ReinforcementManager> REINFORCEMENTMANAGERS = new HashMap<>();
}
