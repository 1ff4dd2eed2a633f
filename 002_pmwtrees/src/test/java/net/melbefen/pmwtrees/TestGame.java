package net.melbefen.pmwtrees;

import com.dtteam.dynamictrees.tree.family.Family;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoader;

/** The stand-in game with PMWTrees loaded once for all tests: an oak family with a stripped branch, a birch without. */
public class TestGame {
    public static final Family OAK = Family.REGISTRY.register(new Family(ResourceLocation.fromNamespaceAndPath("dynamictrees", "oak"), true));
    public static final Family BIRCH = Family.REGISTRY.register(new Family(ResourceLocation.fromNamespaceAndPath("dynamictrees", "birch"), false));

    static {
        try {
            ModLoader.load(PMWTrees.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
