// Stand-in for the weather mod: its client settings.
package dev.protomanly.pmweather.config;

public class ClientConfig {
    public static boolean metric;
}
