// Stand-in for Minecraft's BufferBuilder: records each vertex's position (through the given matrix)
// and colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
   private final List<float[]> vertices = new ArrayList<>();

   public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
      Vector3f at = pose.transformPosition(x, y, z, new Vector3f());
      vertices.add(new float[] {at.x, at.y, at.z, 0, 0, 0, 0});
      return this;
   }

   /**
    * Unlike Minecraft's, a vertex left without setColor is kept with a zero colour instead of
    * being rejected.
    */
   public BufferBuilder setColor(float red, float green, float blue, float alpha) {
      float[] vertex = vertices.get(vertices.size() - 1);
      vertex[3] = red;
      vertex[4] = green;
      vertex[5] = blue;
      vertex[6] = alpha;
      return this;
   }

   public MeshData buildOrThrow() {
      if(vertices.isEmpty())
         throw new IllegalStateException("BufferBuilder was empty");
      return new MeshData(vertices);
   }
}
