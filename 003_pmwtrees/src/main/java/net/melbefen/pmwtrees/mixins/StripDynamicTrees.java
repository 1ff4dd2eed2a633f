package net.melbefen.pmwtrees.mixins;

import com.dtteam.dynamictrees.block.branch.BranchBlock;
import com.dtteam.dynamictrees.tree.family.Family;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin to modify the wind damage in Storm.doDamage.
 *
 * Intercepts the 'world.setBlockAndUpdate(pos, state)' call.
 *
 * If the target block is a Dynamic Tree (Branch), it replaces it with the 
 * "Stripped" variant of that block (preserving the axis/orientation).
 * 
 * If it's not a tree, it uses the original state unchanged.
 */
@Mixin(targets = "dev.protomanly.pmweather.weather.Storm")
public class StripDynamicTrees {

    /**
     * This replaces every setBlockAndUpdate call in doDamage. Non-branch blocks get the storm's
     * intended state unchanged.
     */
    @Redirect(
        method = "doDamage",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"
        )
    )
    private boolean stripTree(Level world, BlockPos pos, BlockState originalNewState) {
        // For branches, the state the storm wanted to place is discarded. The replacement is
        // derived from the block already at pos.
        BlockState currentState = world.getBlockState(pos);
        Block currentBlock = currentState.getBlock();

        // Is it a Dynamic Trees Branch?
        if (currentBlock instanceof BranchBlock branch) {
            Family family = branch.getFamily();
            Optional<BranchBlock> strippedBranchOpt = family.getStrippedBranch();

            if (strippedBranchOpt.isPresent()) {
                BranchBlock strippedBranch = strippedBranchOpt.get();
                // The radius is carried over so the stripped branch keeps its thickness.
                int radius = branch.getRadius(currentState);

                BlockState strippedState = strippedBranch.getStateForRadius(radius);

                // trySetValue leaves the state unchanged when it has no AXIS property. Any
                // exception also keeps the unrotated stripped state.
                try {
                    // Y is used when the current branch state has no axis.
                    strippedState = strippedState.trySetValue(
                        BlockStateProperties.AXIS,
                        currentState.getOptionalValue(BlockStateProperties.AXIS).orElse(Direction.Axis.Y)
                    );
                } catch (Exception ignored) {
                }

                return world.setBlockAndUpdate(pos, strippedState);
            } else {
                // No stripped variant: leave the branch untouched
                return false;
            }
        }

        // Not a tree. Proceed with original action
        return world.setBlockAndUpdate(pos, originalNewState);
    }
}
