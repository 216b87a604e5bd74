// Stand-in for Minecraft's RandomSource: a seeded, repeatable random sequence.
package net.minecraft.util;

import java.util.Random;

/**
 * Only two draws exist here, unlike Minecraft's RandomSource, which also offers nextLong,
 * nextDouble, nextBoolean and nextGaussian.
 */
public interface RandomSource {
   int nextInt(int bound);

   float nextFloat();

   static RandomSource create(long seed) {
      Random random = new Random(seed);
      return new RandomSource() {
         @Override
         public int nextInt(int bound) {
            return random.nextInt(bound);
         }

         @Override
         public float nextFloat() {
            return random.nextFloat();
         }
      };
   }
}
