// Stand-in for Dynamic Trees: hooks a mod's block registration onto its mod bus.
package com.dtteam.dynamictrees.registry;

import com.dtteam.dynamictrees.api.registry.RegistryHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public class NeoForgeRegistryHandler {
    public static void setup(String modId, IEventBus modEventBus) {
        modEventBus.addListener(RegisterEvent.class, event -> RegistryHandler.registerBlocks(modId));
    }
}
