/*
 * Checks how fire acts on branches and how ash regrows trees. burn places a block state and runs
 * setBurningBase on it, returning whatever ends up at the position. Branches of a wired family
 * become that family's smoldering branch, and a smoldering branch chars itself and spreads to the
 * branch next to it. Falling ash plants the nearest family's sapling, but only once the chunk's
 * fire intensity has dropped to zero.
 */
package net.melbefen.pmwtrees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dtteam.dynamictrees.tree.family.Family;

import dev.protomanly.pmweather.block.ColoredFallingCharredBlock;
import dev.protomanly.pmweather.data.DataAttachments;

import net.melbefen.pmwtrees.block.ModBlocks;
import net.melbefen.pmwtrees.block.SmolderingBranchBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** Fire on branches (BurnMixin, SmolderingBranchBlock) and ash that regrows trees (AshBlockMixin). */
class FireTest {
    private final ServerLevel world = new ServerLevel();
    private final BlockPos pos = new BlockPos(3, 64, 5);
    private final SmolderingBranchBlock smoldering = ModBlocks.getSmoldering(TestGame.OAK);

    private BlockState burn(BlockState state) {
        world.setBlockAndUpdate(pos, state);
        smoldering.setBurningBase(smoldering, state, pos, world);
        return world.getBlockState(pos);
    }

    @Test
    void fireTurnsBranchesIntoTheirFamilysSmolderingBranch() {
        // An oak branch of radius 12 becomes a smoldering branch of radius 8.
        assertEquals(smoldering.getStateForRadius(8), burn(TestGame.OAK.getBranch().getStateForRadius(12)));
        Family unwired = new Family(ResourceLocation.fromNamespaceAndPath("dynamictrees", "acacia"), false);
        // The unwired acacia family has no smoldering block, so its burning branch is replaced by
        // air.
        assertEquals(Blocks.AIR.defaultBlockState(), burn(unwired.getBranch().getStateForRadius(2)));
        // A block that is not a branch, such as planks, becomes a smoldering branch in its default
        // state.
        assertEquals(smoldering.defaultBlockState(), burn(Blocks.OAK_PLANKS.defaultBlockState()));
    }

    @Test
    void smolderingBranchSpreadsAndBurnsIntoTheCharredBranch() {
        world.setBlockAndUpdate(pos, smoldering.getStateForRadius(4));
        world.setBlockAndUpdate(pos.offset(0, 1, 0), TestGame.OAK.getBranch().getStateForRadius(2));

        // A single random tick with seed 1 chars the smoldering block and turns the oak branch
        // above it into a smoldering branch with the same radius of 2.
        world.getBlockState(pos).randomTick(world, pos, RandomSource.create(1));
        assertSame(ModBlocks.getCharred(TestGame.OAK), world.getBlockState(pos).getBlock());
        assertEquals(smoldering.getStateForRadius(2), world.getBlockState(pos.offset(0, 1, 0)));
    }

    @Test
    void ashPlantsTheNearbyFamilysSaplingOnceTheFireIsOut() {
        ColoredFallingCharredBlock ash = new ColoredFallingCharredBlock(BlockBehaviour.Properties.of());
        // This birch branch, offset (6, 3, -2) from pos, is the nearby family whose sapling the
        // ash should plant.
        world.setBlockAndUpdate(pos.offset(6, 3, -2), TestGame.BIRCH.getBranch().defaultBlockState());
        world.getChunk(pos).setData(DataAttachments.FIRE_INTENSITY, 5.0f);

        ash.onBrokenAfterFall(world, pos, new FallingBlockEntity());
        // While the chunk's fire intensity is 5, ash breaking at pos leaves air.
        assertTrue(world.getBlockState(pos).isAir(), "nothing while the chunk burns");

        world.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        world.setBlockAndUpdate(pos, ash.defaultBlockState());
        world.getBlockState(pos).tick(world, pos, RandomSource.create(1));
        // While the chunk still burns, a tick on placed ash schedules another tick 100 later.
        assertEquals(new ServerLevel.ScheduledTick(pos, ash, 100), world.getScheduledTicks().getFirst());

        world.getChunk(pos).setData(DataAttachments.FIRE_INTENSITY, 0.0f);
        world.getBlockState(pos).tick(world, pos, RandomSource.create(1));
        // Once the fire intensity is 0, a tick adds no further scheduled tick, so the list keeps
        // only the earlier entry.
        assertEquals(1, world.getScheduledTicks().size(), "no new tick once the fire is out");
        ash.onBrokenAfterFall(world, pos, new FallingBlockEntity());
        // If a block is already at pos, breaking ash there leaves that block as it is.
        assertSame(ash, world.getBlockState(pos).getBlock(), "a block the ash broke on is kept");
        world.removeBlock(pos, false);
        ash.onBrokenAfterFall(world, pos, new FallingBlockEntity());
        // At an empty position with the fire out, the ash plants a birch sapling taken from the
        // nearby branch.
        assertSame(TestGame.BIRCH.getCommonSpecies().getSapling(), world.getBlockState(pos).getBlock());
    }
}
