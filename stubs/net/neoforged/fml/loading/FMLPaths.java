// Stand-in for NeoForge's FMLPaths: the game directory (the working directory unless the host sets
// another) and the config/ folder under it.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
   GAMEDIR(""), CONFIGDIR("config");

   private static Path gameDir = Path.of("").toAbsolutePath();
   private final String relative;

   FMLPaths(String relative) {
      this.relative = relative;
   }

   public static void loadAbsolutePaths(Path rootPath) {
      gameDir = rootPath.toAbsolutePath();
   }

   public Path get() {
      return gameDir.resolve(relative);
   }
}
