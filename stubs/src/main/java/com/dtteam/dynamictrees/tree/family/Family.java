// Stand-in for Dynamic Trees: a tree family, with its branch, stripped branch (if any) and common species.
package com.dtteam.dynamictrees.tree.family;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import com.dtteam.dynamictrees.api.registry.SimpleRegistry;
import com.dtteam.dynamictrees.block.branch.BasicBranchBlock;
import com.dtteam.dynamictrees.block.branch.BranchBlock;
import com.dtteam.dynamictrees.tree.species.Species;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Family {
    public static final SimpleRegistry<Family> REGISTRY = new SimpleRegistry<>();
    public static final Family NULL_FAMILY = REGISTRY.register(new Family(ResourceLocation.fromNamespaceAndPath("dynamictrees", "null"), false));

    private final ResourceLocation name;
    private final Set<BranchBlock> validBranches = new LinkedHashSet<>();
    private final BranchBlock branch;
    private final BranchBlock strippedBranch;
    private final Species commonSpecies = new Species(this);

    public Family(ResourceLocation name, boolean stripped) {
        this.name = name;
        this.branch = newBranch("_branch");
        this.strippedBranch = stripped ? newBranch("_stripped_branch") : null;
    }

    private BranchBlock newBranch(String suffix) {
        BranchBlock block = new BasicBranchBlock(ResourceLocation.fromNamespaceAndPath(name.namespace(), name.getPath() + suffix),
                BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS));
        block.setFamily(this);
        addValidBranches(block);
        return block;
    }

    public ResourceLocation getRegistryName() {
        return name;
    }

    public boolean isValid() {
        return this != NULL_FAMILY;
    }

    public BranchBlock getBranch() {
        return branch;
    }

    public Optional<BranchBlock> getStrippedBranch() {
        return Optional.ofNullable(strippedBranch);
    }

    public Species getCommonSpecies() {
        return commonSpecies;
    }

    public void addValidBranches(BranchBlock... branches) {
        Collections.addAll(validBranches, branches);
    }

    public Set<BranchBlock> getValidBranches() {
        return validBranches;
    }
}
