// Stand-in for Minecraft: a post-processing chain of passes; the weather mod's accessor reads them.
package net.minecraft.client.renderer;

import java.util.List;

import dev.protomanly.pmweather.mixin.PostChainMixin;

public class PostChain implements PostChainMixin {
    private final List<PostPass> passes;

    public PostChain(List<PostPass> passes) {
        this.passes = passes;
    }

    @Override
    public List<PostPass> getPasses() {
        return passes;
    }
}
