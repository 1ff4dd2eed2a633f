/*
 * Runs Storm.doDamage on one block at a time with PMWTrees loaded through TestGame and checks what
 * remains: thick branches need more wind, roots never break and oak branches are stripped in
 * place.
 */
package net.melbefen.pmwtrees;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dtteam.dynamictrees.block.root.RootBlock;

import dev.protomanly.pmweather.weather.Storm;
import dev.protomanly.pmweather.weather.WeatherHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Storm.doDamage on tree branches, through StrengthMultiplier and StripTrees. */
class StormDamageTest {
    /**
     * JUnit makes a fresh instance per test, so no world or storm state carries over between
     * tests.
     */
    private final ServerLevel world = new ServerLevel();
    private final Storm storm = new Storm(new WeatherHandler(world, 20.0f, 10.0f, 1013.0f), new Vec3(0, 64, 0));
    private final BlockPos pos = new BlockPos(3, 64, 5);

    /**
     * Overwrites pos first, so each call starts from the given state whatever earlier calls left
     * there.
     */
    private BlockState damage(BlockState state, double windEffect) {
        world.setBlockAndUpdate(pos, state);
        storm.doDamage(world.getChunk(pos), pos, windEffect, 1.0f, 20);
        return world.getBlockState(pos);
    }

    @Test
    void thickerBranchesNeedStrongerWindAndRootsNeverGo() {
        BlockState radius3 = TestGame.OAK.getBranch().getStateForRadius(3);
        // 127 falls short of 127.4 so the branch stays; 128 passes it and the branch is torn away.
        assertEquals(radius3, damage(radius3, 127), "65 x 1.96 = 127.4 is needed");
        assertEquals(Blocks.AIR.defaultBlockState(), damage(radius3, 128));

        BlockState root = new RootBlock(BlockBehaviour.Properties.of()).defaultBlockState();
        assertEquals(root, damage(root, 1000));
        // Stone keeps the bare threshold: 64 leaves it and 65 removes it.
        assertEquals(Blocks.STONE.defaultBlockState(), damage(Blocks.STONE.defaultBlockState(), 64));
        assertEquals(Blocks.AIR.defaultBlockState(), damage(Blocks.STONE.defaultBlockState(), 65));
    }

    @Test
    void stormStripsBranchesOfFamiliesWithAStrippedBranch() {
        BlockState oak = TestGame.OAK.getBranch().getStateForRadius(5);
        // Wind of 50 would lay an upright block flat; instead the oak branch becomes the stripped
        // branch of the same radius.
        assertEquals(TestGame.OAK.getStrippedBranch().orElseThrow().getStateForRadius(5), damage(oak, 50));

        BlockState lying = oak.setValue(BlockStateProperties.AXIS, Direction.Axis.Z);
        assertEquals(Direction.Axis.Z, damage(lying, 50).getValue(BlockStateProperties.AXIS));

        BlockState birch = TestGame.BIRCH.getBranch().getStateForRadius(5);
        // Birch has no stripped branch and stays exactly as it was, not even laid flat.
        assertEquals(birch, damage(birch, 50));

        BlockState log = Blocks.OAK_LOG.defaultBlockState();
        assertEquals(log.setValue(BlockStateProperties.AXIS, Direction.Axis.X), damage(log, 50));
    }
}
