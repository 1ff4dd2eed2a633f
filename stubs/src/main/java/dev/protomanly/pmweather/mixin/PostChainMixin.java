// Stand-in for the weather mod: its accessor for a post chain's passes (the stand-in PostChain implements it).
package dev.protomanly.pmweather.mixin;

import java.util.List;

import net.minecraft.client.renderer.PostPass;

public interface PostChainMixin {
    List<PostPass> getPasses();
}
