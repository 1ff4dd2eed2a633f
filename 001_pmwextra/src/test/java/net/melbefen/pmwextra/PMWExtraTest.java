/*
 * Loads the mod through ModLoader and checks what it registers: the enhanced supercell storm type,
 * the server and client config specs, and a configuration screen factory only when running on a
 * client. FMLEnvironment.dist is static and the second test switches it to a dedicated server, so
 * the teardown sets it back to CLIENT for the tests that follow.
 */
package net.melbefen.pmwextra;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.protomanly.pmweather.weather.storms.StormTypes;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PMWExtraTest {
    @AfterEach
    void clientAgain() {
        FMLEnvironment.dist = Dist.CLIENT;
    }

    @Test
    void loadsOnTheClientWithStormTypeConfigsAndConfigScreen() throws Exception {
        ModContainer mod = ModLoader.load(PMWExtra.class).get("pmwextra");

        // The registered storm type is the same instance that PMWExtra exposes, so spawning
        // through either gives the same type.
        assertSame(PMWExtra.ENH_SUPERCELL, StormTypes.get(ResourceLocation.fromNamespaceAndPath("pmwextra", "enhanced_supercell")));
        assertSame(Config.SERVER_SPEC, mod.getConfig(ModConfig.Type.SERVER));
        assertSame(Config.CLIENT_SPEC, mod.getConfig(ModConfig.Type.CLIENT));
        // A null parent screen is enough here, because only the type of the screen is checked.
        assertInstanceOf(ConfigurationScreen.class, mod.getExtensionPoint(IConfigScreenFactory.class).createScreen(mod, null));
    }

    @Test
    void aDedicatedServerGetsNoConfigScreen() throws Exception {
        // This must be set before loading so that the mod sees a dedicated server during its
        // setup.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ModContainer mod = ModLoader.load(PMWExtra.class).get("pmwextra");

        assertSame(Config.SERVER_SPEC, mod.getConfig(ModConfig.Type.SERVER));
        // The server config is still registered, but no screen factory is, which the first test
        // shows does exist on the client.
        assertNull(mod.getExtensionPoint(IConfigScreenFactory.class));
    }
}
