// Stand-in for Minecraft: a block that falls when nothing holds it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class FallingBlock extends Block {
    public FallingBlock(Properties properties) {
        super(properties);
    }

    public static boolean isFree(BlockState state) {
        return state.isAir();
    }
}
