// Stand-in for the game started by Fabric Loader: starts the mod's entrypoints, joins a world, runs 20 ticks a second.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1041;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final Gson GSON = new Gson();

    public static void main(String[] args) throws Exception {
        class_310 client = start();
        while (!GLFW.glfwWindowShouldClose(client.method_22683().method_4490())) {
            client.tick();
            // Fixed 50 ms pause after each tick, so slow ticks drop the rate below 20 a second.
            Thread.sleep(50);
        }
    }

    public static class_310 start() throws IOException, ReflectiveOperationException {
        class_310 client = new class_310(new class_1041("Minecraft 1.21.9 (stand-in)"));
        JsonObject mod = read("/fabric.mod.json", JsonObject.class);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Reads only plain class-name strings from the main and client lists; Fabric Loader also
        // accepts entry objects naming a language adapter.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        Map<String, String> lang = read("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json", Map.class);
        class_2561.loadLanguage(lang);
        client.field_1724 = new class_746(new class_634());
        return client;
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private static <T> T read(String resource, Class<T> type) throws IOException {
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }
}
