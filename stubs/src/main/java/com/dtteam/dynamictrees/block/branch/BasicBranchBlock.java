// Stand-in for Dynamic Trees: a plain named branch.
package com.dtteam.dynamictrees.block.branch;

import net.minecraft.resources.ResourceLocation;

public class BasicBranchBlock extends BranchBlock {
    private final ResourceLocation name;

    public BasicBranchBlock(ResourceLocation name, Properties properties) {
        super(properties);
        this.name = name;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
