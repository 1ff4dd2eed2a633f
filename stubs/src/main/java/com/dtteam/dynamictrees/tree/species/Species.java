// Stand-in for Dynamic Trees: a species of a family, with its sapling.
package com.dtteam.dynamictrees.tree.species;

import com.dtteam.dynamictrees.tree.family.Family;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Species {
    private final Family family;
    private final Block sapling = new Block(BlockBehaviour.Properties.of().randomTicks());

    public Species(Family family) {
        this.family = family;
    }

    public boolean isValid() {
        return family.isValid();
    }

    public Block getSapling() {
        return sapling;
    }

    /** Plants the sapling where the spot is free. */
    public boolean plantSapling(Level level, BlockPos pos, boolean worldGen) {
        return level.getBlockState(pos).isAir() && level.setBlockAndUpdate(pos, sapling.defaultBlockState());
    }

    /** The unsupported branch rots away. */
    public boolean rot(LevelAccessor level, BlockPos pos, int neighborCount, int radius, int fertility, RandomSource random,
            boolean rapid, boolean growLeaves) {
        return level.removeBlock(pos, false);
    }
}
