// Stand-in for Minecraft: a falling block entity.
package net.minecraft.world.entity.item;

public class FallingBlockEntity {
}
