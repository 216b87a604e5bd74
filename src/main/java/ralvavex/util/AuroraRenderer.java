/*
 * Draws a layered aurora in the sky as bands of coloured, translucent quad strips, and keeps the
 * animation state those strips read. update is the per-tick side: it advances the phase counters,
 * sets up the three layer colours on its first call and later cross-fades them, and spawns and
 * retires short-lived cosine cycles. render is the per-frame side: it works out a brightness from
 * biome, star brightness, latitude, storm noise and rain, then calls renderSheet once per band.
 * render draws nothing until update has run once, because the layer colours start out null. All of
 * these share one seeded random generator, so the order of calls shapes every later colour and
 * cycle.
 */
package ralvavex.util;

import ralvavex.config.Config;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

import org.joml.Matrix4f;

public class AuroraRenderer {
   /**
    * Phase accumulators. nlTick moves by the colour update speed on each update call and feeds the
    * glow phase. nlTickHeight and nlTickWidth also move on each update, and again once per strip
    * inside renderSheet while the game is not paused.
    */
   public double nlTick, nlTickHeight, nlTickWidth;
   
   public void render(AuroraData data, Minecraft minecraft, Level world, PoseStack stack, Matrix4f projectionMatrix, float partialTicks) {
      // The colour arrays stay null until the first update call, and renderSheet indexes them
      // without checking.
      if(minecraft.player == null || world == null || colorRedLayerCurrent == null)
         return;
      
      // An empty allow-list means every biome may show the aurora; otherwise the biome's registry
      // key, as a string, must be in the list.
      if(!data.allowedBiomes.isEmpty()) {
         Biome biome = world.getBiome(minecraft.player.blockPosition()).value();
         if(biome != null && !data.allowedBiomes.contains(world.registryAccess().registryOrThrow(Registries.BIOME).getKey(biome).toString()))
            return;
      }
      
      ProfilerFiller profiler = minecraft.level.getProfiler();
      // Star brightness is doubled, so a sky value of 0.3 gives 0.6. The cast means world must be
      // a ClientLevel unless ignoreStarBrightness is set.
      float nlBrightness = data.ignoreStarBrightness ? 1.0f : (((ClientLevel)world).getStarBrightness(partialTicks) * 2.0f);
      
      if(nlBrightness < 0.01f)
         return;
      
      double day = AHelpers.getDayOfYear(data, world);
      long year = Mth.floor(AHelpers.getYear(data, world));
      double sunStormNoise = 1.0;
      
      // The startup config can replace the per-aurora octave count. Any value below zero skips
      // storm noise, so sunStormNoise stays 1.
      int visibilityOctaves = Config.STARTUP.globalVisiblityOctavesOverride.get() ? Config.STARTUP.auroraVisiblityOctaves.get() : data.auroraVisiblityOctaves;
      
      if(visibilityOctaves > -1) {
         sunStormNoise = AHelpers.sunStormIntensity(day, year, visibilityOctaves, 0, 1, 1.0f);
      }
      
      // The absolute value lets both hemispheres show ralvavex; sunStormNoise stays 1 when storm
      // noise is disabled.
      nlBrightness *= Mth.clamp(Math.abs(getNorthernness(data, minecraft, world, 5)) * sunStormNoise, 0.0f, 1.0f);
      // Power 8 makes the pow result non-negative, and the factor reaches 1 once it is at least
      // 1/3. A base of 0.9 gives 0.43, which is tripled and clamped to 1; a base of 0.8 gives
      // 0.17, then 0.50. A plain -1 from the endless-poles branch clamps to 0.
      nlBrightness *= Mth.clamp(getNorthernness(data, minecraft, world, 8) * 3, 0.0f, 1.0f);
      
      float raininess = world.getRainLevel(partialTicks);
      
      // Full rain ends the frame here. Lighter rain scales the brightness down linearly below.
      if(raininess >= 1.0f)
         return;
      
      nlBrightness *= 1.0f - raininess;
      
      if(nlBrightness < 0.01f)
         return;
      
      // draw
      double sunActivity = AHelpers.sunStormIntensity(day, year + 1000, data.auroraAmountOctaves, 0, 5, 1.0f);
      // The band count is the activity times the amplitude, rounded. For example, 2.4 × 2 = 4.8
      // gives 5 bands, and anything under 0.5 draws nothing.
      int count = (int) Math.round(sunActivity * data.auroraAmountAmplitude);
      
      if(count < 1)
         return;
      
      profiler.push("aurora");
      // Lifts the aurora most near a pole. With northernness 0.6 the distance is -0.4, so the
      // offset is 1 - 0.2 = 0.8; at northernness 0 it drops to 0.5.
      float nlAltitudeOffset = 1.0f - (float) Math.abs(getNorthernnessDistance(data, minecraft, world, 1, 1.0f) * 0.5);
      float nlScale = (float) AHelpers.getDistanceToPole(data, world);
      double nlDistance = getNorthernnessDistance(data, minecraft, world, 1, nlScale);
      double nlHeight = (nlScale * 0.25f + data.auroraHeightOffset) * nlAltitudeOffset;
      float nlScaleWidth = nlScale * (float) data.auroraWidth;
      float nlScaleHeight = nlScale * (float) data.auroraHeight;
      // Height above Y 64, scaled by the config, is subtracted in the translate below, so the
      // sheet sits lower on screen as the player climbs.
      double posY = (minecraft.player.getY() - 64) * data.playerAltitudeFactor;
      double northernness = getNorthernness(data, minecraft, world, 1);
      // Turns the sheets to face the other way when northernness falls outside 0 to 1.
      float rotation = northernness < 0.0 || northernness > 1.0 ? 180.0f : 0.0f;
      
      stack.pushPose();
      // Translucent layers must not write depth or they would hide each other. Culling is off so
      // each quad shows from both sides. The lines after the loop undo all of these.
      RenderSystem.depthMask(false);
      RenderSystem.enableBlend();
      RenderSystem.defaultBlendFunc();
      RenderSystem.disableCull();
      profiler.push("sheet");
      // Translate and rotate once, so every band shares the same base matrix.
      stack.translate(0, (nlHeight * 1.66) - posY, nlDistance * data.auroraDistanceFactor);
      stack.mulPose(Axis.YP.rotationDegrees(rotation));
      
      // Taken after the translate and rotate. renderSheet pushes its own pose but draws only with
      // this matrix.
      Matrix4f matrixTranslated = stack.last().pose();
      for(int band = 1; band <= count; band++) {
         // Seeded from band, whole day and year, so each band keeps the same shape for a whole
         // day. The five randomBetween calls below must stay in this order, or every band changes.
         RandomSource bandRand = RandomSource.create(band + Math.round(Math.floor(day)) + year);
         float activity = (float)sunActivity / 5.0f;
         // The band index widens the random distance range: band 1 uses a multiplier of 1, and
         // band 3 uses 1 + 2 × auroraBandDistanceFactor.
         float extraDist = (AHelpers.lerp(activity, 0, 1) * (float)sunActivity + 0.1f) * (1.f + ((float) data.auroraBandDistanceFactor * ((band - 1.f))));
         // The distance is negative and scaled by a random value of at least 1. The +1.5 gives
         // every band a minimum width. partialTicks goes into renderSheet's tick parameter.
         renderSheet(data, minecraft, minecraft.player, world, stack, matrixTranslated, profiler,
            (0.0f - nlScale) * Mth.randomBetween(bandRand, 1.0f, 1.0f + extraDist),
            nlBrightness * Mth.clamp(Mth.randomBetween(bandRand, 0.4f, AHelpers.lerp(activity, 0, 1) + 0.5f), 0.0f, 1.0f),
            nlScaleWidth * Mth.randomBetween(bandRand, 1.0f, AHelpers.lerp(activity, 0, 1) + 1.0f) + 1.5f, 
            nlScaleHeight * Mth.randomBetween(bandRand, 0.1f, activity + 0.2f), 
            Mth.randomBetween(bandRand, 0, 1 + activity), 
            partialTicks, day, year, band);
      }
      
      profiler.pop();
      RenderSystem.depthMask(true);
      RenderSystem.disableBlend();
      RenderSystem.enableCull();
      stack.popPose();
      profiler.pop();
   }
   
