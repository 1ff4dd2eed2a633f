// Stand-in for the game loader: constructs the mods, subscribes their event classes and runs the lifecycle steps.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.dtteam.dynamictrees.DynamicTrees;
import com.dtteam.dynamictrees.tree.family.Family;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    /**
     * Loads the given classes as the loader finds them in the mod jars: each @Mod class is built with what its
     * constructor asks for, each @EventBusSubscriber joins the game bus on its sides. Then, in the game's order:
     * the tree family registry locks, blocks register on each mod bus, common setup runs.
     */
    public static Map<String, ModContainer> load(Class<?>... classes) throws ReflectiveOperationException {
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                ModContainer container = new ModContainer(BusBuilder.builder().build());
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(param -> param == IEventBus.class ? container.getEventBus() : param == Dist.class ? FMLEnvironment.dist : container)
                        .toArray());
                mods.put(mod.value(), container);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                NeoForge.EVENT_BUS.register(type);
            }
        }
        Family.REGISTRY.lock();
        mods.values().forEach(mod -> mod.getEventBus().post(new RegisterEvent()));
        DynamicTrees.commonSetup();
        return mods;
    }
}
