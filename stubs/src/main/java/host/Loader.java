package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Host stand-in, Fabric Loader's part: reads each fabric.mod.json on the class path and calls its
 * entrypoints; keeps the modmenu ones for Mod Menu.
 */
public final class Loader {
    private static final List<JsonObject> MODS = readMods();
    private static final List<ModMenuApi> MOD_MENU = new ArrayList<>();

    private static List<JsonObject> readMods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /** The mixin configs that the mods name. */
    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : MODS) {
            // Only string entries are read here, while Fabric Loader also accepts objects that
            // name a config and its environment.
            if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> configs.add(config.getAsString()));
        }
        return configs;
    }

    private static List<Object> entrypoints(String name) throws ReflectiveOperationException {
        List<Object> instances = new ArrayList<>();
        for (JsonObject mod : MODS) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(name)) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(name)) {
                // Only class names with a no-argument constructor work here, while Fabric Loader
                // also takes adapter objects and field or method references.
                instances.add(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return instances;
    }

    /** Runs the main, then the client entrypoints. */
    public static void start() throws ReflectiveOperationException {
        for (Object main : entrypoints("main")) ((ModInitializer) main).onInitialize();
        for (Object client : entrypoints("client")) ((ClientModInitializer) client).onInitializeClient();
        for (Object modMenu : entrypoints("modmenu")) MOD_MENU.add((ModMenuApi) modMenu);
    }

    /** The modmenu entrypoints, as Mod Menu holds them. */
    public static List<ModMenuApi> modMenuEntrypoints() {
        return MOD_MENU;
    }
}
