package org.velroro.usearkey.nihonjin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Один макрос: команда + клавиша, по которой она отправляется.
 */
@Environment(EnvType.CLIENT)
public class Macro {
    /** Текст, который будет отправлен в чат. Может начинаться с "/" для команд. */
    public String command = "";

    /** Код клавиши GLFW; отрицательные значения — кнопки мыши (-(кнопка + 1)). */
    public int keyCode;

    /** Выключенный макрос не срабатывает, но остаётся в списке. */
    public boolean enabled = true;

    /**
     * Gson uses this constructor, so an entry without "enabled" in the JSON loads as enabled.
     */
    public Macro() {
    }

    public Macro(String command, int keyCode) {
        this(command, keyCode, true);
    }

    /**
     * Fields are public and are written to JSON by MacroConfig, so renaming one changes the saved
     * file format.
     */
    public Macro(String command, int keyCode, boolean enabled) {
        this.command = command;
        this.keyCode = keyCode;
        this.enabled = enabled;
    }
}
