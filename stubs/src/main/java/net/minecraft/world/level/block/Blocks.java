// Stand-in for Minecraft: the plain blocks this code and its tests use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = new Block(Properties.of());
    public static final Block STONE = new Block(Properties.of().strength(1.5f));
    public static final Block DIRT = new Block(Properties.of().strength(0.5f));
    public static final Block OAK_PLANKS = new Block(Properties.of().strength(2.0f).ignitedByLava());
    public static final Block OAK_LOG = new RotatedPillarBlock(Properties.of().strength(2.0f).ignitedByLava());
}
