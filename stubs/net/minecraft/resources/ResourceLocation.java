// Stand-in for Minecraft's ResourceLocation: an id written as namespace:path.
package net.minecraft.resources;

public final class ResourceLocation {
   private final String namespace;
   private final String path;

   private ResourceLocation(String namespace, String path) {
      this.namespace = namespace;
      this.path = path;
   }

   /**
    * Takes any text, whereas Minecraft's parse throws on characters an id can't hold.
    */
   public static ResourceLocation parse(String id) {
      int colon = id.indexOf(':');
      return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
   }

   public static ResourceLocation withDefaultNamespace(String path) {
      return new ResourceLocation("minecraft", path);
   }

   @Override
   public String toString() {
      return namespace + ":" + path;
   }
}
