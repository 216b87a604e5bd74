// Stand-in for Minecraft's Entity: a position in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

public class Entity {
   private final Level level;
   private double x, y, z;

   /**
    * Unlike Minecraft's Entity, this constructor takes no EntityType.
    */
   public Entity(Level level) {
      this.level = level;
   }

   public Level level() {
      return level;
   }

   public void setPos(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public double getX() {
      return x;
   }

   public double getY() {
      return y;
   }

   public double getZ() {
      return z;
   }

   public BlockPos blockPosition() {
      return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
   }
}
