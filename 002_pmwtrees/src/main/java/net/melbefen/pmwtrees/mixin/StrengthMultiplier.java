/*
 * Redirects each block removal inside the storm's doDamage so that DynamicTrees blocks resist wind
 * according to thickness. Other blocks are removed as before, and root and shell classes are kept.
 * Any other DynamicTrees block is removed only when the wind effect reaches a threshold scaled by
 * its radius, which is read by reflection.
 */
package net.melbefen.pmwtrees.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "dev.protomanly.pmweather.weather.Storm")
public class StrengthMultiplier {

    @Redirect(
            method = "doDamage",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;removeBlock(Lnet/minecraft/core/BlockPos;Z)Z"
            )
    )
    private boolean radiusFactor(Level level, BlockPos pos, boolean dropResources, LevelChunk chunk, BlockPos blockPosTop, double windEffect, float percAdj, int windfieldWidth) {
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        
        String className = block.getClass().getName();
        // Detection matches a substring of the fully qualified class name. Any class whose name
        // contains "dynamictrees" counts.
        if (!className.contains("dynamictrees")) {
            // Not a DT block, proceed with vanilla logic
            return level.removeBlock(pos, dropResources);
        }
        
        // Root and shell blocks are never removed by wind
        if (className.contains("root") || className.contains("shell")) {
            return false;
        }

        try {
            // Get the radius and apply multiplier
            var getRadius = block.getClass().getMethod("getRadius", BlockState.class);
            // getMethod finds only public methods. A missing method or a non-Integer result
            // throws, and the catch then removes the block unconditionally.
            Object radius = getRadius.invoke(block, state);
            // Each extra unit of radius adds 48% to the threshold. A radius of 1 gives a
            // multiplier of 1.0, so the threshold is 65. A radius of 8 gives 1 + 7 × 0.48 = 4.36,
            // so the threshold is 283.4.
            float radiusMultiplier = 1.0f + ((Integer) radius - 1) * 0.48f;

            // Base wind threshold is 65, scaled by the multiplier
            float baseThreshold = 65.0f;
            float requiredStrength = baseThreshold * radiusMultiplier;
            
            // Short-circuiting means removeBlock runs only when the threshold is met. Otherwise
            // false tells doDamage that nothing was removed.
            return windEffect >= requiredStrength && level.removeBlock(pos, dropResources);
        } catch (Exception e) {
            // If anything fails, fall back to vanilla behavior
            return level.removeBlock(pos, dropResources);
        }
    }
}
