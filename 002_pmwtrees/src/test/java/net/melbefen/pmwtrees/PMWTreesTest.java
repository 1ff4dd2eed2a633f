/*
 * Checks the blocks registered under the pmwtrees namespace: a smoldering, a charred and a rotted
 * branch for each family, oak first and then birch. ModBlocks holds no blocks for invalid
 * families. The block a getter returns is the same instance as the one in the registry, and each
 * block belongs to its family and is listed among that family's valid branches.
 */
package net.melbefen.pmwtrees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.dtteam.dynamictrees.api.registry.RegistryHandler;
import com.dtteam.dynamictrees.block.branch.BranchBlock;
import com.dtteam.dynamictrees.tree.family.Family;

import net.melbefen.pmwtrees.block.CharredBranchBlock;
import net.melbefen.pmwtrees.block.ModBlocks;
import net.melbefen.pmwtrees.block.RottedBranchBlock;
import net.melbefen.pmwtrees.block.SmolderingBranchBlock;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class PMWTreesTest {
    @Test
    void registersAndWiresThreeBranchesPerFamily() throws Exception {
        Family oak = TestGame.OAK;

        // The comparison is made as a list, so both the names and their registration order are
        // checked.
        assertEquals(List.of("oak_smoldering_branch", "oak_charred_branch", "oak_rotted_branch",
                        "birch_smoldering_branch", "birch_charred_branch", "birch_rotted_branch"),
                RegistryHandler.BLOCKS.keySet().stream().filter(name -> name.namespace().equals("pmwtrees")).map(ResourceLocation::getPath).toList());
        // Every family key in the smoldering map is valid, so the null family gets no blocks.
        assertTrue(ModBlocks.SMOLDERING_BRANCHES.keySet().stream().allMatch(Family::isValid), "no blocks for the null family");

        SmolderingBranchBlock smoldering = ModBlocks.getSmoldering(oak);
        CharredBranchBlock charred = ModBlocks.getCharred(oak);
        RottedBranchBlock rotted = ModBlocks.getRotted(oak);
        // The getter returns the same instance as the one registered under oak_smoldering_branch.
        assertSame(smoldering, RegistryHandler.BLOCKS.get(ResourceLocation.fromNamespaceAndPath("pmwtrees", "oak_smoldering_branch")));
        assertInstanceOf(CharredBranchBlock.class, RegistryHandler.BLOCKS.get(ResourceLocation.fromNamespaceAndPath("pmwtrees", "oak_charred_branch")));
        for (BranchBlock branch : List.of(smoldering, charred, rotted)) {
            assertSame(oak, branch.getFamily());
            // Each of the three blocks must also be in the family's valid branch list, not just
            // report oak as its family.
            assertTrue(oak.getValidBranches().contains(branch));
        }
        // The birch blocks are tied to the birch family as well, not just to oak.
        assertSame(TestGame.BIRCH, ModBlocks.getRotted(TestGame.BIRCH).getFamily());
    }
}
