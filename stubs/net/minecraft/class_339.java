// Stand-in for the game's ClickableWidget: a box on the screen with a message, taking clicks inside it while active.
package net.minecraft;

public abstract class class_339 implements class_364, class_6379 {
    protected int x;
    protected int y;
    protected final int width;
    protected final int height;
    protected class_2561 message;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_25368() {
        return width;
    }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * Only the active flag is checked; the game's widgets must also be visible.
     */
    protected boolean takes(class_11909 click) {
        return field_22763 && click.x() >= x && click.y() >= y && click.x() < x + width && click.y() < y + height;
    }

    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
