/*
 * Checks the server and client ModConfigSpec objects for section-qualified key paths, defaults and
 * order, and checks that out-of-range values are rejected. values() flattens a spec into a
 * path-to-current-value map. The teardown resets the three values that the range test changes, so
 * the defaults test is not affected by the order in which the tests run.
 */
package net.melbefen.pmwextra;

import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @AfterEach
    void defaults() {
        Config.SHAKE_INTENSITY.set(1.5);
        Config.WOBBLE_FORCE.set(0.55);
        Config.WIND_DAMAGE.set(3);
    }

    /**
     * A LinkedHashMap keeps the spec's own iteration order, which the key-order assertions below
     * depend on.
     */
    private static Map<String, Object> values(ModConfigSpec spec) {
        Map<String, Object> values = new LinkedHashMap<>();
        spec.getValues().forEach((path, value) -> values.put(path, value.get()));
        return values;
    }

    @Test
    void specsHoldTheSectionsKeysAndDefaults() {
        Map<String, Object> server = values(Config.SERVER_SPEC);
        // Map equality ignores order, so the next line checks the first server key on its own.
        assertEquals(Map.ofEntries(entry("Server Features.overcastPrecip", true), entry("Server Features.lclClouds", true),
                entry("Server Features.windDamage", 3), entry("Server Features.projectileForce", 4),
                entry("Storm Features.enhancedDamage", false), entry("Storm Features.variableTornadoWidths", true),
                entry("Storm Features.enhancedLightning", true), entry("Storm Features.environmentalCells", true),
                entry("Storm Features.wobblestrength", 0.55), entry("Storm Features.stormRevivalChance", 0.2),
                entry("Storm Features.rainthreshold", 0.5)), server);
        assertEquals("Server Features.overcastPrecip", server.keySet().iterator().next());

        // The client keys are compared as a list, which fixes their order across the two sections.
        assertEquals(List.of("Client Features.shakeIntensity", "Client Features.dustClouds", "Client Features.morningFog",
                "Experimental Features.renderSubvorts", "Experimental Features.wonkyTornadoes"), List.copyOf(values(Config.CLIENT_SPEC).keySet()));
        assertEquals(List.of(1.5, true, true, false, false), List.copyOf(values(Config.CLIENT_SPEC).values()));
    }

    @Test
    void valuesOutsideTheirRangeFallBackToTheDefault() {
        // A value of 20 is out of range, so the default 1.5 is read back, while 8 is kept. The
        // upper bound therefore lies between 8 and 20.
        Config.SHAKE_INTENSITY.set(20.0);
        assertEquals(1.5, Config.SHAKE_INTENSITY.get());
        Config.SHAKE_INTENSITY.set(8.0);
        assertEquals(8.0, Config.SHAKE_INTENSITY.get());

        // 0.1 falls back to 0.55 while 0.11 is kept, which puts the lower bound between the two.
        Config.WOBBLE_FORCE.set(0.1);
        assertEquals(0.55, Config.WOBBLE_FORCE.get(), "wobble cannot be turned off");
        Config.WOBBLE_FORCE.set(0.11);
        assertEquals(0.11, Config.WOBBLE_FORCE.get());

        // 11 is outside the wind damage range, so the default 3 returns.
        Config.WIND_DAMAGE.set(11);
        assertEquals(3, Config.WIND_DAMAGE.get());
    }
}
