// Stand-in for Minecraft: block tags.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockTags {
    /**
     * Only dirt; the game's tag has more.
     */
    public static final TagKey<Block> DIRT = new TagKey<>(Set.of(Blocks.DIRT));
}