   /**
    * A fixed seed shared by cycle spawning, colour hue picks and colour-change rolls, so the
    * sequence depends on how many draws came before.
    */
   public final RandomSource rand = RandomSource.create(54382502529626502L);
   /**
    * One cosine term of the wave or glow sum. A cycle with maxAge set lives that many updates, and
    * its amplitude rises and then falls.
    */
   public class AuroraCycle {
      public final float freq, tickMultiplier, amp;
      /**
       * wave0 and glow0 keep these defaults and never get update calls, so their ampModifier stays
       * 1.
       */
      public int age, maxAge = -1;
      public float ampModifier = 1.0f;
      
      public AuroraCycle(float frequency, float tickMult, float amplitude) {
         freq = frequency;
         tickMultiplier = tickMult;
         amp = amplitude;
      }
      
      /**
       * cos(time × freq + tick × tickMultiplier) × amp × ampModifier.
       */
      public double calc(float time, float tick) {
         return Math.cos((time * this.freq) + (tick * this.tickMultiplier)) * this.amp * this.ampModifier;
      }
      
      public void update() {
         if(age >= 0) {
            age--;
            // Ratio is computed after the decrement. With maxAge 200, age 150 gives a ratio of
            // 0.25 and a modifier of 0.25; age 100 gives the peak of 0.5; age 0 gives 0.
            float ratio = (float)(maxAge - age) / maxAge;
            ampModifier = Math.min(ratio, 1.0f - ratio);
         }
      }
   }
   
