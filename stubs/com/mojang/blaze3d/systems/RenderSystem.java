// Stand-in for Minecraft's RenderSystem: keeps the render state the mod sets and draws nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
   public static final float[] shaderColor = {1, 1, 1, 1};
   public static Supplier<ShaderInstance> shader;
   public static boolean depthMask = true, blend, cull = true, defaultBlendFunc;

   public static void setShaderColor(float red, float green, float blue, float alpha) {
      shaderColor[0] = red;
      shaderColor[1] = green;
      shaderColor[2] = blue;
      shaderColor[3] = alpha;
   }

   public static void setShader(Supplier<ShaderInstance> shaderSupplier) {
      shader = shaderSupplier;
   }

   /**
    * Only records the flag, whereas Minecraft's RenderSystem passes it on to OpenGL.
    */
   public static void depthMask(boolean write) {
      depthMask = write;
   }

   public static void enableBlend() {
      blend = true;
   }

   public static void defaultBlendFunc() {
      defaultBlendFunc = true;
   }

   public static void disableBlend() {
      blend = false;
   }

   public static void disableCull() {
      cull = false;
   }

   public static void enableCull() {
      cull = true;
   }
}
