/*
 * Loads per-dimension aurora settings from JSON files in a "ralvavex" folder under the config
 * directory, and writes three default files there during common setup. init hooks createConfigs
 * onto the setup event; createConfigs writes the overworld, aether and end defaults through
 * createFile, but only into an empty folder. At runtime getData turns a level's dimension id into
 * the first JSON file that lists it (readConfigs) and builds an AuroraData from that file. The two
 * static maps, keyed by dimension id, hold the built instance and the file's modification time, so
 * a file is parsed into fields again only after it changes on disk.
 */
package ralvavex.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Each instance is a snapshot of one config file: every field is final and set once by the
 * constructor, so edits to the file reach callers only through a fresh instance from getData.
 */
public class AuroraData {

	/**
	 * HIGHEST priority makes createConfigs run before lower-priority listeners of the same setup
	 * event, so the default files are on disk before they run.
	 */
	public static void init(IEventBus eventBus) {
		eventBus.addListener(EventPriority.HIGHEST, AuroraData::createConfigs);
	}
	
	/**
	 * Default files are written only when the "ralvavex" folder is empty. Any file left in it, even
	 * one that isn't JSON, stops all three defaults from being written. Files that already exist
	 * are never rewritten or given new keys.
	 */
	public static void createConfigs(FMLCommonSetupEvent event) {
		Path configPath = FMLPaths.CONFIGDIR.get();
		File subDir = new File(configPath.toString(), "ralvavex");
        // The result of mkdirs is not checked; if the folder can't be made, isDirectory below is
        // false and no defaults are written.
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        if (subDir.isDirectory() && subDir.list().length == 0){
        	// Each writer catches its own IOException inside createFile, so a failure on one file
        	// does not stop the next two from being attempted.
        	String configSubDir = subDir.getPath();
        	createOverworldConfig(configSubDir, "overworld.json");
            createAetherConfig(configSubDir, "aether.json");
            createEndConfig(configSubDir, "the_end.json");
        }
	}
	
	//allowed dims and biomes
	public final List<String> allowedDimensions;
	/**
	 * Read and stored, but no method in this class filters by biome.
	 */
	public final List<String> allowedBiomes;
	
	/**
	 * The defaults use 10000 for the overworld and 0 for the aether and the end.
	 */
	public final double equatorZ;
	public final double blocks90;
	public final boolean ignoreStarBrightness;
	public final boolean endlessPoles; //determines if the aurora band always goes along the y-axis
	public final double auroraHeightOffset;

	public final boolean pixelStyle; //toggle pixelation (mod)
	public final int auroraDetail; //amount of lines in aurora band (rendering)
	public final int yearLength; //year length in in-game days

	public final int auroraWaveOctaves; //(wave) number of octaves
	public final double auroraWaveAmplitude;
	public final double auroraWaveFrequency;
	public final double auroraWaveSpeed;

	public final int auroraHeightOctaves; //(height) number of octaves
	public final double auroraHeightFrequency;
	public final double auroraHeightSpeed;
	public final double auroraHeightAmplitudeTop;
	public final double auroraHeightAmplitudeMid;
	public final double auroraHeightAmplitudeLower;

	public final double auroraWidth; //wave width
	public final double auroraHeight; //height clamp
	public final double auroraFrequency; //frequency of the noise that creates the wave
	public final double auroraWidthRadius; //rendering width factor
	public final double auroraLengthRadius; //rendering length factor
	public final double auroraDistanceFactor; //world rendaring factor

	/**
	 * The field and its JSON key share this spelling; renaming the key in the constructor alone
	 * breaks loading of existing files.
	 */
	public final int auroraVisiblityOctaves; //amount of aurora bands (visibility)
	public final boolean aboveHeadPosition; //determines if the aurora band always moves with the player on the x-axis

	public final double playerMovementFactor; //dependent on the player position on the z-axis (movement)
	public final double playerAltitudeFactor; //dependent on the player position on the y-axis (movement)
	public final double auroraBandDistanceFactor; // distance from player in the world on the x-axis (rendering factor)

	public final int auroraAmountOctaves; //(amount of aurora bands) number of octaves of the noise
	public final double auroraAmountAmplitude; //height amount of aurora bands, should not be larger than 1
	public final double auroraColorUpdateSpeed; //speed of the color noise change

	public final double blueLayerFactorExtra; //layer factor, one lays over the other (opacity)
	public final double redLayerFactorExtra; //layer factor, one lays over the other (opacity)

