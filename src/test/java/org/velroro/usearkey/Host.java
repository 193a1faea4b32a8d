package org.velroro.usearkey;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.client.main.Main;
import org.lwjgl.glfw.GLFW;
import org.velroro.usearkey.nihonjin.MacroConfig;
import org.velroro.usearkey.nihonjin.MacroManager;
import org.velroro.usearkey.nihonjin.MacroScreen;

/** Starts the mod once, as the host does, and drives it the way a player does. */
public final class Host {
    public static final class_310 CLIENT = start();
    public static final Path CONFIG = Path.of("config", "macro_config.json");
    public static final Path HISTORY = Path.of("config", "macro_history.json");

    private static class_310 start() {
        try {
            return Main.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** No screen open, no macros, no history and nothing sent. */
    public static void reset() throws IOException {
        CLIENT.method_1507(null);
        MacroManager.getMacros().clear();
        MacroConfig.save();
        Files.deleteIfExists(HISTORY);
        CLIENT.field_1724.field_3944.sent.clear();
    }

    /** Presses K with no screen open, then runs a tick. */
    public static MacroScreen open() {
        press(GLFW.GLFW_KEY_K);
        CLIENT.tick();
        return (MacroScreen) CLIENT.field_1755;
    }

    public static void press(int key) {
        CLIENT.onKey(key, 0, 0);
    }

    public static void type(String text) {
        text.codePoints().forEach(CLIENT::onChar);
    }

    public static List<String> shown() {
        CLIENT.render();
        return CLIENT.frame.stream().map(class_332.Drawn::text).toList();
    }

    public static List<class_332.Drawn> drawn(String text) {
        CLIENT.render();
        return CLIENT.frame.stream().filter(d -> d.text().equals(text)).toList();
    }

    /** Clicks where the screen last drew this label. */
    public static void click(String label) {
        class_332.Drawn at = drawn(label).stream().findFirst().orElseThrow(() -> new AssertionError(label + " not in " + shown()));
        CLIENT.onClick(at.x(), at.y(), 0);
    }

    /** Clicks a button on the row that shows this command: its labels are drawn 10 pixels below the command. */
    public static void clickInRow(String command, String label) {
        List<class_332.Drawn> rows = drawn(command);
        int rowY = rows.get(rows.size() - 1).y();
        class_332.Drawn at = drawn(label).stream().filter(d -> d.y() == rowY + 10).findFirst().orElseThrow();
        CLIENT.onClick(at.x(), at.y(), 0);
    }
}
