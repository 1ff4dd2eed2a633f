// Stand-in for Minecraft: one pass of a post-processing chain.
package net.minecraft.client.renderer;

public class PostPass {
    private final EffectInstance effect = new EffectInstance();

    public EffectInstance getEffect() {
        return effect;
    }
}
