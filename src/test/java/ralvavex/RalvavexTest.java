/*
 * Drives the mod through Example's steps against a temporary game folder. Setup writes the default
 * dimension files, and AuroraData.getData picks and reloads a dimension's file. Ticks choose the
 * layer colours. The AFTER_SKY stage draws meshes, or none, depending on position, light, rain,
 * biome, graphics mode and config. State lives in singletons (AuroraData's caches, Minecraft's
 * options, the NeoForge bus), so each test starts by clearing the caches and restoring FANCY, and
 * ends by unregistering its mod.
 */
package ralvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ralvavex.example.Example;
import ralvavex.util.AuroraData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the mod through Ralvavex and the host's events, as the example does. At game time 18000 the
 * default overworld file shows bands to a player at its north pole (z -10000).
 */
class RalvavexTest {
   /**
    * The game time of every sky case; the star brightness that Example.enter sets supplies the
    * night.
    */
   static final long NIGHT = 18000;
   /**
    * Player z values: with the default overworld file, bands show at NORTH_POLE and none at
    * EQUATOR.
    */
   static final double NORTH_POLE = -10000, EQUATOR = 10000;

   @TempDir
   Path gameDir;
   Ralvavex mod;

   @BeforeEach
   void freshGame() {
      // The caches are static, so without this, entries from an earlier test's folder would be
      // served.
      AuroraData.DATA_CACHE.clear();
      AuroraData.LAST_MODIFIED_TIMES.clear();
      // One test switches to FAST, and the options are shared.
      Minecraft.getInstance().options.graphicsMode().set(GraphicsStatus.FANCY);
   }

   @AfterEach
   void stopMod() {
      // Each start registers another mod on the shared bus; without this, later tests would get
      // two handlers for each event.
      if(mod != null)
         NeoForge.EVENT_BUS.unregister(mod);
   }

   Path auroraDir() {
      return gameDir.resolve("config/ralvavex");
   }

   /** Sets one key of a dimension file, and moves the file's modification time on. */
   void edit(String file, String key, JsonElement value) throws IOException {
      Path path = auroraDir().resolve(file);
      JsonObject json = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
      json.add(key, value);
      long modified = path.toFile().lastModified();
      Files.writeString(path, json.toString());
      // Moving the time 2000 ms on makes the change visible even where a quick rewrite keeps the
      // old timestamp.
      path.toFile().setLastModified(modified + 2000);
   }

   List<MeshData> skyAt(double z, int ticks) {
      Example.enter("minecraft:overworld", z, NIGHT);
      Example.tick(ticks);
      return Example.renderSky();
   }

   static int quads(MeshData mesh) {
      return mesh.vertices.size() / 4;
   }

   @Test
   void setupWritesTheDefaultFilesOnlyIntoAnEmptyFolder() throws IOException {
      mod = Example.start(gameDir);
      // An empty config folder receives one default file per dimension.
      assertEquals(Set.of("overworld.json", "aether.json", "the_end.json"), Set.of(auroraDir().toFile().list()));
      for(String dimension : List.of("minecraft:overworld", "aether:the_aether", "minecraft:the_end")) {
         AuroraData data = AuroraData.getData(Example.enter(dimension, 0, NIGHT));
         assertEquals(List.of(dimension), data.allowedDimensions);
      }
      stopMod();

      // A folder that already holds a file, even a non-JSON one such as notes.txt, gets no
      // defaults.
      Path other = gameDir.resolve("other");
      Files.createDirectories(other.resolve("config/ralvavex"));
      Files.writeString(other.resolve("config/ralvavex/notes.txt"), "mine");
      mod = Example.start(other);
      assertEquals(List.of("notes.txt"), List.of(other.resolve("config/ralvavex").toFile().list()));
   }

