// Stand-in for the game's Text: a literal, or a translation key resolved from the loaded lang file when drawn.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private class_2561(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, true, args);
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, false);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public static void loadLanguage(Map<String, String> translations) {
        LANGUAGE.putAll(translations);
    }

    /** A key with no translation shows as itself. */
    public String getString() {
        return translatable ? String.format(LANGUAGE.getOrDefault(text, text), args) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
