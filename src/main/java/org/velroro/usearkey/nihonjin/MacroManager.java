/*
 * Owns the single in-memory macro list that MacroConfig loads into and saves from, and that
 * MacroListWidget reads. init loads the config, then registers a tick handler that polls each
 * enabled macro's key or mouse button and sends its text once per press. Each change made through
 * these methods is saved at once.
 */
package org.velroro.usearkey.nihonjin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

/**
 * Хранилище макросов и основной цикл проверки горячих клавиш.
 */
@Environment(EnvType.CLIENT)
public class MacroManager {
    private static final List<Macro> macros = new ArrayList<>();
    /**
     * Holds the codes seen held at the last poll. Because it is keyed by code, only the earliest
     * enabled macro in list order sends per press when several share a key.
     */
    private static final Set<Integer> pressedKeys = new HashSet<>();

    public static void init() {
        MacroConfig.load();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client == null || client.field_1724 == null || client.method_22683() == null) {
                return;
            }

            // While field_1755 is non-null, no macro fires and pressedKeys is left unchanged.
            if (client.field_1755 != null) {
                return;
            }

            long handle = client.method_22683().method_4490();

            for (Macro macro : macros) {
                if (!macro.enabled) continue;

                int code = macro.keyCode;
                boolean currentlyPressed;

                if (code < 0) {
                    // Negative codes encode mouse buttons as -(button + 1): -1 is button 0, and -3
                    // is button 2.
                    int mouseButton = -code - 1;
                    currentlyPressed = GLFW.glfwGetMouseButton(handle, mouseButton) == GLFW.GLFW_PRESS;
                } else {
                    currentlyPressed = GLFW.glfwGetKey(handle, code) == GLFW.GLFW_PRESS;
                }

                // Edge trigger: a macro sends on the first tick its code is down and cannot send
                // again until a tick sees the code up.
                if (currentlyPressed && !pressedKeys.contains(code)) {
                    executeMacro(client.field_1724, macro.command);
                    pressedKeys.add(code);
                } else if (!currentlyPressed) {
                    pressedKeys.remove(code);
                }
            }
        });
    }

    private static void executeMacro(class_746 player, String command) {
        if (player == null || player.field_3944 == null) {
            return;
        }

        // Text starting with "/" goes to method_45730 without the slash; anything else goes to
        // method_45729 unchanged.
        if (command.startsWith("/")) {
            player.field_3944.method_45730(command.substring(1));
        } else {
            player.field_3944.method_45729(command);
        }
    }

    public static void addMacro(Macro macro) {
        macros.add(macro);
        MacroConfig.save();
    }

    public static void removeMacro(int index) {
        if (index >= 0 && index < macros.size()) {
            macros.remove(index);
            MacroConfig.save();
        }
    }

    public static boolean removeMacro(Macro macro) {
        // Macro does not override equals, so this removes the first element that is this very
        // object.
        boolean removed = macros.remove(macro);
        if (removed) {
            MacroConfig.save();
        }
        return removed;
    }

    public static void toggleEnabled(Macro macro) {
        macro.enabled = !macro.enabled;
        MacroConfig.save();
    }

    public static int countByKey(int keyCode) {
        int count = 0;
        for (Macro macro : macros) {
            if (macro.keyCode == keyCode) {
                count++;
            }
        }
        return count;
    }

    /**
     * A listed macro counts itself, so the result is true only when another listed macro has the
     * same keyCode.
     */
    public static boolean hasDuplicateKey(Macro macro) {
        return countByKey(macro.keyCode) > 1;
    }

    public static int enabledCount() {
        int count = 0;
        for (Macro macro : macros) {
            if (macro.enabled) {
                count++;
            }
        }
        return count;
    }

    public static List<Macro> getMacros() {
        return macros;
    }
}
