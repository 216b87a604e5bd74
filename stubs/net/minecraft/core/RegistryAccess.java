// Stand-in for Minecraft's RegistryAccess: a level's registries, one for each registry key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
   private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

   @SuppressWarnings("unchecked")
   public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
      return (Registry<E>) registries.computeIfAbsent(key, k -> new Registry<>());
   }
}
