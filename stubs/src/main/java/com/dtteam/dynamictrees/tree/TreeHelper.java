// Stand-in for Dynamic Trees: tree lookups.
package com.dtteam.dynamictrees.tree;

import com.dtteam.dynamictrees.block.TreePart;

import net.minecraft.world.level.block.state.BlockState;

public class TreeHelper {
    public static TreePart getTreePart(BlockState state) {
        return state.getBlock() instanceof TreePart part ? part : TreePart.NULL;
    }
}
