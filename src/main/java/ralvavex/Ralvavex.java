/*
 * Hooks the aurora into the client. The constructor registers the startup config, lets AuroraData
 * attach to the mod bus and subscribes this object to the game bus. Each client tick passes the
 * player and the level's AuroraData to the renderer's update. Each AFTER_SKY stage has the
 * renderer draw with the frame's pose, projection and partial tick. Both handlers do nothing when
 * the level has no data.
 */
package ralvavex;

import ralvavex.config.Config;
import ralvavex.util.AuroraData;
import ralvavex.util.AuroraRenderer;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = Ralvavex.MODID, dist = Dist.CLIENT)
public class Ralvavex {
   public static final String MODID = "ralvavex";
   
   /**
    * Keeps what update picks, such as the layer colours, across ticks and frames.
    */
   public final AuroraRenderer renderer = new AuroraRenderer();
   
   public Ralvavex(IEventBus modEventBus, ModContainer container) {
      container.registerConfig(ModConfig.Type.STARTUP, Config.SPEC);
      AuroraData.init(modEventBus);
      NeoForge.EVENT_BUS.register(this);
   }
   
   @SubscribeEvent
   public void onClientTick(ClientTickEvent.Post event) {
      Minecraft minecraft = Minecraft.getInstance();
      if(minecraft.level == null || minecraft.player == null || minecraft.isPaused())
         return;
      
      AuroraData data = AuroraData.getData(minecraft.level);
      if(data != null)
         renderer.update(minecraft.player, data);
   }
   
   @SubscribeEvent
   public void onRenderLevelStage(RenderLevelStageEvent event) {
      Minecraft minecraft = Minecraft.getInstance();
      // Unlike the tick, drawing goes on while the game is paused and is not checked for a player.
      if(event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY || minecraft.level == null)
         return;
      
      AuroraData data = AuroraData.getData(minecraft.level);
      if(data != null)
         renderer.render(data, minecraft, minecraft.level, event.getPoseStack(), event.getProjectionMatrix(), event.getPartialTick().getGameTimeDeltaPartialTick(false));
   }
}
