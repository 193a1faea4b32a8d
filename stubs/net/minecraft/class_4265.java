// Stand-in for the game's ElementListWidget: lays its rows out top to bottom and hands clicks to their children.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_339 {
    protected final class_310 field_22740;
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scroll;
    private E focused;

    public class_4265(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.field_22740 = client;
        this.itemHeight = itemHeight;
    }

    public int method_25322() {
        return 220;
    }

    private int rowLeft() {
        return x + width / 2 - method_25322() / 2;
    }

    protected int method_65507() {
        return rowLeft() + method_25322() + 6;
    }

    public double method_44387() {
        return scroll;
    }

    /**
     * Stores the value unclamped; the game's list clamps scroll between zero and its maximum.
     */
    public void method_44382(double scroll) {
        this.scroll = scroll;
    }

    protected void method_25314(Collection<E> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
    }

    protected E method_25336() {
        return focused;
    }

    public class_364 method_25399() {
        return focused;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws every entry unclipped, while the game's list scissors drawing to its own area.
        for (int i = 0; i < entries.size(); i++) {
            E entry = entries.get(i);
            entry.x = rowLeft();
            entry.y = y + i * itemHeight - (int) scroll;
            entry.height = itemHeight - 4;
            boolean hovered = mouseX >= entry.x && mouseX < entry.x + method_25322()
                    && mouseY >= entry.y && mouseY < entry.y + entry.height;
            entry.method_25343(context, mouseX, mouseY, hovered, delta);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Offers the click to all entries' children wherever it lands; the game's list first
        // checks the pointer is over it.
        for (E entry : entries) {
            for (class_364 child : entry.method_25396()) {
                if (child.method_25402(click, doubled)) {
                    focused = entry;
                    return true;
                }
            }
        }
        return false;
    }

    /** Stand-in for ElementListWidget.Entry: its content box is set by the list's layout. */
    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {
        int x;
        int y;
        int height;

        public int method_73380() {
            return x;
        }

        public int method_73382() {
            return y;
        }

        public int method_73384() {
            return height;
        }

        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks);

        public abstract List<? extends class_364> method_25396();

        public abstract List<? extends class_6379> method_37025();
    }
}
