// Stand-in for Dynamic Trees: a block that is part of a tree and may hold up a branch.
package com.dtteam.dynamictrees.block;

import com.dtteam.dynamictrees.block.branch.BranchBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public interface TreePart {
    TreePart NULL = (state, level, branch, pos, dir, radius) -> 0;

    /** Support given to branch: one branch is 0x10, one leaves block is 0x01. */
    int branchSupport(BlockState state, LevelAccessor level, BranchBlock branch, BlockPos pos, Direction dir, int radius);
}
