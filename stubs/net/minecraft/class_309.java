// Stand-in for the game's Keyboard: the clipboard is GLFW's, on the game's window.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    private final class_1041 window;

    public class_309(class_1041 window) {
        this.window = window;
    }

    public void method_1455(String text) {
        GLFW.glfwSetClipboardString(window.method_4490(), text);
    }

    public String method_1460() {
        String text = GLFW.glfwGetClipboardString(window.method_4490());
        return text == null ? "" : text;
    }
}