	public final double redLayerFactor; //layer factor, one lays over the other (opacity)
	public final double greenLayerFactor; //layer factor, one lays over the other (opacity)
	public final double blueLayerFactor; //layer factor, one lays over the other (opacity)

	/**
	 * The end defaults use different HSB ranges for all three layers than the overworld and aether
	 * defaults, which share theirs.
	 */
	public final int topColorCycle;
	public final int midColorCycle;
	public final int lowerColorCycle;
	public final int topColorOctaves;
	public final int midColorOctaves;
	public final int lowerColorOctaves;
	public final double topColorHSBMin;
	public final double topColorHSBMax;
	public final double midColorHSBMin;
	public final double midColorHSBMax;
	public final double lowerColorHSBMin;
	public final double lowerColorHSBMax;
	
	//CACHED CODE
	
	public static final Map<String, AuroraData> DATA_CACHE = new HashMap<>();
    /**
     * Holds, per dimension id, the lastModified value of the file that the cached instance was
     * built from.
     */
    public static final Map<String, Long> LAST_MODIFIED_TIMES = new HashMap<>();
	
	/**
	 * readJsonFile returns null for an unreadable or malformed file, and a missing key makes get
	 * or getAsJsonArray return null, so any such case throws here; every key below must be present
	 * with a matching type, which is why each default writer writes them all.
	 */
	public AuroraData(File config) {
		JsonObject data = readJsonFile(config.getPath());
		
		List<String> dimensions = new ArrayList<>();
		// Each element is read with getAsString, so an element that is an object or array throws
		// instead of being skipped.
		for(JsonElement element : data.getAsJsonArray("allowedDimensions")) {
			dimensions.add(element.getAsString());
		}
		this.allowedDimensions = dimensions;
		List<String> biomes = new ArrayList<>();
		for(JsonElement element : data.getAsJsonArray("allowedBiomes")) {
			biomes.add(element.getAsString());
		}
		this.allowedBiomes = biomes;		
		
		
		// Numbers are read by their Java type: an int field parsed from JSON such as 150 works,
		// and a double field accepts an integer-valued JSON number such as 10000.
		this.equatorZ = data.get("equatorZ").getAsDouble();
		this.blocks90 = data.get("blocks90").getAsDouble();
		this.ignoreStarBrightness = data.get("ignoreStarBrightness").getAsBoolean();
		this.endlessPoles = data.get("endlessPoles").getAsBoolean();
		this.auroraHeightOffset = data.get("auroraHeightOffset").getAsDouble();
		
		this.pixelStyle = data.get("pixelStyle").getAsBoolean();
		this.auroraDetail = data.get("auroraDetail").getAsInt();
		this.yearLength = data.get("yearLength").getAsInt();

		this.auroraWaveOctaves = data.get("auroraWaveOctaves").getAsInt();
		this.auroraWaveAmplitude = data.get("auroraWaveAmplitude").getAsDouble();
		this.auroraWaveFrequency = data.get("auroraWaveFrequency").getAsDouble();
		this.auroraWaveSpeed = data.get("auroraWaveSpeed").getAsDouble();

		this.auroraHeightOctaves = data.get("auroraHeightOctaves").getAsInt();
		this.auroraHeightFrequency = data.get("auroraHeightFrequency").getAsDouble();
		this.auroraHeightSpeed = data.get("auroraHeightSpeed").getAsDouble();
		this.auroraHeightAmplitudeTop = data.get("auroraHeightAmplitudeTop").getAsDouble();
		this.auroraHeightAmplitudeMid = data.get("auroraHeightAmplitudeMid").getAsDouble();
		this.auroraHeightAmplitudeLower = data.get("auroraHeightAmplitudeLower").getAsDouble();

		this.auroraWidth = data.get("auroraWidth").getAsDouble();
		this.auroraHeight = data.get("auroraHeight").getAsDouble();
		this.auroraFrequency = data.get("auroraFrequency").getAsDouble();
		this.auroraWidthRadius = data.get("auroraWidthRadius").getAsDouble();
		this.auroraLengthRadius = data.get("auroraLengthRadius").getAsDouble();
		this.auroraDistanceFactor = data.get("auroraDistanceFactor").getAsDouble();

		this.auroraVisiblityOctaves = data.get("auroraVisiblityOctaves").getAsInt();
		this.aboveHeadPosition = data.get("aboveHeadPosition").getAsBoolean();

		this.playerMovementFactor = data.get("playerMovementFactor").getAsDouble();
		this.playerAltitudeFactor = data.get("playerAltitudeFactor").getAsDouble();
		this.auroraBandDistanceFactor = data.get("auroraBandDistanceFactor").getAsDouble();

		this.auroraAmountOctaves = data.get("auroraAmountOctaves").getAsInt();
		this.auroraAmountAmplitude = data.get("auroraAmountAmplitude").getAsDouble();
		this.auroraColorUpdateSpeed = data.get("auroraColorUpdateSpeed").getAsDouble();

		this.blueLayerFactorExtra = data.get("blueLayerFactorExtra").getAsDouble();
		this.redLayerFactorExtra = data.get("redLayerFactorExtra").getAsDouble();

		this.redLayerFactor = data.get("redLayerFactor").getAsDouble();
		this.greenLayerFactor = data.get("greenLayerFactor").getAsDouble();
		this.blueLayerFactor = data.get("blueLayerFactor").getAsDouble();

		this.topColorCycle = data.get("topColorCycle").getAsInt();
		this.midColorCycle = data.get("midColorCycle").getAsInt();
		this.lowerColorCycle = data.get("lowerColorCycle").getAsInt();
		this.topColorOctaves = data.get("topColorOctaves").getAsInt();
		this.midColorOctaves = data.get("midColorOctaves").getAsInt();
		this.lowerColorOctaves = data.get("lowerColorOctaves").getAsInt();
		this.topColorHSBMin = data.get("topColorHSBMin").getAsDouble();
		this.topColorHSBMax = data.get("topColorHSBMax").getAsDouble();
		this.midColorHSBMin = data.get("midColorHSBMin").getAsDouble();
		this.midColorHSBMax = data.get("midColorHSBMax").getAsDouble();
		this.lowerColorHSBMin = data.get("lowerColorHSBMin").getAsDouble();
		this.lowerColorHSBMax = data.get("lowerColorHSBMax").getAsDouble(); 
	}
	
