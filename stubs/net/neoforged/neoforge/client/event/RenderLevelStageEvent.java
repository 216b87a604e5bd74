// Stand-in for NeoForge's RenderLevelStageEvent: one stage of a frame, with its pose stack,
// projection and partial tick.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

import org.joml.Matrix4f;

public class RenderLevelStageEvent extends Event {
   private final Stage stage;
   private final PoseStack poseStack;
   private final Matrix4f projectionMatrix;
   private final DeltaTracker partialTick;

   public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Matrix4f projectionMatrix, DeltaTracker partialTick) {
      this.stage = stage;
      this.poseStack = poseStack;
      this.projectionMatrix = projectionMatrix;
      this.partialTick = partialTick;
   }

   public Stage getStage() {
      return stage;
   }

   public PoseStack getPoseStack() {
      return poseStack;
   }

   public Matrix4f getProjectionMatrix() {
      return projectionMatrix;
   }

   public DeltaTracker getPartialTick() {
      return partialTick;
   }

   public enum Stage {
      /**
       * Only AFTER_SKY exists here; NeoForge defines many more stages of a frame.
       */
      AFTER_SKY
   }
}
