// Stand-in for NeoForge: posted on each mod bus when blocks are registered.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