   @Test
   void getDataFindsTheListingFileSkipsOthersAndReloadsChanges() throws IOException {
      mod = Example.start(gameDir);
      // A top-level array rather than an object. getData skips it: the nether, listed nowhere,
      // still gives null, and the overworld still finds overworld.json below.
      Files.writeString(auroraDir().resolve("broken.json"), "[\"minecraft:overworld\"]");
      assertNull(AuroraData.getData(Example.enter("minecraft:the_nether", 0, NIGHT)));

      ClientLevel overworld = Example.enter("minecraft:overworld", 0, NIGHT);
      assertEquals(150, AuroraData.getData(overworld).auroraDetail);
      edit("overworld.json", "auroraDetail", new JsonPrimitive(40));
      // The edit is seen through the same level without a restart.
      assertEquals(40, AuroraData.getData(overworld).auroraDetail);
   }

   @Test
   void ticksPickLayerColoursWithinTheFilesHues() {
      mod = Example.start(gameDir);
      Example.enter("minecraft:overworld", EQUATOR, NIGHT);
      Example.tick(20);
      assertNotNull(mod.renderer.colorRedLayerCurrent);
      assertNotNull(mod.renderer.colorBlueLayerCurrent);
      // The green field holds the middle layer, and index 0 of the HSB triple is the hue, from 0
      // to 1.
      float hue = Example.hsb(mod.renderer.colorGreenLayerCurrent)[0];
      // The colours are stored in 8 bits a channel, which moves the hue by a little.
      assertTrue(hue > 0.22 - 0.01 && hue < 0.41 + 0.01, "middle hue " + hue);
   }

   @Test
   void theSkyShowsSheetsNearAPoleAtNight() throws IOException {
      mod = Example.start(gameDir);
      List<MeshData> meshes = skyAt(NORTH_POLE, 20);
      assertFalse(meshes.isEmpty());
      for(MeshData mesh : meshes)
         assertEquals(150 * 4, quads(mesh));

      Minecraft.getInstance().options.graphicsMode().set(GraphicsStatus.FAST);
      for(MeshData mesh : Example.renderSky())
         assertEquals(150 / 4 * 4, quads(mesh));

      // FAST keeps no strip of a detail of 3: the sheets draw nothing and leave the stack as it was.
      edit("overworld.json", "auroraDetail", new JsonPrimitive(3));
      PoseStack stack = new PoseStack();
      PoseStack.Pose sky = stack.last();
      NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, stack, new Matrix4f(), runsNormally -> 0.0f));
      // The stage pops every pose it pushes, even when nothing is drawn.
      assertSame(sky, stack.last());
   }

   @Test
   void theSkyShowsNothingWhereTheRulesHideIt() throws IOException {
      mod = Example.start(gameDir);
      // With zero ticks, the renderer has had no update.
      assertTrue(skyAt(NORTH_POLE, 0).isEmpty(), "before the first tick");
      assertTrue(skyAt(EQUATOR, 20).isEmpty(), "at the equator");

      // No ticks here: the renderer keeps the state from the earlier ticks, and each render reads
      // the level's light, rain and position afresh.
      ClientLevel level = Example.enter("minecraft:overworld", NORTH_POLE, NIGHT);
      level.starBrightness = 0;
      assertTrue(Example.renderSky().isEmpty(), "in daylight");
      level.starBrightness = 0.5f;
      level.rainLevel = 1;
      assertTrue(Example.renderSky().isEmpty(), "in full rain");
      level.rainLevel = 0;
      assertFalse(Example.renderSky().isEmpty());

      JsonArray desertOnly = new JsonArray();
      desertOnly.add("minecraft:desert");
      edit("overworld.json", "allowedBiomes", desertOnly);
      // The player stands in plains, which the list no longer holds.
      assertTrue(Example.renderSky().isEmpty(), "outside the allowed biomes");
   }

   @Test
   void theStartupFileOverridesEveryDimensionsDetail() throws IOException {
      Files.createDirectories(gameDir.resolve("config"));
      // Startup values are read when the mod starts, so the file is written before start.
      Files.writeString(gameDir.resolve("config/ralvavex-startup.toml"), "globalDetailOverride = true\nauroraDetail = 8\n");
      mod = Example.start(gameDir);
      List<MeshData> meshes = skyAt(NORTH_POLE, 20);
      assertFalse(meshes.isEmpty());
      for(MeshData mesh : meshes)
         assertEquals(8 * 4, quads(mesh));
   }
}
