// Stand-in for Minecraft's LocalPlayer: the player the client views the world as.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
   public LocalPlayer(ClientLevel level) {
      super(level);
   }
}
