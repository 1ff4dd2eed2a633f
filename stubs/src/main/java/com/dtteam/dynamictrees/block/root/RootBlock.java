// Stand-in for Dynamic Trees: the soil block that holds a tree's roots.
package com.dtteam.dynamictrees.block.root;

import net.minecraft.world.level.block.Block;

public class RootBlock extends Block {
    public RootBlock(Properties properties) {
        super(properties);
    }
}
