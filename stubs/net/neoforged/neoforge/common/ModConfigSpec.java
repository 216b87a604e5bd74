// Stand-in for NeoForge's ModConfigSpec: named values with defaults, which the host sets from the
// mod's config file.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
   private final List<ConfigValue<?>> values;

   private ModConfigSpec(List<ConfigValue<?>> values) {
      this.values = values;
   }

   public List<ConfigValue<?>> getValues() {
      return values;
   }

   public static class Builder {
      private final List<ConfigValue<?>> values = new ArrayList<>();

      /**
       * Discards the comment, which NeoForge would write into the config file.
       */
      public Builder comment(String comment) {
         return this;
      }

      public BooleanValue define(String path, boolean defaultValue) {
         return add(new BooleanValue(path, defaultValue));
      }

      public IntValue defineInRange(String path, int defaultValue, int min, int max) {
         // Ignores min and max, so no range check is made, unlike NeoForge.
         return add(new IntValue(path, defaultValue));
      }

      private <V extends ConfigValue<?>> V add(V value) {
         values.add(value);
         return value;
      }

      public ModConfigSpec build() {
         return new ModConfigSpec(List.copyOf(values));
      }
   }

   public static class ConfigValue<T> {
      private final String path;
      private final T defaultValue;
      private T value;

      ConfigValue(String path, T defaultValue) {
         this.path = path;
         this.defaultValue = this.value = defaultValue;
      }

      public String getPath() {
         return path;
      }

      public T getDefault() {
         return defaultValue;
      }

      /**
       * Returns the default before the config is loaded, where NeoForge throws.
       */
      public T get() {
         return value;
      }

      public void set(T value) {
         this.value = value;
      }
   }

   public static class BooleanValue extends ConfigValue<Boolean> {
      BooleanValue(String path, boolean defaultValue) {
         super(path, defaultValue);
      }
   }

   public static class IntValue extends ConfigValue<Integer> {
      IntValue(String path, int defaultValue) {
         super(path, defaultValue);
      }
   }
}
