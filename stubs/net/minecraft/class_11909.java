// Stand-in for the game's Click: where the mouse button was pressed, and which.
package net.minecraft;

public record class_11909(double x, double y, int button) {
    public int method_74245() {
        return button;
    }
}
