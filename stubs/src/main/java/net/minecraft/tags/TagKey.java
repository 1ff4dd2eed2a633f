// Stand-in for Minecraft: a tag, with the members it holds.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(Set<T> values) {
}
