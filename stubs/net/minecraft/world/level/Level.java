// Stand-in for Minecraft's Level: a dimension with one biome, whose game time and rain the host sets.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.biome.Biome;

public abstract class Level {
   private final ResourceKey<Level> dimension;
   private final RegistryAccess registryAccess;
   private final Holder<Biome> biome;
   private final ProfilerFiller profiler = new ProfilerFiller() {
      @Override
      public void push(String name) {
      }

      @Override
      public void pop() {
      }
   };
   public long gameTime;
   public float rainLevel;

   protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<Biome> biome) {
      this.dimension = dimension;
      this.registryAccess = registryAccess;
      this.biome = biome;
   }

   public ResourceKey<Level> dimension() {
      return dimension;
   }

   public RegistryAccess registryAccess() {
      return registryAccess;
   }

   /**
    * Ignores pos and always returns the one biome; Minecraft looks up the biome at that position.
    */
   public Holder<Biome> getBiome(BlockPos pos) {
      return biome;
   }

   public ProfilerFiller getProfiler() {
      return profiler;
   }

   public long getGameTime() {
      return gameTime;
   }

   /**
    * Ignores partialTick; Minecraft interpolates from the previous tick's rain.
    */
   public float getRainLevel(float partialTick) {
      return rainLevel;
   }
}
