// Stand-in for Minecraft's Mth: the rounding, clamping and random-range helpers the mod calls.
package net.minecraft.util;

public class Mth {
   public static int floor(double value) {
      return (int) Math.floor(value);
   }

   public static float clamp(float value, float min, float max) {
      return Math.min(Math.max(value, min), max);
   }

   public static double clamp(double value, double min, double max) {
      return Math.min(Math.max(value, min), max);
   }

   /** A whole number from min to max, both included; min when max isn't above it. */
   public static int nextInt(RandomSource random, int min, int max) {
      return min >= max ? min : min + random.nextInt(max - min + 1);
   }

   /** A number from min up to max; min when max isn't above it. */
   public static float nextFloat(RandomSource random, float min, float max) {
      return min >= max ? min : randomBetween(random, min, max);
   }

   public static float randomBetween(RandomSource random, float min, float max) {
      return min + random.nextFloat() * (max - min);
   }
}
