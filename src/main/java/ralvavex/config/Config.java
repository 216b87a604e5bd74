/*
 * Declares the startup values and builds their spec. Creating STARTUP adds the four values to
 * BUILDER, and SPEC is built after that, so these two fields must stay in this order or the spec
 * would lack the values.
 */
package ralvavex.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Startup settings, read once from config/ralvavex-startup.toml when the game starts. Each override
 * replaces the matching key of every dimension's JSON file.
 */
public class Config {
   private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
   
   public static final Config STARTUP = new Config(BUILDER);
   public static final ModConfigSpec SPEC = BUILDER.build();
   
   public final ModConfigSpec.BooleanValue globalVisiblityOctavesOverride;
   public final ModConfigSpec.IntValue auroraVisiblityOctaves;
   public final ModConfigSpec.BooleanValue globalDetailOverride;
   public final ModConfigSpec.IntValue auroraDetail;
   
   private Config(ModConfigSpec.Builder builder) {
      globalVisiblityOctavesOverride = builder
         .comment("use auroraVisiblityOctaves below in every dimension")
         .define("globalVisiblityOctavesOverride", false);
      auroraVisiblityOctaves = builder
         .comment("octaves of the storm noise that decides visibility; below 0 turns that noise off")
         .defineInRange("auroraVisiblityOctaves", 1, -1, Integer.MAX_VALUE);
      globalDetailOverride = builder
         .comment("use auroraDetail below in every dimension")
         .define("globalDetailOverride", false);
      auroraDetail = builder
         .comment("amount of lines in an aurora band (rendering)")
         .defineInRange("auroraDetail", 150, 0, Integer.MAX_VALUE);
   }
}
