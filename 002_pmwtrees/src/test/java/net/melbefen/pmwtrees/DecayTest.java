/*
 * Checks what happens after a fire with the oak family's charred and rotted branch blocks from
 * ModBlocks. Random ticks rot charred branches at the same radius, and checkForRot rots
 * unsupported branches and spreads to a charred neighbour. Removing a charred branch over dirt
 * plants a sapling. Rotted branches crumble only where a ReinforcementManager exists and the block
 * was not player-placed. Leaves is a minimal tree part that lends support, and the teardown clears
 * the static manager map so managers do not carry over between tests.
 */
package net.melbefen.pmwtrees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dtteam.dynamictrees.block.TreePart;
import com.dtteam.dynamictrees.block.branch.BranchBlock;

import dev.protomanly.pmweather.data.ReinforcementManager;
import dev.protomanly.pmweather.event.GameBusEvents;

import net.melbefen.pmwtrees.block.CharredBranchBlock;
import net.melbefen.pmwtrees.block.ModBlocks;
import net.melbefen.pmwtrees.block.RottedBranchBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Charred branches rot, rotted branches crumble, and both leave a sapling. */
class DecayTest {
    private final ServerLevel world = new ServerLevel();
    private final BlockPos pos = new BlockPos(3, 64, 5);
    private final CharredBranchBlock charred = ModBlocks.getCharred(TestGame.OAK);
    private final RottedBranchBlock rotted = ModBlocks.getRotted(TestGame.OAK);
    private final Block sapling = TestGame.OAK.getCommonSpecies().getSapling();

    /** A leaves block: each gives one leaves support. */
    static class Leaves extends Block implements TreePart {
        Leaves() {
            super(BlockBehaviour.Properties.of());
        }

        @Override
        public int branchSupport(BlockState state, LevelAccessor level, BranchBlock branch, BlockPos pos, Direction dir, int radius) {
            return 1;
        }
    }

    @AfterEach
    void noManagers() {
        // The map is static and shared across tests, so a manager added in one test would
        // otherwise be seen by later ones.
        GameBusEvents.REINFORCEMENTMANAGERS.clear();
    }

    @Test
    void charredBranchRotsOneTickIn40() {
        // Replays seed 42 to count how many nextInt(40) draws it takes to get a 0. The loop below
        // assumes each random tick makes one such draw from the random it is given, so the branch
        // should rot on exactly that tick.
        RandomSource draws = RandomSource.create(42);
        int ticks = 1;
        while (draws.nextInt(40) != 0) {
            ticks++;
        }
        world.setBlockAndUpdate(pos, charred.getStateForRadius(6));
        RandomSource random = RandomSource.create(42);
        for (int i = 1; i < ticks; i++) {
            world.getBlockState(pos).randomTick(world, pos, random);
        }
        // After one tick fewer than the predicted count, the branch is still charred.
        assertSame(charred, world.getBlockState(pos).getBlock());
        world.getBlockState(pos).randomTick(world, pos, random);
        // The rotted branch keeps the radius of 6.
        assertEquals(rotted.getStateForRadius(6), world.getBlockState(pos));
    }

    @Test
    void unsupportedCharredBranchesRotAndRapidRotSpreads() {
        RandomSource random = RandomSource.create(1);
        world.setBlockAndUpdate(pos, charred.getStateForRadius(12));
        world.setBlockAndUpdate(pos.offset(0, 1, 0), charred.getStateForRadius(3));
        // With 0 and false in the last two arguments, checkForRot reports no rot and the radius 12
        // branch stays as it is.
        assertFalse(charred.checkForRot(world, pos, TestGame.OAK.getCommonSpecies(), 0, 12, random, 0.0f, false));

        assertTrue(charred.checkForRot(world, pos, TestGame.OAK.getCommonSpecies(), 0, 12, random, 1.0f, true));
        // With 1 and true, the radius 12 charred branch becomes rotted at radius 8, and the
        // charred radius 3 branch above also rots, keeping its radius of 3.
        assertEquals(rotted.getStateForRadius(8), world.getBlockState(pos));
        assertEquals(rotted.getStateForRadius(3), world.getBlockState(pos.offset(0, 1, 0)));

        BlockPos held = pos.offset(10, 0, 0);
        world.setBlockAndUpdate(held, charred.getStateForRadius(2));
        // An oak branch below and two Leaves beside it support the charred branch at held.
        world.setBlockAndUpdate(held.below(), TestGame.OAK.getBranch().getStateForRadius(2));
        world.setBlockAndUpdate(held.offset(0, 0, -1), new Leaves().defaultBlockState());
        world.setBlockAndUpdate(held.offset(0, 0, 1), new Leaves().defaultBlockState());
        // Even with the same 1 and true arguments, the supported branch does not rot and stays
        // charred.
        assertFalse(charred.checkForRot(world, held, TestGame.OAK.getCommonSpecies(), 0, 2, random, 1.0f, true));
        assertSame(charred, world.getBlockState(held).getBlock());
    }

    @Test
    void charredBranchRemovedOverDirtPlantsASapling() {
        world.setBlockAndUpdate(pos.below(), Blocks.DIRT.defaultBlockState());
        world.setBlockAndUpdate(pos, charred.defaultBlockState());
        // Removing a charred branch that sits over dirt leaves a sapling of its family in its
        // place.
        world.removeBlock(pos, false);
        assertSame(sapling, world.getBlockState(pos).getBlock());

        world.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        world.setBlockAndUpdate(pos, charred.defaultBlockState());
        world.removeBlock(pos, false);
        // Over stone, the same removal leaves only air.
        assertTrue(world.getBlockState(pos).isAir());
    }

    @Test
    void rottedBranchCrumblesUnlessPlayerPlacedOrUnmanaged() {
        world.setBlockAndUpdate(pos, rotted.defaultBlockState());
        world.getBlockState(pos).randomTick(world, pos, RandomSource.create(1));
        // With no manager registered for this dimension, the random tick leaves the rotted branch
        // as it is.
        assertSame(rotted, world.getBlockState(pos).getBlock(), "no reinforcement manager in this dimension");

        ReinforcementManager manager = new ReinforcementManager();
        GameBusEvents.REINFORCEMENTMANAGERS.put(world.dimension(), manager);
        // Marking the position as player-placed protects it, even though a manager now exists.
        manager.setPlayerPlaced(pos);
        world.getBlockState(pos).randomTick(world, pos, RandomSource.create(1));
        assertSame(rotted, world.getBlockState(pos).getBlock(), "player-placed");

        // Five blocks up, nothing is marked player-placed, so the rotted branch crumbles and a
        // sapling takes its place.
        BlockPos wild = pos.offset(0, 5, 0);
        world.setBlockAndUpdate(wild, rotted.defaultBlockState());
        world.getBlockState(wild).randomTick(world, wild, RandomSource.create(1));
        assertSame(sapling, world.getBlockState(wild).getBlock(), "crumbled over air, a sapling in its place");

        // On a client-side level, removing the rotted branch plants nothing.
        Level client = new Level(true);
        client.setBlockAndUpdate(pos, rotted.defaultBlockState());
        client.removeBlock(pos, false);
        assertTrue(client.getBlockState(pos).isAir());
    }
}
