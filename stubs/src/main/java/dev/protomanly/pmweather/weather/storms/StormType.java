// Stand-in for the weather mod: a registered kind of storm and the factory that builds it.
package dev.protomanly.pmweather.weather.storms;

import dev.protomanly.pmweather.weather.Storm;
import dev.protomanly.pmweather.weather.WeatherHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class StormType {
    public interface Factory {
        Storm create(WeatherHandler handler, Vec3 position);
    }

    private final ResourceLocation id;
    private final Factory factory;
    public final int baseType;

    public StormType(String namespace, String path, Factory factory, int baseType) {
        this.id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        this.factory = factory;
        this.baseType = baseType;
    }

    public ResourceLocation getId() {
        return id;
    }

    /** Builds a storm of this type and adds it to the handler's storms. */
    public Storm spawn(WeatherHandler handler, Vec3 position) {
        Storm storm = factory.create(handler, position);
        handler.getStorms().add(storm);
        return storm;
    }
}
