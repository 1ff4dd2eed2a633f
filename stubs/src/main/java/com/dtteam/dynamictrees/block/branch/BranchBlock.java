// Stand-in for Dynamic Trees: a branch, with a radius and an axis, belonging to a family.
package com.dtteam.dynamictrees.block.branch;

import java.util.Map;

import com.dtteam.dynamictrees.block.TreePart;
import com.dtteam.dynamictrees.tree.family.Family;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class BranchBlock extends Block implements TreePart {
    public static final Property<Integer> RADIUS = new Property<>("radius");

    private Family family = Family.NULL_FAMILY;

    protected BranchBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(RADIUS, 1, BlockStateProperties.AXIS, Direction.Axis.Y)));
    }

    public Family getFamily() {
        return family;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    public int getRadius(BlockState state) {
        return state.getValue(RADIUS);
    }

    public BlockState getStateForRadius(int radius) {
        return defaultBlockState().setValue(RADIUS, radius);
    }

    public static int getBranchSupport(int support) {
        return support >> 4 & 0xF;
    }

    public static int getLeavesSupport(int support) {
        return support & 0xF;
    }

    /** A branch of the same family holds up its neighbour. */
    @Override
    public int branchSupport(BlockState state, LevelAccessor level, BranchBlock branch, BlockPos pos, Direction dir, int radius) {
        return branch.getFamily() == family ? 0x10 : 0;
    }
}
