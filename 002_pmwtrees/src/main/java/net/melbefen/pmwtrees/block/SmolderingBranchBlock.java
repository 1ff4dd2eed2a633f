/*
 * Burning branch block whose random and animation ticks run the base branch behaviour first and
 * then the matching burning-block interface methods. It reports fixed burn and spread chances of
 * 1. It names the family's charred variant, taken from ModBlocks, as the block it burns into.
 */
package net.melbefen.pmwtrees.block;

import com.dtteam.dynamictrees.block.branch.BasicBranchBlock;
import com.dtteam.dynamictrees.systems.GrowSignal;

import dev.protomanly.pmweather.block.interfaces.BurningBlockInterface;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SmolderingBranchBlock extends BasicBranchBlock implements BurningBlockInterface {
    private final int burnChance;
    private final int spreadChance;

    public SmolderingBranchBlock(String familyPath, BlockBehaviour.Properties properties) {
        // Hardcode pmwtrees namespace
        super(ResourceLocation.fromNamespaceAndPath("pmwtrees", familyPath + "_smoldering_branch"), properties);
        this.burnChance = 1;
        this.spreadChance = 1;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.randomTick(state, level, pos, random);
        BurningBlockInterface.super.doRandomTick(state, level, pos, random);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.animateTick(state, level, pos, random);
        // Runs on the client each animation tick, adding the interface's burning animation after
        // the base branch animation.
        BurningBlockInterface.super.animate(state, level, pos, random);
    }

    // Prevent branches from growing into this block
    public GrowSignal growIntoAir(Level level, BlockPos pos, GrowSignal signal, int fromRadius) {
        return signal;
    }

    public GrowSignal growSignal(Level level, BlockPos pos, GrowSignal signal) {
        return signal;
    }

    public int getBurnChance() {
        return burnChance;
    }

    public int getSpreadChance() {
        return spreadChance;
    }

    /**
     * Looked up on each call, so this returns null until common setup has stored the charred
     * variant for this block's family.
     */
    public Block getBurnsInto() {
        return ModBlocks.getCharred(getFamily());
    }

    /**
     * Constant 1, like the two chance fields, which the constructor also fixes at 1.
     */
    public int getKeepChance() {
        return 1;
    }
}
