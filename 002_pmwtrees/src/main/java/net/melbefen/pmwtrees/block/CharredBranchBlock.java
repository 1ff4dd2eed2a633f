/*
 * Branch block for a burnt tree that no longer grows and decays into the family's rotted variant.
 * It rots either slowly on its own random tick or through checkForRot once neighbours no longer
 * support it. In both cases it swaps in the rotted block found through ModBlocks. When it is
 * replaced by air over dirt, it tries to plant the family's common sapling in its place.
 */
package net.melbefen.pmwtrees.block;

import com.dtteam.dynamictrees.block.branch.BasicBranchBlock;
import com.dtteam.dynamictrees.systems.GrowSignal;
import com.dtteam.dynamictrees.tree.TreeHelper;
import com.dtteam.dynamictrees.tree.family.Family;
import com.dtteam.dynamictrees.tree.species.Species;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CharredBranchBlock extends BasicBranchBlock {

    public CharredBranchBlock(String familyPath, BlockBehaviour.Properties properties) {
        // Hardcode pmwtrees namespace
        super(ResourceLocation.fromNamespaceAndPath("pmwtrees", familyPath + "_charred_branch"), properties);
    }

    public GrowSignal growIntoAir(Level level, BlockPos pos, GrowSignal signal, int fromRadius) {
        // Dead wood: pass the signal through unchanged
        return signal;
    }

    public GrowSignal growSignal(Level level, BlockPos pos, GrowSignal signal) {
        // Dead branches don't grow
        return signal;
    }

    /**
     * Runs the base branch tick first. The swap keeps the current radius, and if no rotted block
     * is mapped for this family yet, the branch stays charred.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.randomTick(state, level, pos, random);

        // Very slowly rot (1 in 40 chance per random tick)
        if (random.nextInt(40) == 0) {
            Family family = getFamily();
            RottedBranchBlock rotted = ModBlocks.getRotted(family);

            if (rotted != null) {
                level.setBlockAndUpdate(pos, rotted.getStateForRadius(getRadius(state)));
            }
        }
    }

    /**
     * Returns true after turning this block rotted and false when the roll fails or the branch is
     * still supported. Otherwise it defers to the species' own rot handling.
     */
    public boolean checkForRot(LevelAccessor level, BlockPos pos, Species species, int fertility, int radius,
            RandomSource rand, float chance, boolean rapid) {
        // Outside of rapid rot, only proceed when the chance roll succeeds
        if (!rapid && (chance == 0.0f || rand.nextFloat() > chance)) {
            // Example: with chance 0.25, a roll of 0.3 exits here and a roll of 0.2 continues.
            // Chance 0 always exits, and rapid skips the roll entirely.
            return false;
        }

        // Check if we're still supported
        int neigh = 0;
        // Support from the six neighbours is summed. The loop stops once the total shows at least
        // one branch and two leaves of support, so later directions are not read.
        for (Direction dir : Direction.values()) {
            BlockPos deltaPos = pos.relative(dir);
            BlockState deltaBlockState = level.getBlockState(deltaPos);

            neigh += TreeHelper.getTreePart(deltaBlockState).branchSupport(deltaBlockState, level, this, deltaPos, dir,
                    radius);
            if (getBranchSupport(neigh) >= 1 && getLeavesSupport(neigh) >= 2) {
                return false; // Still supported
            }
        }

        // Transform to rotted branch
        RottedBranchBlock rotted = ModBlocks.getRotted(getFamily());
        if (rotted != null && level instanceof ServerLevel serverLevel) {
            // The new radius is capped at 8, so a radius 12 branch becomes a radius 8 rotted
            // branch.
            serverLevel.setBlockAndUpdate(pos, rotted.getStateForRadius(Math.min(radius, 8)));

            // If rapid, check neighboring branches for rot
            if (rapid) {
                for (Direction dir : Direction.values()) {
                    BlockPos neighPos = pos.relative(dir);
                    BlockState neighState = level.getBlockState(neighPos);
                    if (neighState.getBlock() == this) {
                        // Neighbours that are this same charred block are rotted with chance 1.0
                        // and rapid on, so the roll is skipped. A block that has turned rotted no
                        // longer matches this, which keeps the recursion from coming back to it.
                        checkForRot(level, neighPos, species, fertility, getRadius(neighState), rand, 1.0f, true);
                    }
                }
            }

            return true;
        }

        // If we can't find rotted variant, use default handling
        return species.rot(level, pos, neigh & 0x0F, radius, fertility, rand, rapid, fertility > 0);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Replanting needs the server side, air as the replacement and a dirt-tagged block below;
        // super.onRemove runs afterwards in every case.
        if (!level.isClientSide && newState.isAir()) {
            BlockState below = level.getBlockState(pos.below());
            if (below.is(BlockTags.DIRT)) {
                // Try to replant the species' sapling
                Family family = getFamily();
                if (family != null && family.isValid()) {
                    Species species = family.getCommonSpecies();
                    if (species != null && species.isValid()) {
                        species.plantSapling(level, pos, false);
                    }
                }
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