   /**
    * Always part of the wave sum, alongside whatever temporary cycles are alive in
    * waveOscillations.
    */
   public final AuroraCycle wave0 = new AuroraCycle(0.5f, 0.01f, 0.5f);
   public List<AuroraCycle> waveOscillations = new ArrayList<>();
   public List<AuroraCycle> glowOscillations = new ArrayList<>();
   /**
    * The glow base term. On its own it swings the glow sum between -0.6 and 0.6.
    */
   public final AuroraCycle glow0 = new AuroraCycle(20f, 0.02f, 0.6f);
   
   /* Color cycler values */
   public final RandomSource dateRand = RandomSource.create(664292528855626902L);
   /**
    * RGB triples from getColorComponents. The Next arrays are filled only when a change is rolled,
    * and set to null again once it is committed.
    */
   public float[] colorRedLayerCurrent, colorGreenLayerCurrent, colorBlueLayerCurrent;
   public float[] colorRedLayerNext, colorGreenLayerNext, colorBlueLayerNext;
   /**
    * ChangeTime is a transition's total length, ChangeTick counts it down, and
    * timeUntilColorChange is the cooldown before the next roll.
    */
   public int colorChangeTimeTop, colorChangeTimeMid, colorChangeTimeLower;
   public int colorChangeTickTop, colorChangeTickMid, colorChangeTickLower;
   public int timeUntilColorChangeTop, timeUntilColorChangeMid, timeUntilColorChangeLower;
   
   /**
    * Tick calculator
    */
   public void update(Entity viewer, AuroraData data) {
      // Increment tick
      nlTick += data.auroraColorUpdateSpeed;
      nlTickHeight += data.auroraHeightSpeed;
      nlTickWidth += data.auroraWaveSpeed;
      
      Level level = viewer.level();
      
      // Color calculations
      if(colorRedLayerCurrent == null) {
         // init colors
         Color[] cs = generateColorSet(data, level);
         // Filled only once. Later changes go through cycleColors.
         colorRedLayerCurrent = cs[0].getColorComponents(null);
         colorGreenLayerCurrent = cs[1].getColorComponents(null);
         colorBlueLayerCurrent = cs[2].getColorComponents(null);
      }
      
      cycleColors(data, level);
      
      // Cycles
      if(rand.nextInt(50) == 0) {
         float freq = Mth.nextFloat(rand, 8, 100);
         float speed = (freq * 0.00001f) - 4.0f;
         float amp = Mth.nextFloat(rand, 0.05f, 0.3f);
         AuroraCycle cycle = new AuroraCycle(freq, speed, amp);
         cycle.age = cycle.maxAge = Mth.nextInt(rand, 100, 400);
         this.waveOscillations.add(cycle);
      }
      
      if(!this.waveOscillations.isEmpty()) {
         // Expired cycles are gathered first and removed afterwards, because removing from the
         // list inside the for-each would throw.
         Set<AuroraCycle> removes = new HashSet<>();
         
         for(AuroraCycle c : this.waveOscillations) {
            c.update();
            // Age hits 0 after maxAge updates, on the same call that sets ampModifier to 0, so a
            // cycle leaves with no visible jump.
            if(c.age <= 0)
               removes.add(c);
         }
         
         this.waveOscillations.removeAll(removes);
      }
      
      // A 1-in-120 chance of a slow glow cycle, alongside a rarer 1-in-300 fast flicker of
      // frequency 400 to 500 that lives 100 to 200 updates.
      if(rand.nextInt(120) == 0) {
         float freq = Mth.nextFloat(rand, 30, 150);
         float speed = freq * 0.002f;
         float amp = Mth.nextFloat(rand, 0.05f, 0.5f);
         AuroraCycle cycle = new AuroraCycle(freq, speed, amp);
         cycle.age = cycle.maxAge = Mth.nextInt(rand, 100, 400);
         this.glowOscillations.add(cycle);
      }
      
      if(rand.nextInt(300) == 0) {
         float freq = Mth.nextFloat(rand, 400, 500);
         float speed = freq * 0.004f;
         float amp = Mth.nextFloat(rand, 0.1f, 0.2f);
         AuroraCycle cycle = new AuroraCycle(freq, speed, amp);
         cycle.age = cycle.maxAge = Mth.nextInt(rand, 100, 200);
         this.glowOscillations.add(cycle);
      }
      
      if(!this.glowOscillations.isEmpty()) {
         Set<AuroraCycle> removes = new HashSet<>();
         
         for(AuroraCycle c : this.glowOscillations) {
            c.update();
            if(c.age <= 0)
               removes.add(c);
         }
         
         this.glowOscillations.removeAll(removes);
      }
   }
   
