/*
 * On mod construction, registers the enhanced supercell storm type and both config specs, and on
 * the client also registers a configuration screen built from those specs.
 */
package net.melbefen.pmwextra;

import dev.protomanly.pmweather.weather.storms.StormType;
import dev.protomanly.pmweather.weather.storms.StormTypes;

import net.melbefen.pmwextra.storms.EnhSupercell;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod("pmwextra")
public class PMWExtra {
    public static StormType ENH_SUPERCELL;

    public PMWExtra(ModContainer modContainer) {
        // EnhSupercell::new is passed as the factory for new storms of this type. The returned
        // type is kept in a static field so other code can refer to it.
        ENH_SUPERCELL = StormTypes.register(new StormType("pmwextra", "enhanced_supercell", EnhSupercell::new, 0));

        // The config for the extra addon's server side settings
        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SERVER_SPEC);
        // The config for the extra addon's client side settings
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.CLIENT_SPEC);

        // The screen factory is registered only on the client side, because config screens are GUI
        // classes.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        }
    }
}
