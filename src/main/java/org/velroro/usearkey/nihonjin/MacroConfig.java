/*
 * Reads and writes two pretty-printed UTF-8 JSON arrays of Macro in the Fabric config directory.
 * Loading macro_config.json refills the shared list held by MacroManager. macro_config.json is
 * written from that list, while history is returned to and taken from the caller as a separate
 * list. Export and import use the same format as a string, and import appends through
 * MacroManager.addMacro. I/O and parse failures are printed to stderr instead of thrown.
 */
package org.velroro.usearkey.nihonjin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Загрузка и сохранение списка макросов + история в JSON.
 *
 * Файлы:
 *   macro_config.json — активные макросы
 *   macro_history.json — история макросов
 */
@Environment(EnvType.CLIENT)
public class MacroConfig {
    /**
     * loadHistory and saveHistory do not trim to this value; they return and write lists of any
     * length.
     */
    public static final int HISTORY_LIMIT = 10;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("macro_config.json");
    private static final Path HISTORY_PATH = FabricLoader.getInstance().getConfigDir().resolve("macro_history.json");

    public static void load() {
        // A missing file is not an error, and the list keeps whatever it already holds.
        if (!CONFIG_PATH.toFile().exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(CONFIG_PATH.toFile()), StandardCharsets.UTF_8)) {
            Type listType = new TypeToken<List<Macro>>(){}.getType();
            List<Macro> loaded = GSON.fromJson(reader, listType);
            // Gson yields null for an empty file. The list is cleared and refilled in place only
            // when a result was parsed, so the object returned by getMacros stays the same
            // everywhere.
            if (loaded != null) {
                MacroManager.getMacros().clear();
                MacroManager.getMacros().addAll(loaded);
            }
        } catch (IOException | JsonParseException e) {
            System.err.println("[MacroConfig] Ошибка при загрузке: " + e.getMessage());
        }
    }

    public static void save() {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(CONFIG_PATH.toFile()), StandardCharsets.UTF_8)) {
            GSON.toJson(MacroManager.getMacros(), writer);
        } catch (IOException e) {
            System.err.println("[MacroConfig] Ошибка при сохранении: " + e.getMessage());
        }
    }

    public static List<Macro> loadHistory() {
        if (!HISTORY_PATH.toFile().exists()) {
            return new ArrayList<>();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(HISTORY_PATH.toFile()), StandardCharsets.UTF_8)) {
            Type listType = new TypeToken<List<Macro>>(){}.getType();
            List<Macro> loaded = GSON.fromJson(reader, listType);
            // An empty file parses to null, which becomes a new empty list, so callers never
            // receive null.
            return loaded != null ? loaded : new ArrayList<>();
        } catch (IOException | JsonParseException e) {
            System.err.println("[MacroConfig] Ошибка при загрузке истории: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public static void saveHistory(List<Macro> history) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(HISTORY_PATH.toFile()), StandardCharsets.UTF_8)) {
            GSON.toJson(history, writer);
        } catch (IOException e) {
            System.err.println("[MacroConfig] Ошибка при сохранении истории: " + e.getMessage());
        }
    }

    public static String exportToJson() {
        return GSON.toJson(MacroManager.getMacros());
    }

    /**
     * Returns -1 for null or blank input, a null or empty array, or a runtime parse failure.
     * Otherwise it returns the number of macros appended, which can be 0. Example:
     * [{"command":"/spawn","keyCode":80},{"command":"  "}] appends one macro and returns 1.
     */
    public static int importFromJson(String json) {
        if (json == null || json.isBlank()) {
            return -1;
        }
        try {
            Type listType = new TypeToken<List<Macro>>(){}.getType();
            List<Macro> imported = GSON.fromJson(json, listType);
            if (imported == null || imported.isEmpty()) {
                return -1;
            }
            int count = 0;
            for (Macro macro : imported) {
                if (macro != null && macro.command != null && !macro.command.trim().isEmpty()) {
                    // Imported macros are appended after the existing ones rather than merged, and
                    // each addMacro call rewrites macro_config.json.
                    MacroManager.addMacro(macro);
                    count++;
                }
            }
            return count;
        } catch (RuntimeException e) {
            System.err.println("[MacroConfig] Ошибка при импорте: " + e.getMessage());
            return -1;
        }
    }
}