	/**
	 * Returns null when no JSON file lists the level's dimension, so callers must handle null.
	 * Example: "minecraft:the_end" with default files finds the_end.json; if that id is cached
	 * with the same modification time the cached instance is returned, otherwise a new one is
	 * built and stored.
	 */
	public static AuroraData getData(Level level) {
		String dimension = level.dimension().location().toString();
		// This scans and parses files on every call, even when the result ends up coming from the
		// cache, because the file for a dimension is only known after the scan.
		File file = readConfigs(dimension);
		if(file == null) {
			return null;
		}
		long currentModifiedTime = file.lastModified();
		// Both maps are written together below, so when the cache has the key the time lookup is
		// never null and its unboxing cannot fail.
		if (DATA_CACHE.containsKey(dimension) && LAST_MODIFIED_TIMES.get(dimension) == currentModifiedTime) {
            return DATA_CACHE.get(dimension);
        }
		
		// If a file's allowedDimensions moves the id to another file, the time compared above is
		// that new file's, so a differing time rebuilds from it.
		AuroraData data = new AuroraData(file);
		DATA_CACHE.put(dimension, data);
		LAST_MODIFIED_TIMES.put(dimension, currentModifiedTime);
		return data;
	}
	
	
	/**
	 * Returns the first regular ".json" file whose allowedDimensions array contains the exact id,
	 * or null when the folder is missing or no file matches. Files that fail to parse or lack the
	 * key are passed over. listFiles gives no fixed order, so when two files list the same id
	 * which one wins is not defined.
	 */
	public static File readConfigs(String dimension) {
		File subDir = getSubDirPath().toFile();
	    if (subDir.exists() && subDir.isDirectory()) {
	        for (File file : subDir.listFiles()) {
	            if (file.isFile() && file.getName().endsWith(".json")) {
	                // Read the JSON file and check "allowedDimensions" key
	                JsonObject jsonObject = readJsonFile(file.getPath());
	                if (jsonObject != null) {
	                    JsonArray allowedDimensions = jsonObject.getAsJsonArray("allowedDimensions");
	                    List<String> dimensions = new ArrayList<>();
	                    // A file without an allowedDimensions array leaves the list empty and so
	                    // never matches.
	                    if (allowedDimensions != null) {
	            			for(JsonElement element : allowedDimensions) {
	            				dimensions.add(element.getAsString());
	            			}
	                    }
	                    if (allowedDimensions != null && dimensions.contains(dimension)) {
	                        return file;
	                    }
	                }
	            }
	        }
	    }
		return null;
	}
	