   /**
    * Color set for an aurora
    * @return Color[] {redLayer, greenLayer, purpleLayer}
    */
   public Color[] generateColorSet(AuroraData data, Level world) {
      // Dividing long by long first keeps only whole days: a game time of 30000 gives 1.0.
      double gameDay = world.getGameTime() / 24000L;
      long year = Mth.floor(AHelpers.getYear(data, world));
      
      float greenIntensity = 1.0f;
      float redIntensity = 0.9f;
      float blueIntensity = 0.8f;
      
      int visibilityOctaves = Config.STARTUP.globalVisiblityOctavesOverride.get() ? Config.STARTUP.auroraVisiblityOctaves.get() : data.auroraVisiblityOctaves;
      
      if(visibilityOctaves > -1) {
         // Twice the absolute distance. Northernness 0.75 gives a distance of -0.25, so the factor
         // is 0.5.
         float latitudinalFactor = (float) Math.abs(getNorthernnessDistance(data, Minecraft.getInstance(), world, 1, 1.0f)) * 2;
         greenIntensity = (float) Mth.clamp((AHelpers.sunStormIntensity(gameDay, year - 4, data.topColorOctaves, 1, 10, 0.1) * latitudinalFactor), 0.2f, 1);
         // The intensities chain, so each scales the next. The floors of 0.2, 0.15 and 0.1 keep
         // some colour even in calm storms.
         redIntensity = (float) Mth.clamp((AHelpers.sunStormIntensity(gameDay, year - 2, data.midColorOctaves, 1, 10, 0.1) * latitudinalFactor * greenIntensity), 0.15f, 1);
         blueIntensity = (float) Mth.clamp((AHelpers.sunStormIntensity(gameDay, year - 8, data.lowerColorOctaves, 1, 10, 0.1) * latitudinalFactor * redIntensity), 0.1f, 1);
      }
      
      // Three hue draws from rand on every call, even when the caller keeps only one colour.
      // HSBtoRGB uses only the fractional part of the hue.
      float h1 = Mth.nextFloat(rand, (float)data.topColorHSBMin, (float)data.topColorHSBMax);
      float h2 = Mth.nextFloat(rand, (float)data.midColorHSBMin, (float)data.midColorHSBMax);
      float h3 = Mth.nextFloat(rand, (float)data.lowerColorHSBMin, (float)data.lowerColorHSBMax);
      // Saturation and brightness both come from the same intensity, with brightness floored at
      // 0.1.
      Color redLayer = new Color(Color.HSBtoRGB(h1, redIntensity, Mth.clamp(redIntensity, 0.1f, 1.0f)));
      Color greenLayer = new Color(Color.HSBtoRGB(h2, greenIntensity, Mth.clamp(greenIntensity, 0.1f, 1.0f)));
      Color purpleLayer = new Color(Color.HSBtoRGB(h3, blueIntensity, Mth.clamp(blueIntensity, 0.1f, 1.0f)));
      // Index 0 is the top layer, 1 the middle and 2 the bottom. cycleColors reads only the one
      // index it needs.
      return new Color[] {redLayer, greenLayer, purpleLayer};
   }
   
   /**
    * Handy color cycler routine
    */
   public void cycleColors(AuroraData data, Level world) {
      // top layer color
      if(timeUntilColorChangeTop > 0) {
         // While the cooldown runs, no new colour can be rolled for this layer. Once it reaches 0,
         // each update has a 1-in-1200 chance to start a transition of 100 to 200 updates.
         timeUntilColorChangeTop--;
      } else {
         // cycle color
         if(rand.nextInt(1200) == 0) {
            Color[] cs = generateColorSet(data, world);
            colorRedLayerNext = cs[0].getColorComponents(null);
            colorChangeTimeTop = Mth.nextInt(rand, 100, 200);
            colorChangeTickTop = colorChangeTimeTop;
         }
      }
      
      // On the last tick the target becomes the current colour. The cooldown is then set between
      // topColorCycle and twice that, for example 600 to 1200.
      if(colorChangeTickTop > 0)  {
         colorChangeTickTop--;
         
         if(colorChangeTickTop <= 0) {
            // Zeroing ChangeTime stops renderSheet from blending, which matters because it reads
            // the Next array only while ChangeTime is positive.
            colorChangeTimeTop = 0;
            colorRedLayerCurrent = colorRedLayerNext;
            colorRedLayerNext = null;
            timeUntilColorChangeTop = Mth.nextInt(rand, data.topColorCycle, data.topColorCycle * 2);
         }
      }
      
      // middle layer color
      if(timeUntilColorChangeMid > 0) {
         // The same cooldown, roll and commit steps as the top layer, using index 1 and the mid
         // cycle length.
         timeUntilColorChangeMid--;
      } else {
         // cycle color
         if(rand.nextInt(1200) == 0) {
            Color[] cs = generateColorSet(data, world);
            colorGreenLayerNext = cs[1].getColorComponents(null);
            colorChangeTimeMid = Mth.nextInt(rand, 100, 200);
            colorChangeTickMid = colorChangeTimeMid;
         }
      }
      
      if(colorChangeTickMid > 0)  {
         colorChangeTickMid--;
         
         if(colorChangeTickMid <= 0) {
            colorChangeTimeMid = 0;
            colorGreenLayerCurrent = colorGreenLayerNext;
            colorGreenLayerNext = null;
            timeUntilColorChangeMid = Mth.nextInt(rand, data.midColorCycle, data.midColorCycle * 2);
         }
      }
      
      // bottom layer color
      if(timeUntilColorChangeLower > 0) {
         // The same steps for the bottom layer, using index 2 and the lower cycle length.
         timeUntilColorChangeLower--;
      } else {
         // cycle color
         if(rand.nextInt(1200) == 0) {
            Color[] cs = generateColorSet(data, world);
            colorBlueLayerNext = cs[2].getColorComponents(null);
            colorChangeTimeLower = Mth.nextInt(rand, 100, 200);
            colorChangeTickLower = colorChangeTimeLower;
         }
      }
      
      if(colorChangeTickLower > 0)  {
         colorChangeTickLower--;
         
         if(colorChangeTickLower <= 0) {
            colorChangeTimeLower = 0;
            colorBlueLayerCurrent = colorBlueLayerNext;
            colorBlueLayerNext = null;
            timeUntilColorChangeLower = Mth.nextInt(rand, data.lowerColorCycle, data.lowerColorCycle * 2);
         }
      }
   }
   
