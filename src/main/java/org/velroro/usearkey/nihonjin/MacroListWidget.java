/*
 * Scrollable list of macro rows that the parent MacroScreen shows in one of two modes. ACTIVE rows
 * come from the shared list in MacroManager, and HISTORY rows come from parent.getHistory().
 * Changing the mode or the search text rebuilds every Entry from that source while keeping the
 * scroll value. Each Entry owns its buttons, whose callbacks pass the row's Macro object back to
 * the parent for edit, toggle, delete or restore. Rendering places those buttons against the row's
 * right edge each frame and colors the text by state and by duplicate key.
 */
package org.velroro.usearkey.nihonjin;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class MacroListWidget extends class_4265<MacroListWidget.Entry> {
    @Environment(EnvType.CLIENT)
    public enum Mode {
        ACTIVE,
        HISTORY
    }

    private final MacroScreen parent;
    private Mode mode = Mode.ACTIVE;
    /**
     * Kept trimmed and lowercased, so matchesSearch only has to lowercase the command.
     */
    private String searchQuery = "";

    public MacroListWidget(MacroScreen parent, class_310 client, int width, int height, int y, int itemHeight) {
        super(client, width, height, y, itemHeight);
        this.parent = parent;
        rebuild();
    }

    public void setMode(Mode mode) {
        if (this.mode != mode) {
            this.mode = mode;
            rebuild();
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setSearchQuery(String query) {
        // Example: "  /Home " becomes "/home" and matches the command "/home base". Null or
        // whitespace-only input becomes "" and shows every row.
        String normalized = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (!normalized.equals(searchQuery)) {
            searchQuery = normalized;
            rebuild();
        }
    }

    @Override
    public int method_25322() {
        // Row width is the widget width less 20, capped at 430: a 300-wide list gives 280, and a
        // 600-wide one gives 430.
        return Math.min(430, this.method_25368() - 20);
    }

    /**
     * Call this after the backing list changes, because each Entry's texts are fixed when it is
     * built. The value from method_44387 is saved before method_25314 swaps the entries and is
     * then handed to method_44382.
     */
    public void rebuild() {
        double scroll = this.method_44387();
        this.method_25314(buildEntries());
        this.method_44382(scroll);
    }

    private List<Entry> buildEntries() {
        List<Entry> entries = new ArrayList<>();

        if (mode == Mode.ACTIVE) {
            for (Macro macro : MacroManager.getMacros()) {
                if (matchesSearch(macro)) {
                    entries.add(new Entry(macro, false));
                }
            }
        } else {
            for (Macro macro : parent.getHistory()) {
                if (matchesSearch(macro)) {
                    entries.add(new Entry(macro, true));
                }
            }
        }

        return entries;
    }

    /**
     * Works as a case-insensitive substring test because searchQuery is already lowercased; an
     * empty query accepts every macro.
     */
    private boolean matchesSearch(Macro macro) {
        return searchQuery.isEmpty() || macro.command.toLowerCase(Locale.ROOT).contains(searchQuery);
    }

    @Override
    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }

    @Environment(EnvType.CLIENT)
    public class Entry extends class_4265.class_4266<Entry> {
        private final Macro macro;
        private final boolean historyEntry;
        private final class_4185 primaryButton;
        private final class_4185 secondaryButton;
        private final class_4185 removeButton;
        private final class_2561 commandText;
        private final class_2561 keyText;

        /**
         * The command text, key name and on/off label reflect the Macro as of the last rebuild.
         * History rows get only restore and remove, leaving secondaryButton null.
         */
        Entry(Macro macro, boolean historyEntry) {
            this.macro = macro;
            this.historyEntry = historyEntry;

            this.commandText = class_2561.method_43470(trimCommand(macro.command));
            this.keyText = class_2561.method_43470("[" + parent.readableKeyName(macro.keyCode) + "]");

            if (!historyEntry) {
                // Buttons are created at 0,0 with only their widths fixed; method_25343 moves them
                // every frame.
                this.primaryButton = class_4185.method_46430(
                                class_2561.method_43471("usearkey.button.edit"),
                                b -> parent.startEditing(macro))
                        .method_46434(0, 0, 52, 20)
                        .method_46431();

                this.secondaryButton = class_4185.method_46430(
                                class_2561.method_43471(macro.enabled ? "usearkey.button.on" : "usearkey.button.off"),
                                b -> parent.toggleMacro(macro))
                        .method_46434(0, 0, 44, 20)
                        .method_46431();

                this.removeButton = class_4185.method_46430(
                                class_2561.method_43471("usearkey.button.remove"),
                                b -> parent.deleteActive(macro))
                        .method_46434(0, 0, 58, 20)
                        .method_46431();
            } else {
                this.primaryButton = class_4185.method_46430(
                                class_2561.method_43471("usearkey.button.restore"),
                                b -> parent.restoreFromHistory(macro))
                        .method_46434(0, 0, 70, 20)
                        .method_46431();

                this.secondaryButton = null;

                this.removeButton = class_4185.method_46430(
                                class_2561.method_43471("usearkey.button.remove"),
                                b -> parent.deleteFromHistory(macro))
                        .method_46434(0, 0, 58, 20)
                        .method_46431();
            }
        }

        private String trimCommand(String command) {
            // Example: a 50-character command keeps its first 43 characters plus "…", 44 in total.
            // Commands of 44 characters or fewer pass unchanged.
            int max = 44;
            if (command.length() <= max) {
                return command;
            }
            return command.substring(0, max - 1) + "…";
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
            int x = method_73380();
            int y = method_73382();
            int entryHeight = method_73384();
            // Centers the 20-high buttons vertically: a 24-high row puts them at y + 2.
            int buttonY = y + (entryHeight - 20) / 2;

            // Кнопки выкладываются справа налево от правого края строки.
            int rightX = MacroListWidget.this.method_65507() - 6;
            // Example with method_65507() at 400: the start is 394, remove goes at 336, toggle at
            // 288 and edit at 232, with 4 pixels between them. A history row puts restore at 262.
            rightX -= removeButton.method_25368();
            removeButton.method_48229(rightX, buttonY);
            removeButton.method_25394(context, mouseX, mouseY, deltaTicks);

            if (secondaryButton != null) {
                rightX -= 4 + secondaryButton.method_25368();
                secondaryButton.method_48229(rightX, buttonY);
                secondaryButton.method_25394(context, mouseX, mouseY, deltaTicks);
            }

            rightX -= 4 + primaryButton.method_25368();
            primaryButton.method_48229(rightX, buttonY);
            primaryButton.method_25394(context, mouseX, mouseY, deltaTicks);

            // Duplicates are counted over the active list every frame, so the marking follows list
            // changes without a rebuild. History rows are never marked.
            boolean duplicate = !historyEntry && MacroManager.hasDuplicateKey(macro);
            // History rows are grey whatever their state. Active rows are white when enabled and
            // darker grey when disabled.
            int textColor = historyEntry ? 0xFFAAAAAA : (macro.enabled ? 0xFFFFFFFF : 0xFF888888);

            context.method_27535(MacroListWidget.this.field_22740.field_1772, commandText, x, y + 2, textColor);

            int keyColor = duplicate ? 0xFFFF5555 : 0xFFAAAAFF;
            context.method_27535(MacroListWidget.this.field_22740.field_1772, keyText, x, y + 13, keyColor);

            if (duplicate) {
                // Draws a 3-pixel red strip left of the text, as tall as the row, alongside the
                // red key label.
                context.method_25294(x - 5, y - 1, x - 2, y + entryHeight, 0xFFFF5555);
            }
        }

        @Override
        public List<? extends class_364> method_25396() {
            // Guava's ImmutableList.of rejects null elements, so a history row's missing toggle is
            // left out. The order matches the left-to-right button layout.
            return secondaryButton == null
                    ? ImmutableList.of(primaryButton, removeButton)
                    : ImmutableList.of(primaryButton, secondaryButton, removeButton);
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return secondaryButton == null
                    ? ImmutableList.of(primaryButton, removeButton)
                    : ImmutableList.of(primaryButton, secondaryButton, removeButton);
        }
    }
}
