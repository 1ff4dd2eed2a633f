// Stand-in for Dynamic Trees: work queued for the game's common setup step.
package com.dtteam.dynamictrees;

import java.util.ArrayList;
import java.util.List;

public class DynamicTrees {
    private static final List<Runnable> COMMON_SETUP = new ArrayList<>();

    public static void runOnCommonSetup(Runnable task) {
        COMMON_SETUP.add(task);
    }

    /** The common setup step: runs the queued work. */
    public static void commonSetup() {
        COMMON_SETUP.forEach(Runnable::run);
        COMMON_SETUP.clear();
    }
}
