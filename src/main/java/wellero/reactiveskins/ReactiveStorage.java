/*
 * Persists ReactiveSkinManager's shared static state as pretty-printed JSON in two files under
 * SkinManager's mod root: the rule list and a small config object holding targetTickCount. save
 * and load handle both files, each first making sure the directory exists. Errors are printed and
 * swallowed, so callers never see a failure.
 */
package wellero.reactiveskins;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

import wellero.reactiveskins.data.ReactiveRule;
import wellero.skinchanger.SkinManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ReactiveStorage {
    private static final File ROOT_DIR = SkinManager.getModRoot();
    private static final File RULES_FILE = new File(ROOT_DIR, "reactive_skins.json");
    private static final File CONFIG_FILE = new File(ROOT_DIR, "reactive_config.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void save() {
        ensureRootExists();
        saveRules();
        saveConfig();
    }

    /**
     * A missing or malformed file leaves the current in-memory rules or tick count untouched.
     */
    public static void load() {
        ensureRootExists();
        loadRules();
        loadConfig();
    }

    /**
     * A failed mkdirs is only logged; the writes that follow still run, and any IOException they
     * raise is printed.
     */
    private static void ensureRootExists() {
        if (!ROOT_DIR.exists()) {
            if (ROOT_DIR.mkdirs()) {
                System.out.println("Root directory has been created.");
            } else {
                System.out.println("Unable to create root directory.");
            }
        }
    }

    private static void saveRules() {
        // FileWriter truncates the existing file, so the saved list replaces the previous contents
        // entirely.
        try (Writer writer = new FileWriter(RULES_FILE)) {
            GSON.toJson(ReactiveSkinManager.rules, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void loadRules() {
        if (!RULES_FILE.exists()) return;
        try (Reader reader = new FileReader(RULES_FILE)) {
            List<ReactiveRule> loaded = GSON.fromJson(reader, new TypeToken<List<ReactiveRule>>() {}.getType());
            // Clearing happens only after fromJson returns, so a parse or read error leaves the
            // old rules in place. A file holding JSON null still empties the list.
            ReactiveSkinManager.rules.clear();
            if (loaded != null) ReactiveSkinManager.rules.addAll(loaded);
        } catch (IOException | JsonParseException e) { e.printStackTrace(); }
    }

    /**
     * Writes only the config file and does not create the directory. ConfigurationScreen calls it
     * to persist the tick count alone, leaving the rules file untouched.
     */
    public static void saveConfig() {
        try (Writer writer = new FileWriter(CONFIG_FILE)) {
            ConfigData data = new ConfigData();
            data.targetTickCount = ReactiveSkinManager.targetTickCount;
            GSON.toJson(data, writer);
        } catch (IOException e) { e.printStackTrace(); }
    }

    private static void loadConfig() {
        if (!CONFIG_FILE.exists()) return;
        try (Reader reader = new FileReader(CONFIG_FILE)) {
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            // The stored value is applied without a range check; a stored 0 makes the tick handler
            // run rules every tick.
            if (data != null) ReactiveSkinManager.targetTickCount = data.targetTickCount;
        } catch (IOException | JsonParseException e) { e.printStackTrace(); }
    }

    /**
     * Exists only so the tick count round-trips as a named JSON field rather than a bare number.
     */
    @Environment(EnvType.CLIENT)
    private static class ConfigData {
        int targetTickCount = 20;
    }
}
