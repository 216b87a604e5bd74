// Stand-in for Minecraft's ClientLevel: the level the client shows, with the star brightness the
// host sets for its time of day.
package net.minecraft.client.multiplayer;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel extends Level {
   public float starBrightness;

   public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<Biome> biome) {
      super(dimension, registryAccess, biome);
   }

   public float getStarBrightness(float partialTick) {
      return starBrightness;
   }
}
