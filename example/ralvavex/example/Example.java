// The example: plays the host's part (Minecraft and NeoForge, through the stand-ins in stubs/) for
// the mod, and prints what it wrote, picked and drew.
// Arguments: <game dir> <dimension id> <player z> <game time> <ticks>
package ralvavex.example;

import ralvavex.Ralvavex;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;

/**
 * main and the tests call the steps in the order start, enter, tick, renderSky. tick and renderSky
 * need the level that enter sets, and both need a mod registered by start. The steps share state
 * through singletons: Minecraft.getInstance(), NeoForge.EVENT_BUS and BufferUploader.DRAWN.
 */
public class Example {
   /** Loads the mod as the host does, with its config under gameDir/config, and runs common setup. */
   public static Ralvavex start(Path gameDir) {
      // Runs before the mod is built, so the config folder lies under gameDir. That is the folder
      // the mod writes to and main later reads through FMLPaths.CONFIGDIR.
      FMLPaths.loadAbsolutePaths(gameDir);
      IEventBus modBus = BusBuilder.builder().build();
      Ralvavex mod = new Ralvavex(modBus, new ModContainer(Ralvavex.MODID));
      // Common setup goes to the bus the mod was given, so it reaches what AuroraData.init
      // registered there. The tests show this step writing the default dimension files.
      modBus.post(new FMLCommonSetupEvent());
      return mod;
   }
   
   /** Puts the player at x 0, y 64 and the given z, in a night level of the dimension, in plains. */
   public static ClientLevel enter(String dimension, double z, long gameTime) {
      RegistryAccess registries = new RegistryAccess();
      // Each call makes a fresh set of registries with plains registered in it, so the level's
      // biome maps back to the id minecraft:plains.
      Biome plains = Registry.register(registries.registryOrThrow(Registries.BIOME), ResourceLocation.withDefaultNamespace("plains"), new Biome());
      ClientLevel level = new ClientLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension)), registries, Holder.direct(plains));
      level.gameTime = gameTime;
      // 0.5 lets the sky draw; the tests show that a star brightness of 0 leaves it empty.
      level.starBrightness = 0.5f;
      Minecraft minecraft = Minecraft.getInstance();
      minecraft.level = level;
      minecraft.player = new LocalPlayer(level);
      minecraft.player.setPos(0, 64, z);
      return level;
   }
   
   /**
    * Each tick posts the post-tick event and then advances game time, so the handler sees times
    * gameTime to gameTime + ticks - 1. For example, 18000 with 20 ticks ends at 18020. Zero ticks
    * post nothing, so no layer colours get picked.
    */
   public static void tick(int ticks) {
      for(int i = 0; i < ticks; i++) {
         NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
         Minecraft.getInstance().level.gameTime++;
      }
   }
   
   /** Posts one frame's sky stage and returns the meshes drawn in it. */
   public static List<MeshData> renderSky() {
      // Cleared first, so the copy returned holds only the meshes drawn by this one event.
      BufferUploader.DRAWN.clear();
      // Uses an identity pose and projection, and a partial tick of 0 whatever is asked.
      NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new PoseStack(), new Matrix4f(), runsNormally -> 0.0f));
      return new ArrayList<>(BufferUploader.DRAWN);
   }
   
   /**
    * Rounds each 0..1 channel to 0..255 first, so the hue is that of the 8-bit colour. For
    * example, {1, 0, 0} gives hue 0, saturation 1 and brightness 1.
    */
   public static float[] hsb(float[] rgb) {
      return Color.RGBtoHSB(Math.round(rgb[0] * 255), Math.round(rgb[1] * 255), Math.round(rgb[2] * 255), null);
   }
   
   public static void main(String[] args) {
      if(args.length != 5) {
         System.err.println("usage: <game dir> <dimension id> <player z> <game time> <ticks>");
         System.exit(2);
      }
      Ralvavex mod = start(Path.of(args[0]));
      enter(args[1], Double.parseDouble(args[2]), Long.parseLong(args[3]));
      tick(Integer.parseInt(args[4]));
      List<MeshData> meshes = renderSky();
      
      File folder = FMLPaths.CONFIGDIR.get().resolve(Ralvavex.MODID).toFile();
      String[] files = folder.list();
      Arrays.sort(files);
      System.out.println("files in " + folder + ": " + String.join(", ", files));
      // Only red is checked before all three layers are read; it stays null until a tick has given
      // the renderer colours.
      if(mod.renderer.colorRedLayerCurrent == null) {
         System.out.println("layer colours: none yet");
      } else {
         float[][] layers = {mod.renderer.colorRedLayerCurrent, mod.renderer.colorGreenLayerCurrent, mod.renderer.colorBlueLayerCurrent};
         String[] names = {"top", "middle", "lower"};
         for(int i = 0; i < 3; i++) {
            float[] hsb = hsb(layers[i]);
            System.out.printf("%s layer colour: hue %.3f, saturation %.3f, brightness %.3f%n", names[i], hsb[0], hsb[1], hsb[2]);
         }
      }
      if(meshes.isEmpty())
         System.out.println("nothing was drawn");
      for(MeshData mesh : meshes) {
         // Start at the extremes, so the first vertex sets both bounds.
         double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
         for(float[] vertex : mesh.vertices) {
            low = Math.min(low, vertex[1]);
            high = Math.max(high, vertex[1]);
         }
         // Each quad has four vertices; index 1 is y, already taken through the pose matrix.
         System.out.printf("mesh: %d quads, y from %.1f to %.1f%n", mesh.vertices.size() / 4, low, high);
      }
   }
}
