// Stand-in for the game's MinecraftClient: routes GLFW input, ticks and draws the open screen, printing what it shows.
package net.minecraft;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import org.lwjgl.glfw.GLFW;

public class class_310 {
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_309 field_1774;
    public final class_327 field_1772 = new class_327();
    /** What the open screen drew in the last frame. */
    public List<class_332.Drawn> frame = List.of();
    private final class_1041 window;
    private String printed = "";

    public class_310(class_1041 window) {
        this.window = window;
        this.field_1774 = new class_309(window);
        long handle = window.method_4490();
        GLFW.glfwSetKeyCallback(handle, (w, key, scancode, action, mods) -> {
            if (action == GLFW.GLFW_PRESS) {
                onKey(key, scancode, mods);
            }
        });
        GLFW.glfwSetMouseButtonCallback(handle, (w, button, action, mods) -> {
            if (action == GLFW.GLFW_PRESS) {
                double[] at = cursor();
                onClick(at[0], at[1], button);
            }
        });
        GLFW.glfwSetCharCallback(handle, (w, codePoint) -> onChar(codePoint));
    }

    public class_1041 method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            // Screens get the raw window size, where the game gives the GUI-scaled size and first
            // calls removed on the replaced screen.
            screen.open(this, class_1041.WIDTH, class_1041.HEIGHT);
        }
    }

    /** A key goes to the open screen, or, with none open, counts on the key bindings of that key. */
    public void onKey(int key, int scancode, int modifiers) {
        if (field_1755 != null) {
            field_1755.method_25404(new class_11908(key, scancode, modifiers));
        } else {
            class_304.press(key);
        }
    }

    public void onClick(double x, double y, int button) {
        if (field_1755 != null) {
            field_1755.method_25402(new class_11909(x, y, button), false);
        }
    }

    public void onChar(int codePoint) {
        if (field_1755 != null && field_1755.focused() instanceof class_342 field) {
            field.type(codePoint);
        }
    }

    public void tick() {
        // Input is polled and a frame drawn inside each tick here; the game's client does both in
        // its render loop.
        GLFW.glfwPollEvents();
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(this);
        }
        render();
    }

    public void render() {
        if (field_1755 == null) {
            frame = List.of();
            printed = "";
            return;
        }
        double[] at = cursor();
        class_332 context = new class_332();
        field_1755.method_25394(context, (int) at[0], (int) at[1], 1.0f);
        frame = context.drawn;
        String shown = frame.stream().map(class_332.Drawn::text).collect(Collectors.joining(" | "));
        if (!shown.equals(printed)) {
            System.out.println("[screen] " + shown);
            printed = shown;
        }
    }

    private double[] cursor() {
        double[] x = new double[1];
        double[] y = new double[1];
        GLFW.glfwGetCursorPos(window.method_4490(), x, y);
        return new double[] {x[0], y[0]};
    }
}
