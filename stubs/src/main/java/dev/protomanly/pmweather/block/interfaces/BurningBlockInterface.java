// Stand-in for the weather mod: a burning block, which spreads fire and burns out.
package dev.protomanly.pmweather.block.interfaces;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public interface BurningBlockInterface {
    int getBurnChance();

    int getSpreadChance();

    Block getBurnsInto();

    /** Fire reaches toPos, where the state to stands: the burning block takes its place. */
    default void setBurningBase(Block block, BlockState to, BlockPos toPos, Level level) {
        level.setBlockAndUpdate(toPos, block.defaultBlockState());
    }

    /** Each flammable neighbour catches fire 1 in getSpreadChance(); the block burns out 1 in getBurnChance(). */
    default void doRandomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        for (Direction direction : Direction.values()) {
            BlockPos near = pos.relative(direction);
            BlockState nearState = level.getBlockState(near);
            if (nearState.getBlock().isFlammable() && !(nearState.getBlock() instanceof BurningBlockInterface)
                    && random.nextInt(getSpreadChance()) == 0) {
                setBurningBase(state.getBlock(), nearState, near, level);
            }
        }
        if (random.nextInt(getBurnChance()) == 0) {
            Block burnsInto = getBurnsInto();
            level.setBlockAndUpdate(pos, (burnsInto == null ? Blocks.AIR : burnsInto).defaultBlockState());
        }
    }

    /** Flames and smoke: nothing is drawn here. */
    default void animate(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }
}
