/*
 * Hooks the start of the weather mod's setBurningBase. When the target state is a DynamicTrees
 * branch, the branch becomes its family's smoldering branch at the same radius, or the block is
 * removed if no smoldering block exists. In either case the original method is cancelled, and
 * non-branch targets go through unchanged.
 */
package net.melbefen.pmwtrees.mixin;

import com.dtteam.dynamictrees.block.branch.BranchBlock;
import com.dtteam.dynamictrees.tree.family.Family;

import dev.protomanly.pmweather.block.interfaces.BurningBlockInterface;

import net.melbefen.pmwtrees.block.ModBlocks;
import net.melbefen.pmwtrees.block.SmolderingBranchBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BurningBlockInterface.class)
public interface BurnMixin {

    @Inject(method = "setBurningBase", at = @At("HEAD"), cancellable = true)
    default void interceptDTBranchSetBurningBase(
            Block block, BlockState to, BlockPos toPos, Level level, CallbackInfo ci
    ) {
        // The check uses the target state `to`, not the `block` argument.
        if (to.getBlock() instanceof BranchBlock branch) {
            int radius = branch.getRadius(to);

            Family family = branch.getFamily();
            SmolderingBranchBlock smoldering = ModBlocks.getSmoldering(family);

            if (smoldering != null) {
                // The radius is capped at 8, so a radius of 12 maps to 8 while a radius of 3 stays
                // 3.
                level.setBlockAndUpdate(toPos, smoldering.getStateForRadius(Math.min(radius, 8)));
            } else {
                // fallback: turn to air
                level.removeBlock(toPos, false);
            }

            // Cancelling in both outcomes means the original burning logic never runs for
            // branches.
            ci.cancel();
        }
    }
}
