/*
 * Redirects each setBlockAndUpdate call in the storm's doDamage. If the position holds a
 * DynamicTrees branch, the state the storm asked for is ignored. Instead the branch is swapped for
 * its family's stripped branch at the same radius, keeping its axis. A branch without a stripped
 * variant is left unchanged, and every other block receives the storm's state as before.
 */
package net.melbefen.pmwtrees.mixin;

import com.dtteam.dynamictrees.block.branch.BranchBlock;
import com.dtteam.dynamictrees.tree.family.Family;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "dev.protomanly.pmweather.weather.Storm")
public class StripTrees {

    @Redirect(method = "doDamage", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"))
    private boolean stripTree(Level level, BlockPos pos, BlockState newState) {
        // The current state is read before anything is written, because newState only describes
        // the storm's intended replacement.
        BlockState currentState = level.getBlockState(pos);

        if (currentState.getBlock() instanceof BranchBlock branch) {
            Family family = branch.getFamily();
            Optional<BranchBlock> strippedBranchOpt = family.getStrippedBranch();

            if (strippedBranchOpt.isPresent()) {
                BranchBlock strippedBranch = strippedBranchOpt.get();
                int radius = branch.getRadius(currentState);

                // Create new stripped blockstate at same radius
                BlockState strippedState = strippedBranch.getStateForRadius(radius);

                // Try to copy axis property if it exists
                try {
                    // If the current block has no axis, Y is used. trySetValue leaves the state
                    // untouched when the stripped block lacks the property, and any exception
                    // keeps the stripped state without the copied axis.
                    strippedState = strippedState.trySetValue(BlockStateProperties.AXIS,
                        currentState.getOptionalValue(BlockStateProperties.AXIS).orElse(Direction.Axis.Y));
                } catch (Exception ignored) {}

                return level.setBlockAndUpdate(pos, strippedState);
            }

            // Returning false reports no change to doDamage, and the branch stays in place.
            return false; // Branch block without strip target
        }
        return level.setBlockAndUpdate(pos, newState); // Fallback
    }
}
