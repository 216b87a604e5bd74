// Stand-in for Minecraft's VertexFormat: what each vertex holds, and how vertices form shapes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
   public enum Mode {
      QUADS
   }
}
