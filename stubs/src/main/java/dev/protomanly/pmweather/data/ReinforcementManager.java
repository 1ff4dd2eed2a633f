// Stand-in for the weather mod: remembers which blocks players placed.
package dev.protomanly.pmweather.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public class ReinforcementManager {
    private final Set<BlockPos> playerPlaced = new HashSet<>();

    public void setPlayerPlaced(BlockPos pos) {
        playerPlaced.add(pos);
    }

    public boolean isPlayerPlaced(BlockPos pos) {
        return playerPlaced.contains(pos);
    }
}
