// Stand-in for Minecraft's GraphicsStatus: the graphics setting.
package net.minecraft.client;

public enum GraphicsStatus {
   FAST, FANCY, FABULOUS
}
