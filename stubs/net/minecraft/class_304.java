// Stand-in for the game's KeyBinding: counts the presses of its key once it is registered.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_304 {
    private static final List<class_304> BOUND = new ArrayList<>();
    private final int code;
    private int timesPressed;

    /**
     * Only the code is kept; the game's binding also records its translation key and category.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    /** True once for each counted press. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public static void bind(class_304 binding) {
        BOUND.add(binding);
    }

    public static void press(int code) {
        for (class_304 binding : BOUND) {
            if (binding.code == code) {
                binding.timesPressed++;
            }
        }
    }

    /** Stand-in for KeyBinding.Category. */
    public static final class class_11900 {
        private static final Set<class_2960> IDS = new HashSet<>();

        public static class_11900 method_74698(class_2960 id) {
            if (!IDS.add(id)) {
                throw new IllegalArgumentException("Category " + id + " already exists");
            }
            return new class_11900();
        }
    }
}
