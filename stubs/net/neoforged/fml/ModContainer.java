// Stand-in for NeoForge's ModContainer: a loaded mod, whose STARTUP config the host reads from
// <config dir>/<mod id>-startup.toml when it is registered. A value the file lacks keeps its default.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
   private final String modId;

   public ModContainer(String modId) {
      this.modId = modId;
   }

   @SuppressWarnings("unchecked")
   public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
      Path file = FMLPaths.CONFIGDIR.get().resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
      Config config = Config.inMemory();
      if(Files.isRegularFile(file)) {
         try(Reader reader = Files.newBufferedReader(file)) {
            config = new TomlParser().parse(reader);
         } catch(IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
         }
      }
      for(ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
         Object read = config.get(value.getPath());
         ((ModConfigSpec.ConfigValue<Object>) value).set(read != null ? read : value.getDefault());
      }
   }
}
