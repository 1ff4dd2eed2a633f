// Stand-in for Minecraft: the server's world, which keeps the block ticks scheduled on it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ServerLevel extends Level {
    public record ScheduledTick(BlockPos pos, Block block, long dueTime) {
    }

    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        // Only recorded; the game runs the block's tick when due.
        scheduledTicks.add(new ScheduledTick(pos, block, getGameTime() + delay));
    }

    public List<ScheduledTick> getScheduledTicks() {
        return scheduledTicks;
    }
}
