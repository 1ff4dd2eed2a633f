/*
 * Branch block that no longer grows and decays away. On random ticks it may remove itself, and
 * whenever it is removed on the server it tries to plant the family's common sapling at its
 * position. Removal by its own tick therefore leads straight into the replanting in onRemove.
 */
package net.melbefen.pmwtrees.block;

import com.dtteam.dynamictrees.block.branch.BasicBranchBlock;
import com.dtteam.dynamictrees.systems.GrowSignal;
import com.dtteam.dynamictrees.tree.family.Family;
import com.dtteam.dynamictrees.tree.species.Species;

import dev.protomanly.pmweather.data.ReinforcementManager;
import dev.protomanly.pmweather.event.GameBusEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class RottedBranchBlock extends BasicBranchBlock {

    public RottedBranchBlock(String familyPath, BlockBehaviour.Properties properties) {
        // Hardcode pmwtrees namespace
        super(ResourceLocation.fromNamespaceAndPath("pmwtrees", familyPath + "_rotted_branch"), properties);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Decay happens only when the dimension has a reinforcement manager and the position is
        // not recorded as player placed. This override does not call super.randomTick.
        ReinforcementManager reinforcementManager = GameBusEvents.REINFORCEMENTMANAGERS.get(level.dimension());
        if (reinforcementManager != null && !reinforcementManager.isPlayerPlaced(pos)) {
            // Crumble away: always when unsupported from below, otherwise half the time
            BlockPos below = pos.below();
            BlockState belowState = level.getBlockState(below);

            // Example: with air below, the block is removed on every tick that reaches here; with
            // anything else below, nextInt(2) returns 0 about one time in two.
            if (belowState.isAir() || random.nextInt(2) == 0) {
                level.removeBlock(pos, false);
            }
        }
    }

    // Prevent growth into or above this block
    public GrowSignal growIntoAir(Level level, BlockPos pos, GrowSignal signal, int fromRadius) {
        return signal;
    }

    public GrowSignal growSignal(Level level, BlockPos pos, GrowSignal signal) {
        return signal;
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Unlike the charred variant, replanting here does not depend on what replaces the block
        // or on what lies below it.
        if (!level.isClientSide) {
            // When rotted branch is removed, try to replant the species' sapling in its place
            Family family = getFamily();
            if (family.isValid()) {
                Species species = family.getCommonSpecies();
                if (species != null && species.isValid()) {
                    species.plantSapling(level, pos, false);
                }
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
