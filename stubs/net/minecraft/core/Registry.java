// Stand-in for Minecraft's Registry: the ids that the host registered its values under.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
   private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

   public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
      registry.keys.put(value, id);
      return value;
   }

   public ResourceLocation getKey(T value) {
      return keys.get(value);
   }
}
