// Stand-in for Minecraft's client: the player, level, options and pause state that the host sets.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
   private static final Minecraft INSTANCE = new Minecraft();
   public final Options options = new Options();
   public LocalPlayer player;
   public ClientLevel level;
   public boolean pause;

   public static Minecraft getInstance() {
      return INSTANCE;
   }

   public boolean isPaused() {
      return pause;
   }
}
