// Stand-in for Dynamic Trees: blocks added by name, made when their mod's registration step runs.
package com.dtteam.dynamictrees.api.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class RegistryHandler {
    public static final Map<ResourceLocation, Block> BLOCKS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Supplier<? extends Block>> PENDING = new LinkedHashMap<>();

    /** The returned supplier gives the block once it is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends Block> Supplier<T> addBlock(ResourceLocation name, Supplier<T> block) {
        PENDING.put(name, block);
        return () -> (T) BLOCKS.get(name);
    }

    public static void registerBlocks(String modId) {
        PENDING.entrySet().removeIf(entry -> {
            boolean ours = entry.getKey().namespace().equals(modId);
            if (ours) {
                BLOCKS.put(entry.getKey(), entry.getValue().get());
            }
            return ours;
        });
    }
}
