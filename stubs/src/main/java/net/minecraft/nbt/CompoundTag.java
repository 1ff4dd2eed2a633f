// Stand-in for Minecraft: a tag of named numbers; a missing one reads 0.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Double> values = new HashMap<>();

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, (double) value);
    }

    public double getDouble(String key) {
        return values.getOrDefault(key, 0.0);
    }

    public float getFloat(String key) {
        return (float) getDouble(key);
    }
}