   /**
    * Builds one QUADS buffer for a band and draws it. Each strip adds four quads stacked upward: a
    * fading bottom, bottom-to-middle, middle-to-top and a fading top.
    */
   public void renderSheet(AuroraData data, Minecraft minecraft, LocalPlayer player, Level world, PoseStack stack, Matrix4f matrix, ProfilerFiller profiler, float nlDistance, float nlBrightness, float halfWidth, float halfHeight, float tickExtra, float tick, double day, long year, long band) {
      stack.pushPose();
      
      Tesselator tesselator = Tesselator.getInstance();
      BufferBuilder builder = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
      RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
      RenderSystem.setShader(GameRenderer::getPositionColorShader);
      
      float r1 = colorRedLayerCurrent[0], g1 = colorRedLayerCurrent[1], b1 = colorRedLayerCurrent[2];
      float r2 = colorGreenLayerCurrent[0], g2 = colorGreenLayerCurrent[1], b2 = colorGreenLayerCurrent[2];
      float r3 = colorBlueLayerCurrent[0], g3 = colorBlueLayerCurrent[1], b3 = colorBlueLayerCurrent[2];
      
      // Smooth color change
      if(colorChangeTimeTop > 0) {
         // Blend progress. With ChangeTime 150 and 50 ticks left, t = 1 - 50/150 = 0.67, so the
         // colour is two thirds of the way to Next.
         float t1 = (float) colorChangeTickTop / colorChangeTimeTop;
         t1 = 1.0f - t1;
         r1 = colorRedLayerCurrent[0] + (colorRedLayerNext[0] - colorRedLayerCurrent[0]) * t1;
         g1 = colorRedLayerCurrent[1] + (colorRedLayerNext[1] - colorRedLayerCurrent[1]) * t1;
         b1 = colorRedLayerCurrent[2] + (colorRedLayerNext[2] - colorRedLayerCurrent[2]) * t1;
      }
      if(colorChangeTimeMid > 0) {
         float t2 = (float) colorChangeTickMid / colorChangeTimeMid;
         t2 = 1.0f - t2;
         r2 = colorGreenLayerCurrent[0] + (colorGreenLayerNext[0] - colorGreenLayerCurrent[0]) * t2;
         g2 = colorGreenLayerCurrent[1] + (colorGreenLayerNext[1] - colorGreenLayerCurrent[1]) * t2;
         b2 = colorGreenLayerCurrent[2] + (colorGreenLayerNext[2] - colorGreenLayerCurrent[2]) * t2;
      }
      if(colorChangeTimeLower > 0) {
         float t3 = (float) colorChangeTickLower / colorChangeTimeLower;
         t3 = 1.0f - t3;
         r3 = colorBlueLayerCurrent[0] + (colorBlueLayerNext[0] - colorBlueLayerCurrent[0]) * t3;
         g3 = colorBlueLayerCurrent[1] + (colorBlueLayerNext[1] - colorBlueLayerCurrent[1]) * t3;
         b3 = colorBlueLayerCurrent[2] + (colorBlueLayerNext[2] - colorBlueLayerCurrent[2]) * t3;
      }
      
      // The peak alpha is 0.6 for the top layer, 0.9 for the middle and 0.1 for the bottom, all
      // scaled by band brightness.
      float a1 = 0.6f;
      float a2 = 0.9f;
      float a3 = 0.1f;
      a1 *= nlBrightness;
      a2 *= nlBrightness;
      a3 *= nlBrightness;
      
      // The glow phase combines the update counter, the partial tick and the band's random offset,
      // so each band flickers differently.
      float fullTick = (float)nlTick + tick + tickExtra;
      profiler.push("vertexLoop");
      int detail = Config.STARTUP.globalDetailOverride.get() ? Config.STARTUP.auroraDetail.get() : data.auroraDetail;
      // Fast graphics quarters the detail and truncates it. A detail of 3 gives 0 strips, and the
      // early exit below draws nothing.
      int strips = (int)(Minecraft.getInstance().options.graphicsMode().get() == GraphicsStatus.FAST ? detail * 0.25 : detail);
      if(strips == 0) {
         profiler.pop();
         stack.popPose();
         return;
      }
      
      // height factors
      float greenIntensity = 1.f;
      float redIntensity = 1.f;
      float blueIntensity = 1.f;
      // Layer heights stack upward. With halfHeight 10 and factors 0.2, 0.5 and 0.3, yBlue is 2,
      // yGreen 7 and yRed 10; the extra amounts stretch the fading edges below and above.
      float extraBottom = halfHeight * (float) data.blueLayerFactorExtra;
      float yBlue = halfHeight * (float) data.blueLayerFactor;
      float yGreen = (halfHeight * (float) data.greenLayerFactor) + yBlue;
      float yRed = (halfHeight * (float) data.redLayerFactor) + yGreen;
      float extraTop = (halfHeight * (float) data.redLayerFactorExtra) + yRed;
      
      float a1_here = a1, a2_here = a2, a3_here = a3;
      
      // This equals 1 minus the absolute distance, so northernness 0.75 gives 0.75. It damps the
      // wave amplitude away from the poles.
      double latitudinalFactor = 1.0 - Math.abs(getLatitudinalTilt(data, Minecraft.getInstance(), world, 1, 1.0f) / 90.0);
      double xWrapFactor = getNorthernnessDistance(data, minecraft, world, 12, 1.0f);
      // For northernness n between -1 and 1 both factors come out as |n|. At x power 12 a base of
      // 0.9 gives 0.28, which means a mostly flat sheet.
      xWrapFactor = xWrapFactor < 0 ? 1.0 + xWrapFactor : 1.0 - xWrapFactor;
      double zWrapFactor = getNorthernnessDistance(data, minecraft, world, 8, 1.0f);
      zWrapFactor = zWrapFactor < 0 ? 1.0 + zWrapFactor : 1.0 - zWrapFactor;
      // Inside that range the factor is never negative. A negative value would shift the sine by
      // π.
      boolean positiveWrap = xWrapFactor >= 0;
      
      // Scaled player X shifts where the noise is sampled, so the pattern slides as the player
      // moves sideways.
      double posX = player.getX() * data.playerMovementFactor;
      double radiusX = 0.0 - data.auroraWidthRadius;
      double radiusZ = 0.0 - data.auroraLengthRadius;
      
      // A flat sheet with factor 0 fades over the outer 30% at each end; a full ring with factor 1
      // does not fade. When fadeEdge is 0 the test below is never true, so there is no division by
      // zero.
      final float fadeEdge = 0.3f - (0.3f * (float)xWrapFactor);
      for(int l = 0; l < strips; ++l) {
         float t0 = (float)l / strips;
         float t1 = (float)(l + 1) / strips;
         
         // Altitude noise per layer, with the seed offset by layer and band. In pixel style the t1
         // values reuse t0, giving flat-topped steps.
         float extraRedAltitude0 = (float) AHelpers.sunStormIntensity(nlTickHeight + ((t0 - posX) * data.auroraHeightFrequency),
            year + band + 2, data.auroraHeightOctaves, 0, 1, data.auroraHeightAmplitudeTop);
         float extraGreenAltitude0 = (float) AHelpers.sunStormIntensity(nlTickHeight + ((t0 - posX) * data.auroraHeightFrequency),
            year + band + 1, data.auroraHeightOctaves, 0, 1, data.auroraHeightAmplitudeMid);
         float extraBlueAltitude0 = (float) AHelpers.sunStormIntensity(nlTickHeight + ((t0 - posX) * data.auroraHeightFrequency),
            year + band, data.auroraHeightOctaves, 0, 1, data.auroraHeightAmplitudeLower);

         float extraRedAltitude1 = extraRedAltitude0;
         float extraGreenAltitude1 = extraGreenAltitude0;
         float extraBlueAltitude1 = extraBlueAltitude0;
         
         if(!data.pixelStyle) {
            extraRedAltitude1 = (float) AHelpers.sunStormIntensity(nlTickHeight + ((t1 - posX) * data.auroraHeightFrequency),
               year + band + 2, data.auroraHeightOctaves, 0, 1, data.auroraHeightAmplitudeTop);
            extraGreenAltitude1 = (float) AHelpers.sunStormIntensity(nlTickHeight + ((t1 - posX) * data.auroraHeightFrequency),
               year + band + 1, data.auroraHeightOctaves, 0, 1, data.auroraHeightAmplitudeMid);
            extraBlueAltitude1 = (float) AHelpers.sunStormIntensity(nlTickHeight + ((t1 - posX) * data.auroraHeightFrequency),
               year + band, data.auroraHeightOctaves, 0, 1, data.auroraHeightAmplitudeLower);
         } 
         
         // Distance to the nearer end. t0 = 0.1 with fadeEdge 0.3 scales alpha by 0.33.
         float fadePos = Math.min(t0, 1.0f - t0);
         if(fadePos < fadeEdge) {
            float edgeFade = fadePos / fadeEdge;
            a1_here = a1 * edgeFade;
            a2_here = a2 * edgeFade;
            a3_here = a3 * edgeFade;
         } else {
            a1_here = a1;
            a2_here = a2;
            a3_here = a3;
         }
         
         // With only glow0 alive this stays between 0.2 and 0.8; temporary cycles widen the range.
         float glow = 0.5f + (glowEquation(t0, fullTick, tick) * 0.5f);
         a1_here *= glow * greenIntensity;
         a2_here *= glow * redIntensity;
         a3_here *= glow * blueIntensity;
         
         // Wave offsets
         double extraWaveDisplacement0 = AHelpers.sunStormIntensity(nlTickWidth + ((t0 - posX) * data.auroraWaveFrequency),
            year + 10 + band, data.auroraWaveOctaves, 0, 1, data.auroraWaveAmplitude * latitudinalFactor);
         double extraWaveDisplacement1 = AHelpers.sunStormIntensity(nlTickWidth + ((t1 - posX) * data.auroraWaveFrequency),
            year + 10 + band, data.auroraWaveOctaves, 0, 1, data.auroraWaveAmplitude * latitudinalFactor);
         
         // 'x' coordinates (around Y)
         double angle0 = (Math.PI * 2.0) * t0 * data.auroraFrequency;
         double angle1 = (Math.PI * 2.0) * t1 * data.auroraFrequency;
         double x0Flat = -halfWidth + (halfWidth * 2 * (double)t0);
         // Each strip covers 2 × halfWidth / strips along the flat layout.
         double x1Flat = x0Flat + (halfWidth * 2.0 / strips);
         // The ring X scales with the negated width radius, which flips the side the ring bulges
         // toward.
         double x0Round = 
            Math.sin(positiveWrap ? angle0 : angle0 + Math.PI)
            * halfWidth * 2.0 * radiusX;
         double x1Round = 
            Math.sin(positiveWrap ? angle1 : angle1 + Math.PI)
            * halfWidth * 2.0 * radiusX;
         
         // 'z' coordinates
         double z0Round = 0.0 - ((nlDistance * 0.5) * Math.cos(angle0)) * radiusZ;
         double z1Round = 0.0 - ((nlDistance * 0.5) * Math.cos(angle1)) * radiusZ;
         
         // Blends between ring and flat layouts by the wrap factors. The wave noise is added on Z
         // only.
         float x0 = (float) (x0Round * xWrapFactor + (x0Flat * (1.0 - xWrapFactor)));
         float x1 = (float) (x1Round * xWrapFactor + (x1Flat * (1.0 - xWrapFactor)));
         
         float z0 = (float) (z0Round * zWrapFactor + extraWaveDisplacement0);
         float z1 = (float) (z1Round * zWrapFactor + extraWaveDisplacement1);
         
         // Vertex creation
         
         // Bottom
         builder.addVertex(matrix, x0, yBlue - extraBottom - extraBlueAltitude0, z0).setColor(r3, g3, b3, 0.0f);
         builder.addVertex(matrix, x1, yBlue - extraBottom - extraBlueAltitude1, z1).setColor(r3, g3, b3, 0.0f);
         
         builder.addVertex(matrix, x1, yBlue + extraBlueAltitude1, z1).setColor(r3, g3, b3, a3_here);
         builder.addVertex(matrix, x0, yBlue + extraBlueAltitude0, z0).setColor(r3, g3, b3, a3_here);
         
         // Middle
         builder.addVertex(matrix, x0, yBlue + extraBlueAltitude0, z0).setColor(r3, g3, b3, a3_here);
         builder.addVertex(matrix, x1, yBlue + extraBlueAltitude1, z1).setColor(r3, g3, b3, a3_here);
         
         builder.addVertex(matrix, x1, yGreen + extraBlueAltitude1 + extraGreenAltitude1, z1).setColor(r2, g2, b2, a2_here);
         builder.addVertex(matrix, x0, yGreen + extraBlueAltitude0 + extraGreenAltitude0, z0).setColor(r2, g2, b2, a2_here);
         
         // Top
         builder.addVertex(matrix, x0, yGreen + extraBlueAltitude0 + extraGreenAltitude0, z0).setColor(r2, g2, b2, a2_here);
         builder.addVertex(matrix, x1, yGreen + extraBlueAltitude1 + extraGreenAltitude1, z1).setColor(r2, g2, b2, a2_here);
         
         builder.addVertex(matrix, x1, yRed + extraBlueAltitude1 + extraGreenAltitude1, z1).setColor(r1, g1, b1, a1_here);
         builder.addVertex(matrix, x0, yRed + extraBlueAltitude0 + extraGreenAltitude0, z0).setColor(r1, g1, b1, a1_here);
         
         // Fade
         builder.addVertex(matrix, x0, yRed + extraBlueAltitude0 + extraGreenAltitude0, z0).setColor(r1, g1, b1, a1_here);
         builder.addVertex(matrix, x1, yRed + extraBlueAltitude1 + extraGreenAltitude1, z1).setColor(r1, g1, b1, a1_here);
         
         // Only the fading top edge adds the red altitude noise, so the top layer's height varies
         // there alone.
         builder.addVertex(matrix, x1, yRed + extraTop + extraBlueAltitude1 + extraGreenAltitude1 + extraRedAltitude1, z1).setColor(r1, g1, b1, 0.0f);
         builder.addVertex(matrix, x0, yRed + extraTop + extraBlueAltitude0 + extraGreenAltitude0 + extraRedAltitude0, z0).setColor(r1, g1, b1, 0.0f);
         
         // Advances once per strip, per band and per frame, on top of the per-tick step, so the
         // next strip samples a shifted phase and the drift speed grows with strip and band
         // counts.
         if(!minecraft.isPaused()) {
            nlTickHeight += data.auroraHeightSpeed;
            nlTickWidth += data.auroraWaveSpeed;
         }
      }
      profiler.pop();
      
      profiler.push("draw");
      // Reached only with a non-zero strip count. It uploads and draws the whole band in one call.
      BufferUploader.drawWithShader(builder.buildOrThrow());
      profiler.pop();
      
      stack.popPose();
   }

