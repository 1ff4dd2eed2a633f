/*
 * Replants trees in burned areas when a falling ash block from the weather mod lands and breaks.
 * On the server, it searches around the landing spot for a DynamicTrees branch, takes that
 * branch's family and its common species, and plants a sapling there. Planting only happens once
 * the chunk's fire intensity is zero or below and the spot can be replaced. A second hook at the
 * end of the block's tick re-schedules the tick every 100 ticks while the block sits on a non-free
 * block and fire is still burning.
 */
package net.melbefen.pmwtrees.mixin;

import com.dtteam.dynamictrees.block.branch.BranchBlock;
import com.dtteam.dynamictrees.tree.family.Family;
import com.dtteam.dynamictrees.tree.species.Species;

import dev.protomanly.pmweather.block.ColoredFallingCharredBlock;
import dev.protomanly.pmweather.data.DataAttachments;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ColoredFallingCharredBlock.class, remap = false)
public class AshBlockMixin {

    @Inject(method = "onBrokenAfterFall", at = @At(value = "TAIL"))
    private void plantSaplingOnAshLand(Level level, BlockPos pos, FallingBlockEntity fallingBlock, CallbackInfo ci) {
        // Saplings are placed only on the server, so the client returns before any world scan.
        if (level.isClientSide) {
            return;
        }

        if (level instanceof ServerLevel serverLevel) {
            Family foundFamily = null;

            // Scan an expanding cube to find a DynamicTrees branch and its family
            outer:
            for (int r = 1; r <= 10; r++) {
                // The search covers the rings r = 1 to 10, and each ring scans its whole (2r+1)²
                // square again, so inner columns are checked repeatedly. Every column spans y from
                // -4 to 8, which is 13 layers. For example, r = 1 checks 117 positions and r = 10
                // checks 5733. The first valid branch found wins.
                for (int x = -r; x <= r; x++) {
                    for (int z = -r; z <= r; z++) {
                        for (int y = -4; y <= 8; y++) {
                            BlockPos checkPos = pos.offset(x, y, z);
                            Block block = serverLevel.getBlockState(checkPos).getBlock();

                            // Branches whose family reports invalid are skipped, so the scan keeps
                            // going past them.
                            if (block instanceof BranchBlock branch && branch.getFamily().isValid()) {
                                foundFamily = branch.getFamily();
                                break outer; // Exit all loops
                            }
                        }
                    }
                }
            }

            if (foundFamily != null) {
                Species species = foundFamily.getCommonSpecies();

                // A missing or invalid common species plants nothing, even though a family was
                // found.
                if (species != null && species.isValid()) {
                    float fireIntensity = serverLevel.getChunk(pos).getData(DataAttachments.FIRE_INTENSITY);

                    // While the chunk still has fire intensity, nothing is planted, and a block that
                    // the ash could not replace is kept.
                    if (fireIntensity <= 0 && serverLevel.getBlockState(pos).canBeReplaced()) {
                        // The replaceable spot is cleared first so that the sapling can occupy it.
                        serverLevel.removeBlock(pos, false);
                        species.plantSapling(serverLevel, pos, false);
                    }
                }
            }
        }
    }

    @Inject(method = "tick", at = @At(value = "TAIL"))
    private void checkFireAndPlant(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        // Rescheduling only applies while the block rests on something that is not free. A falling
        // block is handled by the falling logic instead.
        if (!ColoredFallingCharredBlock.isFree(level.getBlockState(pos.below()))) {
            float fireIntensity = level.getChunk(pos).getData(DataAttachments.FIRE_INTENSITY);
            // The negated test also reschedules when the intensity is NaN. For example, an
            // intensity of 0.5 reschedules the tick, while 0 lets it lapse.
            if (!(fireIntensity <= 0.0f)) {
                // Fire is still burning here; check again later
                level.scheduleTick(pos, state.getBlock(), 100);
            }
        }
    }
}
