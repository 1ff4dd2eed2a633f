// Stand-in for Minecraft: a shader program with its uniforms by name.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

public class EffectInstance {
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public Uniform safeGetUniform(String name) {
        return uniforms.computeIfAbsent(name, key -> new Uniform());
    }
}
