// Stand-in for Minecraft's ShaderInstance: a shader the host would draw with.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