   /**
    * The sum of wave0 and every live wave cycle at position t and phase tick.
    */
   public float waveEquation(Level level, float t, float tick, float renderTick) {
      float sum = 0.0f;
      
      sum += wave0.calc(t, tick);
      
      for(AuroraCycle c : waveOscillations) {
         sum += c.calc(t, tick);
      }
      
      return sum;
   }
   
   /**
    * The sum of glow0 and every live glow cycle. renderSheet maps it into an alpha factor.
    */
   public float glowEquation(float t, float tick, float renderTick) {
      float sum = 0.0f;
      
      sum += glow0.calc(t, tick);
      
      for(AuroraCycle c : glowOscillations) {
         sum += c.calc(t, tick);
      }
      
      return sum;
   }
   
   /**
    * Scales the distance to degrees. With power 1 and scale 1, northernness 0.5 gives -45.
    */
   public double getLatitudinalTilt(AuroraData data, Minecraft minecraft, Level world, int power, float nlScale) {
      return getNorthernnessDistance(data, minecraft, world, power, nlScale) * 90;
   }
   
   /**
    * Signed distance from the nearer pole in units of nlScale. Northernness 0.6 with scale 1000
    * gives -400, -0.6 gives 400, and 0 gives -1000.
    */
   public double getNorthernnessDistance(AuroraData data, Minecraft minecraft, Level world, int power, float nlScale) {
      double northernness = getNorthernness(data, minecraft, world, power);
      
      if(northernness < 0) {
         return (1.0 + northernness) * nlScale;
      } else {
         return 0.0 - (1.0 - northernness) * nlScale;
      }
   }
   
   public double getNorthernness(AuroraData data, Minecraft minecraft, Level world, int power) {
      // When the aurora is fixed overhead, every latitude calculation sees the pole.
      if(data.aboveHeadPosition)
         return 1.0;
      
      if(AHelpers.getEndlessPoles(data, world)) {
         double z = minecraft.player.getZ();
         double equator = AHelpers.getEquator(data, world);
         double blocks90 = AHelpers.getDistanceToPole(data, world);
         // The north pole lies toward lower Z. Beyond either pole the plain ±1 is returned, with
         // no power applied.
         double northPole = equator - blocks90;
         double southPole = equator + blocks90;
         
         if(z <= northPole)
            return 1.0;
         
         if(z >= southPole)
            return -1.0;
      }
      
      // ((90 - angle) / 90) to the given power: 45° gives 0.5, then 0.03125 at power 5. 180° gives
      // -1, which even powers turn into 1.
      return Math.pow(0.0 - ((AHelpers.angleFromPole(data, world, minecraft) - 90) / 90), power);
   }
}
