package ralvavex.util;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

public class AHelpers {
   private static final double TICKS_PER_DAY = 24000.0;
   
   /**
    * A smooth 1-D noise of x, summed over the octaves (each of double the frequency and half the
    * weight of the one before) and scaled to 0..1, then mapped into min..max and multiplied by the
    * amplitude. The same arguments always give the same value, another seed an unrelated curve. Zero
    * octaves give a noise of 0, so min * amplitude.
    */
   public static double sunStormIntensity(double x, long seed, int octaves, double min, double max, double amplitude) {
      double noise = 0.0, weights = 0.0, weight = 1.0, frequency = 1.0;
      for(int octave = 0; octave < octaves; octave++) {
         noise += smoothNoise(x * frequency, mix(mix(seed) + octave)) * weight;
         weights += weight;
         weight *= 0.5;
         frequency *= 2.0;
      }
      if(weights > 0.0)
         noise /= weights;
      return amplitude * (min + (max - min) * noise);
   }
   
   /**
    * Values from 0 to 1 at the whole numbers, eased into each other between them.
    */
   private static double smoothNoise(double x, long seed) {
      double cell = Math.floor(x);
      double t = x - cell;
      t = t * t * (3.0 - 2.0 * t);
      double start = latticeValue((long) cell, seed);
      double end = latticeValue((long) cell + 1, seed);
      return start + t * (end - start);
   }
   
   private static double latticeValue(long cell, long seed) {
      return (mix(seed + cell) >>> 11) * 0x1.0p-53;
   }
   
   /**
    * Scatters the bits of a number, so that neighbouring inputs give unrelated outputs.
    */
   private static long mix(long value) {
      value = (value + 0x9E3779B97F4A7C15L) * 0xBF58476D1CE4E5B9L;
      value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
      return value ^ (value >>> 31);
   }
   
   /**
    * The day of the year, with its fraction.
    */
   public static double getDayOfYear(AuroraData data, Level level) {
      return (level.getGameTime() / TICKS_PER_DAY) % data.yearLength;
   }
   
   /**
    * The years since the world began, with their fraction.
    */
   public static double getYear(AuroraData data, Level level) {
      return level.getGameTime() / TICKS_PER_DAY / data.yearLength;
   }
   
   public static double getEquator(AuroraData data, Level level) {
      return data.equatorZ;
   }
   
   /**
    * The blocks from the equator to a pole, 90 degrees.
    */
   public static double getDistanceToPole(AuroraData data, Level level) {
      return data.blocks90;
   }
   
   public static boolean getEndlessPoles(AuroraData data, Level level) {
      return data.endlessPoles;
   }
   
   /**
    * The viewer's angle from the north pole in degrees: 0 at the north pole (the smaller z), 90 at
    * the equator and 180 at the south pole. Past a pole it goes on below 0 or above 180.
    */
   public static double angleFromPole(AuroraData data, Level level, Minecraft minecraft) {
      return 90.0 + (minecraft.player.getZ() - getEquator(data, level)) / getDistanceToPole(data, level) * 90.0;
   }
   
   public static float lerp(float delta, float start, float end) {
      return start + delta * (end - start);
   }
}
