// Stand-in for the weather mod: the storm type registry.
package dev.protomanly.pmweather.weather.storms;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class StormTypes {
    private static final Map<ResourceLocation, StormType> TYPES = new LinkedHashMap<>();

    public static StormType register(StormType type) {
        TYPES.put(type.getId(), type);
        return type;
    }

    public static StormType get(ResourceLocation id) {
        return TYPES.get(id);
    }
}
