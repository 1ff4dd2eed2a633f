// Stand-in for the weather mod: a storm with its vortices, rain and block damage.
package dev.protomanly.pmweather.weather;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

public class Storm {
    public final List<Vorticy> vorticies = new ArrayList<>();
    protected final WeatherHandler handler;
    protected final Level level;
    public Vec3 position;
    public int ticks;
    public float rainIntensity;

    public Storm(WeatherHandler handler, Vec3 position) {
        this.handler = handler;
        this.level = handler.getWorld();
        this.position = position;
    }

    /** The rain builds up to full over the storm's first minute. */
    public void tick() {
        ticks++;
        rainIntensity = Math.min(1.0f, ticks / 1200.0f);
    }

    /** Wind of 65 or more tears a block away; from 40 it lays an upright block with an axis flat. */
    public void doDamage(LevelChunk chunk, BlockPos pos, double windEffect, float percAdj, int windfieldWidth) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || windEffect < 40) {
            return;
        }
        if (windEffect >= 65) {
            level.removeBlock(pos, false);
        } else if (state.getOptionalValue(BlockStateProperties.AXIS).orElse(Direction.Axis.X) == Direction.Axis.Y) {
            level.setBlockAndUpdate(pos, state.setValue(BlockStateProperties.AXIS, Direction.Axis.X));
        }
    }
}
