// Stand-in for the game's TextFieldWidget: one line of text, cut to its max length; typed characters append.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String newText) {
        String cut = newText.length() > maxLength ? newText.substring(0, maxLength) : newText;
        if (!cut.equals(text)) {
            text = cut;
            if (changedListener != null) {
                changedListener.accept(text);
            }
        }
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /**
     * Appends at the end and takes any code point, while the game's field inserts at its cursor
     * and drops characters chat disallows.
     */
    public void type(int codePoint) {
        method_1852(text + Character.toString(codePoint));
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return takes(click);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_2561 shown = text.isEmpty() ? placeholder : class_2561.method_43470(text);
        if (shown != null) {
            context.method_27535(null, shown, x + 4, y + (height - 8) / 2, text.isEmpty() ? 0xFF707070 : 0xFFE0E0E0);
        }
    }
}
