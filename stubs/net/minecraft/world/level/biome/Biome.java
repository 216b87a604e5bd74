// Stand-in for Minecraft's Biome: only its identity (its id lies in the biome registry).
package net.minecraft.world.level.biome;

public class Biome {
}
