// Stand-in for the game's InputUtil: names a key after its GLFW constant, as key.keyboard.<name>.
package net.minecraft;

import java.lang.reflect.Field;
import java.util.Locale;

import org.lwjgl.glfw.GLFW;

public class class_3675 {
    public static class_306 method_15985(class_11908 input) {
        for (Field field : GLFW.class.getFields()) {
            String name = field.getName();
            try {
                if (name.startsWith("GLFW_KEY_") && !name.equals("GLFW_KEY_LAST")
                        && field.getType() == int.class && field.getInt(null) == input.comp_4795()) {
                    // Keypad keys come out as key.keyboard.kp.7, where the game names them
                    // key.keyboard.keypad.7.
                    return new class_306("key.keyboard." + name.substring(9).toLowerCase(Locale.ROOT).replace('_', '.'));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return new class_306("key.keyboard.unknown");
    }

    /** Stand-in for InputUtil.Type. */
    public enum class_307 {
        field_1668
    }

    /** Stand-in for InputUtil.Key. */
    public record class_306(String translationKey) {
        public String method_1441() {
            return translationKey;
        }
    }
}