	/**
	 * Returns the top-level object, or null when the file can't be opened, has a syntax error, or
	 * holds something other than an object such as a JSON array; these errors are printed, not
	 * thrown.
	 */
	public static JsonObject readJsonFile(String filePath) {
        try (FileReader reader = new FileReader(filePath)) {
            // Parse the JSON file as a JsonElement
            JsonElement jsonElement = JsonParser.parseReader(reader);

            // Check if the parsed element is a JsonObject and return it
            if (jsonElement != null && jsonElement.isJsonObject()) {
                return jsonElement.getAsJsonObject();
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
	
	/**
	 * Builds the same config-dir/"ralvavex" path that createConfigs uses; the two must stay in
	 * step or files written at setup are never found.
	 */
	public static Path getSubDirPath() {
		// Get the config directory path
		Path configPath = FMLPaths.CONFIGDIR.get();
		return new File(configPath.toString(), "ralvavex").toPath();
	}
	
	/**
	 * Writes a pretty-printed default file at filePath joined with fileName, e.g. folder
	 * "config/ralvavex" and "overworld.json" give "config/ralvavex/overworld.json". It sets every
	 * key the constructor reads; a new key added to the constructor must be added to all three
	 * writers or their files fail to load.
	 */
	public static void createOverworldConfig(String filePath, String fileName) {
		JsonObject jsonObject = new JsonObject();
		JsonArray allowedDimensions = new JsonArray();
		// This id must equal the string that getData derives from the level's dimension, or
		// readConfigs never selects this file.
		allowedDimensions.add("minecraft:overworld");
		jsonObject.add("allowedDimensions", allowedDimensions);
		// An empty biome list is written so the constructor's loop over allowedBiomes finds an
		// array and reads no entries.
		jsonObject.add("allowedBiomes", new JsonArray());


		// addProperty keeps the number as given, so integers such as 10000 are written without a
		// decimal point and 0.1d as 0.1; the constructor's getAsDouble reads either form.
		jsonObject.addProperty("equatorZ", 10000);
		jsonObject.addProperty("blocks90", 20000);
		jsonObject.addProperty("ignoreStarBrightness", false);
		jsonObject.addProperty("endlessPoles", false);
		jsonObject.addProperty("auroraHeightOffset", 0);

		jsonObject.addProperty("pixelStyle", true);
		jsonObject.addProperty("auroraDetail", 150);
		jsonObject.addProperty("yearLength", 365);

		jsonObject.addProperty("auroraWaveOctaves", 1);
		jsonObject.addProperty("auroraWaveAmplitude", 10000);
		jsonObject.addProperty("auroraWaveFrequency", 100);
		jsonObject.addProperty("auroraWaveSpeed", 0.000001);

		jsonObject.addProperty("auroraHeightOctaves", 1);
		jsonObject.addProperty("auroraHeightFrequency", 100);
		jsonObject.addProperty("auroraHeightSpeed", 0.000003);
		jsonObject.addProperty("auroraHeightAmplitudeTop", 50000);
		jsonObject.addProperty("auroraHeightAmplitudeMid", 4000);
		jsonObject.addProperty("auroraHeightAmplitudeLower", 1000);

		jsonObject.addProperty("auroraWidth", 4);
		jsonObject.addProperty("auroraHeight", 0.1d);
		jsonObject.addProperty("auroraFrequency", 1);
		jsonObject.addProperty("auroraWidthRadius", 0.5);
		jsonObject.addProperty("auroraLengthRadius", 1);
		jsonObject.addProperty("auroraDistanceFactor", 10);

		jsonObject.addProperty("auroraVisiblityOctaves", 1);
		jsonObject.addProperty("aboveHeadPosition", false);

		jsonObject.addProperty("playerMovementFactor", 0.0001d);
		jsonObject.addProperty("playerAltitudeFactor", 5);
		jsonObject.addProperty("auroraBandDistanceFactor", 1.2);

		jsonObject.addProperty("auroraAmountOctaves", 4);
		jsonObject.addProperty("auroraAmountAmplitude", 1);
		jsonObject.addProperty("auroraColorUpdateSpeed", 1);

		jsonObject.addProperty("blueLayerFactorExtra", 0.5);
		jsonObject.addProperty("redLayerFactorExtra", 1);

		jsonObject.addProperty("redLayerFactor", 2);
		jsonObject.addProperty("greenLayerFactor", 6);
		jsonObject.addProperty("blueLayerFactor", -1);

		jsonObject.addProperty("topColorCycle", 1200);
		jsonObject.addProperty("midColorCycle", 1200);
		jsonObject.addProperty("lowerColorCycle", 1200);
		jsonObject.addProperty("topColorOctaves", 2);
		jsonObject.addProperty("midColorOctaves", 3);
		jsonObject.addProperty("lowerColorOctaves", 1);
		jsonObject.addProperty("topColorHSBMin", -0.07);
		jsonObject.addProperty("topColorHSBMax", 0.06);
		jsonObject.addProperty("midColorHSBMin", 0.22);
		jsonObject.addProperty("midColorHSBMax", 0.41);
		jsonObject.addProperty("lowerColorHSBMin", 0.60);
		jsonObject.addProperty("lowerColorHSBMax", 0.88);
		createFile(jsonObject, filePath + File.separator + fileName);
	}

	/**
	 * Same values as the overworld writer apart from the dimension id and an equatorZ of 0.
	 */
	public static void createAetherConfig(String filePath, String fileName) {
		JsonObject jsonObject = new JsonObject();
		JsonArray allowedDimensions = new JsonArray();
		allowedDimensions.add("aether:the_aether");
		jsonObject.add("allowedDimensions", allowedDimensions);
		jsonObject.add("allowedBiomes", new JsonArray());

		jsonObject.addProperty("equatorZ", 0);
		jsonObject.addProperty("blocks90", 20000);
		jsonObject.addProperty("ignoreStarBrightness", false);
		jsonObject.addProperty("endlessPoles", false);
		jsonObject.addProperty("auroraHeightOffset", 0);

		jsonObject.addProperty("pixelStyle", true);
		jsonObject.addProperty("auroraDetail", 150);
		jsonObject.addProperty("yearLength", 365);

		jsonObject.addProperty("auroraWaveOctaves", 1);
		jsonObject.addProperty("auroraWaveAmplitude", 10000);
		jsonObject.addProperty("auroraWaveFrequency", 100);
		jsonObject.addProperty("auroraWaveSpeed", 0.000001);

		jsonObject.addProperty("auroraHeightOctaves", 1);
		jsonObject.addProperty("auroraHeightFrequency", 100);
		jsonObject.addProperty("auroraHeightSpeed", 0.000003);
		jsonObject.addProperty("auroraHeightAmplitudeTop", 50000);
		jsonObject.addProperty("auroraHeightAmplitudeMid", 4000);
		jsonObject.addProperty("auroraHeightAmplitudeLower", 1000);

		jsonObject.addProperty("auroraWidth", 4);
		jsonObject.addProperty("auroraHeight", 0.1d);
		jsonObject.addProperty("auroraFrequency", 1);
		jsonObject.addProperty("auroraWidthRadius", 0.5);
		jsonObject.addProperty("auroraLengthRadius", 1);
		jsonObject.addProperty("auroraDistanceFactor", 10);

		jsonObject.addProperty("auroraVisiblityOctaves", 1);
		jsonObject.addProperty("aboveHeadPosition", false);

		jsonObject.addProperty("playerMovementFactor", 0.0001d);
		jsonObject.addProperty("playerAltitudeFactor", 5);
		jsonObject.addProperty("auroraBandDistanceFactor", 1.2);

		jsonObject.addProperty("auroraAmountOctaves", 4);
		jsonObject.addProperty("auroraAmountAmplitude", 1);
		jsonObject.addProperty("auroraColorUpdateSpeed", 1);

		jsonObject.addProperty("blueLayerFactorExtra", 0.5);
		jsonObject.addProperty("redLayerFactorExtra", 1);

		jsonObject.addProperty("redLayerFactor", 2);
		jsonObject.addProperty("greenLayerFactor", 6);
		jsonObject.addProperty("blueLayerFactor", -1);

		jsonObject.addProperty("topColorCycle", 1200);
		jsonObject.addProperty("midColorCycle", 1200);
		jsonObject.addProperty("lowerColorCycle", 1200);
		jsonObject.addProperty("topColorOctaves", 2);
		jsonObject.addProperty("midColorOctaves", 3);
		jsonObject.addProperty("lowerColorOctaves", 1);
		jsonObject.addProperty("topColorHSBMin", -0.07);
		jsonObject.addProperty("topColorHSBMax", 0.06);
		jsonObject.addProperty("midColorHSBMin", 0.22);
		jsonObject.addProperty("midColorHSBMax", 0.41);
		jsonObject.addProperty("lowerColorHSBMin", 0.60);
		jsonObject.addProperty("lowerColorHSBMax", 0.88);

		createFile(jsonObject, filePath + File.separator + fileName);
	}

	/**
	 * Differs from the overworld writer in the dimension id, equatorZ 0, ignoreStarBrightness
	 * true, a narrower auroraWidth of 2 and auroraWidthRadius of 0.4, aboveHeadPosition true, and
	 * its three HSB colour ranges.
	 */
	public static void createEndConfig(String filePath, String fileName) {
		JsonObject jsonObject = new JsonObject();
		JsonArray allowedDimensions = new JsonArray();
		allowedDimensions.add("minecraft:the_end");
		jsonObject.add("allowedDimensions", allowedDimensions);
		jsonObject.add("allowedBiomes", new JsonArray());

		jsonObject.addProperty("equatorZ", 0);
		jsonObject.addProperty("blocks90", 20000);
		jsonObject.addProperty("ignoreStarBrightness", true);
		jsonObject.addProperty("endlessPoles", false);
		jsonObject.addProperty("auroraHeightOffset", 0);

		jsonObject.addProperty("pixelStyle", true);
		jsonObject.addProperty("auroraDetail", 150);
		jsonObject.addProperty("yearLength", 365);

		jsonObject.addProperty("auroraWaveOctaves", 1);
		jsonObject.addProperty("auroraWaveAmplitude", 10000);
		jsonObject.addProperty("auroraWaveFrequency", 100);
		jsonObject.addProperty("auroraWaveSpeed", 0.000001);

		jsonObject.addProperty("auroraHeightOctaves", 1);
		jsonObject.addProperty("auroraHeightFrequency", 100);
		jsonObject.addProperty("auroraHeightSpeed", 0.000003);
		jsonObject.addProperty("auroraHeightAmplitudeTop", 50000);
		jsonObject.addProperty("auroraHeightAmplitudeMid", 4000);
		jsonObject.addProperty("auroraHeightAmplitudeLower", 1000);

		jsonObject.addProperty("auroraWidth", 2);
		jsonObject.addProperty("auroraHeight", 0.1d);
		jsonObject.addProperty("auroraFrequency", 1);
		jsonObject.addProperty("auroraWidthRadius", 0.4);
		jsonObject.addProperty("auroraLengthRadius", 1);
		jsonObject.addProperty("auroraDistanceFactor", 10);

		jsonObject.addProperty("auroraVisiblityOctaves", 1);
		jsonObject.addProperty("aboveHeadPosition", true);

		jsonObject.addProperty("playerMovementFactor", 0.0001d);
		jsonObject.addProperty("playerAltitudeFactor", 5);
		jsonObject.addProperty("auroraBandDistanceFactor", 1.2);

		jsonObject.addProperty("auroraAmountOctaves", 4);
		jsonObject.addProperty("auroraAmountAmplitude", 1);
		jsonObject.addProperty("auroraColorUpdateSpeed", 1);

		jsonObject.addProperty("blueLayerFactorExtra", 0.5);
		jsonObject.addProperty("redLayerFactorExtra", 1);

		jsonObject.addProperty("redLayerFactor", 2);
		jsonObject.addProperty("greenLayerFactor", 6);
		jsonObject.addProperty("blueLayerFactor", -1);

		jsonObject.addProperty("topColorCycle", 1200);
		jsonObject.addProperty("midColorCycle", 1200);
		jsonObject.addProperty("lowerColorCycle", 1200);
		jsonObject.addProperty("topColorOctaves", 2);
		jsonObject.addProperty("midColorOctaves", 3);
		jsonObject.addProperty("lowerColorOctaves", 1);
		jsonObject.addProperty("topColorHSBMin", 0.83);
		jsonObject.addProperty("topColorHSBMax", 0.9);
		jsonObject.addProperty("midColorHSBMin", 0.7);
		jsonObject.addProperty("midColorHSBMax", 0.83);
		jsonObject.addProperty("lowerColorHSBMin", 0.64);
		jsonObject.addProperty("lowerColorHSBMax", 0.83);

		createFile(jsonObject, filePath + File.separator + fileName);
	}

	/**
	 * FileWriter creates the file or truncates an existing one at that path, so calling this on a
	 * path in use replaces the file; a missing parent folder raises IOException, which is printed
	 * and swallowed.
	 */
	public static void createFile(JsonObject jsonObject, String fileName) {
		try (FileWriter file = new FileWriter(fileName)) {
			// Pretty printing lays the JSON out over several lines so the file is easy to edit by
			// hand; readJsonFile parses either layout.
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			String prettyJsonString = gson.toJson(jsonObject);
			file.write(prettyJsonString);
			file.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
