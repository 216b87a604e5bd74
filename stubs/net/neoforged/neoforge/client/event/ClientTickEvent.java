// Stand-in for NeoForge's client tick events, posted by the host on NeoForge.EVENT_BUS.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
   public static class Post extends ClientTickEvent {
   }
}
