// Stand-in for the weather mod: falling ash.
package dev.protomanly.pmweather.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;

public class ColoredFallingCharredBlock extends FallingBlock {
    public ColoredFallingCharredBlock(Properties properties) {
        super(properties);
    }

    /** Ash with nothing under it falls to rest on the first block below. */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos landing = pos;
        while (landing.y() > -64 && isFree(level.getBlockState(landing.below()))) {
            landing = landing.below();
        }
        if (!landing.equals(pos)) {
            level.removeBlock(pos, false);
            level.setBlockAndUpdate(landing, state);
        }
    }

    /** The falling ash broke where it came down: nothing of it is left. */
    public void onBrokenAfterFall(Level level, BlockPos pos, FallingBlockEntity fallingBlock) {
    }
}
