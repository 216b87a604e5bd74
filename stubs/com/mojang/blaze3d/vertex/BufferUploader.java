// Stand-in for Minecraft's BufferUploader: instead of drawing, keeps every mesh in DRAWN, which the
// host's part reads and clears.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferUploader {
   public static final List<MeshData> DRAWN = new ArrayList<>();

   public static void drawWithShader(MeshData mesh) {
      DRAWN.add(mesh);
   }
}
