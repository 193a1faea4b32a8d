// Stand-in for the game's Window: a real GLFW window with no graphics API, 854 x 480.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    private final long handle;

    public class_1041(String title) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: is DISPLAY set to an X display?");
        }
        // No graphics context here, unlike the game's window, which draws through OpenGL.
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, title, 0, 0);
        if (handle == 0) {
            throw new IllegalStateException("GLFW could not open a window");
        }
    }

    public long method_4490() {
        return handle;
    }
}
