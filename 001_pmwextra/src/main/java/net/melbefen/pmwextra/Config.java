/*
 * Builds two NeoForge config specs in static initializers, one for server options and one for
 * client options, each grouped into named sections with push and pop. Every define call returns a
 * handle whose get() reads the loaded value, and ScreenHandler reads SHAKE_INTENSITY this way.
 * Java runs static initializers in text order, so the server block runs before the client builder
 * field is created. Each builder is built only after its last pop, so the built spec holds all of
 * its sections.
 */
package net.melbefen.pmwextra;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {

	// Server config
	private static final ModConfigSpec.Builder SERVER_BUILDER = new ModConfigSpec.Builder();

	public static final ModConfigSpec SERVER_SPEC;
	/**
	 * These handles are final, so each is assigned exactly once, in the static block below.
	 */
	public static final ModConfigSpec.IntValue WIND_DAMAGE;
    public static final ModConfigSpec.IntValue WIND_EFFECT;
    public static final ModConfigSpec.BooleanValue ENHANCED_DAMAGE;
    public static final ModConfigSpec.DoubleValue WOBBLE_FORCE;
    public static final ModConfigSpec.BooleanValue VARIABLE_TORNADO_WIDTHS;
    public static final ModConfigSpec.DoubleValue REVIVAL_CHANCE;
    public static final ModConfigSpec.BooleanValue ENHANCED_LIGHTNING;
    public static final ModConfigSpec.BooleanValue OVERCAST_PRECIP;
    public static final ModConfigSpec.BooleanValue ENVIRONMENTAL_CELLS;
    public static final ModConfigSpec.BooleanValue LCL_CLOUDS;
    public static final ModConfigSpec.DoubleValue RAIN_THRESHOLD;
    
    static {
    	// Entries defined between this push and the matching pop are nested under the "Server
    	// Features" section.
    	SERVER_BUILDER.push("Server Features");
    	OVERCAST_PRECIP = SERVER_BUILDER
                .comment("Enables PMW non-storm precipitation")
                .define("overcastPrecip", true);
      LCL_CLOUDS = SERVER_BUILDER
              .comment("Makes cloud heights change based on the in game LCL")
              .define("lclClouds", true);
    	// Integer range 0 to 10, both ends included, with a default of 3.
    	WIND_DAMAGE = SERVER_BUILDER
              .comment("How much damage wind does to players")
              .defineInRange("windDamage", 3, 0, 10);
    	WIND_EFFECT = SERVER_BUILDER
                .comment("How much wind affects projectiles")
                .defineInRange("projectileForce", 4, 0, 10);
      // Pop closes the current section, so the next push starts a new top-level section instead of
      // nesting inside this one.
      SERVER_BUILDER.pop();

      SERVER_BUILDER.push("Storm Features");

      ENHANCED_DAMAGE = SERVER_BUILDER
            .comment("Enables new damage method that makes storm damage more accurate (Heavy performance hit)")
            .define("enhancedDamage", false);
      VARIABLE_TORNADO_WIDTHS = SERVER_BUILDER
              .comment("Enable tornado widths randomly changing throughout the storm’s lifetime")
              .define("variableTornadoWidths", true);
      ENHANCED_LIGHTNING = SERVER_BUILDER
              .comment("Makes lightning frequency scale with tornado strength")
              .define("enhancedLightning", true);
      ENVIRONMENTAL_CELLS = SERVER_BUILDER
              .comment("Makes Supercell rain intensity change throughout its lifetime based on humidity")
              .define("environmentalCells", true);

    	// The key is all lowercase, and the lower bound is 0.11 rather than 0, so this entry
    	// cannot turn wobble off completely.
    	WOBBLE_FORCE = SERVER_BUILDER
              .comment("Tornado wobble strength (High values may cause tornadoes to move unrealistically)")
              .defineInRange("wobblestrength", 0.55D, 0.11D, 1.0D);

    	REVIVAL_CHANCE = SERVER_BUILDER
              .comment("Chance for tornado to be revived (0=never, 1=always)")
              .defineInRange("stormRevivalChance", 0.20D, 0.00D, 1.00D);

      // This is a fraction from 0 to 1, not a percentage, so the default 0.5 stands for 50%
      // relative humidity.
      RAIN_THRESHOLD = SERVER_BUILDER
            .comment("The relative humidity needed for rain to occur in supercells")
            .defineInRange("rainthreshold", 0.5D, 0.00D, 1.00D);

      SERVER_BUILDER.pop();

    	// Built only after every server push has been popped, so the spec contains both server
    	// sections.
    	SERVER_SPEC = SERVER_BUILDER.build();
    }
    
    // Client config
    private static final ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec CLIENT_SPEC;
    public static final ModConfigSpec.DoubleValue SHAKE_INTENSITY;
    public static final ModConfigSpec.BooleanValue RENDER_SUBVORTS;
    public static final ModConfigSpec.BooleanValue WONKY_TORNADOES;
    public static final ModConfigSpec.BooleanValue DUST_CLOUDS;
    public static final ModConfigSpec.BooleanValue MORNING_FOG;
    
    static {
    	CLIENT_BUILDER.push("Client Features");
    	// The default is 1.5 and the maximum is 8. ScreenHandler divides this value by 100 before
    	// using it.
    	SHAKE_INTENSITY = CLIENT_BUILDER
                .comment("How much your screen shakes")
                .defineInRange("shakeIntensity", 1.5D, 0.0D, 8.0D);

    	DUST_CLOUDS = CLIENT_BUILDER
                .comment("Renders PMW tornado dust clouds")
                .define("dustClouds", true);

      MORNING_FOG = CLIENT_BUILDER
            .comment("Enables morning fog")
            .define("morningFog", true);
    	CLIENT_BUILDER.pop();

    	// Both entries in this section default to false.
    	CLIENT_BUILDER.push("Experimental Features");

    	RENDER_SUBVORTS = CLIENT_BUILDER
                .comment("Renders tornado subvorticies (Can only see them if Dynamic tornadoes is on")
                .define("renderSubvorts", false);

    	WONKY_TORNADOES = CLIENT_BUILDER
                .comment("Makes it so the tornado can go transparent at times")
                .define("wonkyTornadoes", false);
    	CLIENT_BUILDER.pop();

    	// Built after the Experimental section is popped, so the spec includes both client
    	// sections.
    	CLIENT_SPEC = CLIENT_BUILDER.build();
    }
}
