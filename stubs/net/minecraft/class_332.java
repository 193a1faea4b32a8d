// Stand-in for the game's DrawContext: draws no pixels, keeps the strings drawn in the frame in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** A string drawn at x (its centre for centred text), y, in an ARGB colour. */
    public record Drawn(String text, int x, int y, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25291(String pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight, int color) {
        if (class_332.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawn.add(new Drawn(text.getString(), centerX, y, color));
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        drawn.add(new Drawn(text.getString(), x, y, color));
    }
}
