// Stand-in for Minecraft's MeshData: a built mesh. Each vertex is {x, y, z, red, green, blue, alpha},
// its position already through the pose matrix.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class MeshData {
   public final List<float[]> vertices;

   MeshData(List<float[]> vertices) {
      this.vertices = vertices;
   }
}
