// Stand-in for NeoForge: config kinds.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { CLIENT, SERVER }
}
