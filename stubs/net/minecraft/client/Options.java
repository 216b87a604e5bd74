// Stand-in for Minecraft's Options: the graphics setting, FANCY until the host sets another.
package net.minecraft.client;

public class Options {
   private final OptionInstance<GraphicsStatus> graphicsMode = new OptionInstance<>(GraphicsStatus.FANCY);

   public OptionInstance<GraphicsStatus> graphicsMode() {
      return graphicsMode;
   }
}
