// Stand-in for Minecraft's BlockPos: the block an entity stands in.
package net.minecraft.core;

public class BlockPos {
   private final int x, y, z;

   public BlockPos(int x, int y, int z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }
}
