package net.melbefen.pmwtrees.mixins;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin to modify the wind damage in Storm.doDamage.
 * 
 * The goal is to allow larger trees (higher radius) to withstand stronger winds.
 * 
 * This mixin intercepts the Level.removeBlock call to determine whether the target
 * block is a Dynamic Trees branch block and what "radius" it has.
 * 
 * For trees with larger radius, the strength required to break is increased.
 */
@Mixin(targets = "dev.protomanly.pmweather.weather.Storm")
public class StrengthMultiplier {

    /**
     * Redirects Level.removeBlock in the doDamage context to apply radius-based
     * strength multiplication.
     * 
     * The original removeBlock(BlockPos, boolean) call is intercepted and we check
     * if the block is a Dynamic Trees branch. If so, stronger winds are required
     * based on the branch radius.
     */
    @Redirect(
        method = "doDamage",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;removeBlock(Lnet/minecraft/core/BlockPos;Z)Z"
        )
    )
    private boolean radiusFactor(Level level, BlockPos pos, boolean dropResources,
                                  LevelChunk chunk, BlockPos blockPosTop,
                                  double windEffect, float percAdj, int windfieldWidth) {
        // The trailing parameters receive doDamage's own arguments, so their types and order must
        // match that method's signature.
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        // Matching on the class name keeps this mixin free of a compile-time Dynamic Trees
        // dependency. Any class name containing "root" or "shell" is never removed.
        String className = block.getClass().getName();

        // Only process Dynamic Trees blocks
        if (className.contains("dynamictrees")) {
            // Roots and shells are never removed by wind
            if (className.contains("root") || className.contains("shell"))
                return false;

            // getRadius must be a public method taking a BlockState. If it is absent or returns a
            // non-Integer, the catch falls back to normal removal.
            try {
                // Get the radius of this branch block
                java.lang.reflect.Method getRadius = block.getClass().getMethod("getRadius", BlockState.class);
                int radius = (Integer) getRadius.invoke(block, state);

                // Calculate a strength multiplier based on radius
                // Larger trees require stronger winds
                float radiusMultiplier = 1.0f + (radius - 1) * 0.48f;
                // Radius 1 needs 65; radius 3 needs 65 × 1.96 = 127.4; radius 8 needs 65 × 4.36 =
                // 283.4.
                float requiredStrength = 65.0f * radiusMultiplier;

                // Below the threshold this returns false and the branch stays, ignoring the
                // storm's own removal decision.
                if (windEffect >= requiredStrength) {
                    return level.removeBlock(pos, dropResources);
                }
                return false;
            } catch (Exception e) {
                // If we can't determine the radius, fall through to default behavior
                return level.removeBlock(pos, dropResources);
            }
        }

        // Non-DT blocks: proceed with normal removal
        return level.removeBlock(pos, dropResources);
    }
}
