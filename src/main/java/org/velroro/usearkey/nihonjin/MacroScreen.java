/*
 * Provides the macro editing screen: a form whose command field and key-capture button either add
 * a new macro through MacroManager or overwrite an existing Macro in place, two tabs that switch a
 * MacroListWidget between active macros and recently removed ones, a search field that filters
 * that list, and export/import through MacroConfig. The form's mode lives in editingTarget,
 * selectedKeyCode and waitingForKey, which the button handlers and input overrides share. The
 * package-private action methods each update MacroManager or the history list, persist through
 * MacroConfig, then rebuild the list and refresh the tab labels. They dereference widgets and
 * listWidget, so method_25426 must have run before any of them.
 */
package org.velroro.usearkey.nihonjin;

import java.util.LinkedList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class MacroScreen extends class_437 {
    /**
     * Drawn larger than the screen and shifted against the smoothed mouse position to give a
     * parallax effect.
     */
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655("usearkey", "textures/gui/macro_gui.png");
    /**
     * Number of method_25393 calls a toast stays visible; during the last TOAST_FADE_TICKS of them
     * its alpha ramps down.
     */
    private static final int TOAST_TICKS = 55;
    private static final int TOAST_FADE_TICKS = 15;

    private class_342 commandField;
    private class_342 searchField;
    private class_4185 keyBindButton;
    private class_4185 addOrSaveButton;
    private class_4185 cancelButton;
    private class_4185 tabActiveButton;
    private class_4185 tabHistoryButton;
    private MacroListWidget listWidget;

    /**
     * While true, the next key or mouse press is stored in selectedKeyCode instead of being
     * handled normally.
     */
    private boolean waitingForKey = false;
    /**
     * Null means the form adds a new macro; non-null means Save overwrites this same Macro
     * object's fields.
     */
    private Macro editingTarget = null;
    /**
     * Non-negative values are key codes; mouse buttons are stored as -(button + 1), which
     * readableKeyName decodes.
     */
    private int selectedKeyCode = GLFW.GLFW_KEY_R;  // Default to R key

    // Most recently removed macros first, at most 10 entries.
    private final List<Macro> history = new LinkedList<>();

    private class_2561 toastText = null;
    private int toastTicks = 0;
    /**
     * Grows by 0.15 per method_25393 call and is clamped at 1, so it is 0.9 after six calls and
     * 1.0 after the seventh; it scales the veil and background alpha.
     */
    private float openProgress = 0f;

    /**
     * Smoothed mouse position that eases 12% of the way toward the real cursor on each render,
     * which lags the parallax behind the mouse.
     */
    private float bgMouseX = 0f, bgMouseY = 0f;
    private final float bgMouseLerp = 0.12f;
    private final int bgParallaxMax = 40;

    /**
     * Removing from the end keeps the first entries of the loaded list, which are the most recent
     * ones.
     */
    public MacroScreen() {
        super(class_2561.method_43471("usearkey.title"));
        List<Macro> loadedHistory = MacroConfig.loadHistory();
        if (loadedHistory != null) {
            this.history.addAll(loadedHistory);
            // Trim loaded history to at most 10 items.
            while (this.history.size() > MacroConfig.HISTORY_LIMIT) {
                this.history.remove(this.history.size() - 1);
            }
        }
    }

    /**
     * Returns the screen's own list rather than a copy, so changes made through it alter the
     * history directly.
     */
    List<Macro> getHistory() {
        return history;
    }

    @Override
    protected void method_25426() {
        // The null check on listWidget further down lets a repeated call keep the selected tab
        // instead of falling back to ACTIVE.
        int centerX = this.field_22789 / 2;

        // Top Toolbar
        class_4185 exportButton = class_4185.method_46430(
                class_2561.method_43471("usearkey.button.export"), b -> onExport())
                .method_46434(8, 8, 70, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471("usearkey.tooltip.export")))
                .method_46431();
        this.method_37063(exportButton);

        class_4185 importButton = class_4185.method_46430(
                class_2561.method_43471("usearkey.button.import"), b -> onImport())
                .method_46434(82, 8, 70, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471("usearkey.tooltip.import")))
                .method_46431();
        this.method_37063(importButton);

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("usearkey.button.close"), b -> this.method_25419())
                .method_46434(this.field_22789 - 78, 8, 70, 20)
                .method_46431());

        // Macro Config Fields
        this.commandField = new class_342(this.field_22793,
                centerX - 150, 50, 190, 20,
                class_2561.method_43471("usearkey.field.command"));
        this.commandField.method_1880(256);
        this.commandField.method_47404(class_2561.method_43471("usearkey.field.command.placeholder"));
        this.method_37063(this.commandField);

        // The lambda reads this.keyBindButton only when clicked, by which point the field has been
        // assigned.
        this.keyBindButton = class_4185.method_46430(currentKeyButtonText(), b -> {
            this.waitingForKey = true;
            this.keyBindButton.method_25355(class_2561.method_43471("usearkey.button.waiting"));
        })
                .method_46434(centerX + 45, 50, 115, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471("usearkey.tooltip.assign")))
                .method_46431();
        this.method_37063(this.keyBindButton);

        // Labels follow editingTarget, so a rebuild during an edit still shows Save and Cancel.
        this.addOrSaveButton = class_4185.method_46430(
                class_2561.method_43471(this.editingTarget != null ? "usearkey.button.save" : "usearkey.button.add"),
                b -> this.onAddOrSave())
                .method_46434(centerX - 150, 76, 115, 20)
                .method_46431();
        this.method_37063(this.addOrSaveButton);

        this.cancelButton = class_4185.method_46430(
                class_2561.method_43471(this.editingTarget != null ? "usearkey.button.cancel" : "usearkey.button.clear"),
                b -> this.resetForm())
                .method_46434(centerX - 30, 76, 100, 20)
                .method_46431();
        this.method_37063(this.cancelButton);

        // Tab Navigation
        this.tabActiveButton = class_4185.method_46430(
                class_2561.method_43473(), b -> switchTab(MacroListWidget.Mode.ACTIVE))
                .method_46434(centerX - 150, 102, 150, 20)
                .method_46431();
        this.method_37063(this.tabActiveButton);

        this.tabHistoryButton = class_4185.method_46430(
                class_2561.method_43473(), b -> switchTab(MacroListWidget.Mode.HISTORY))
                .method_46434(centerX + 5, 102, 150, 20)
                .method_46431();
        this.method_37063(this.tabHistoryButton);

        // Search Bar
        this.searchField = new class_342(this.field_22793,
                centerX - 150, 128, 310, 20,
                class_2561.method_43471("usearkey.field.search"));
        this.searchField.method_47404(class_2561.method_43471("usearkey.field.search.placeholder"));
        this.searchField.method_1880(64);
        // The responder reads listWidget only when the text changes, after listWidget has been
        // assigned below.
        this.searchField.method_1863(query -> this.listWidget.setSearchQuery(query));
        this.method_37063(this.searchField);

        // Main List Widget
        int listTop = 154;
        // Guarantees a usable list: with a screen height of 180, 180 - 154 - 10 gives 16, which is
        // raised to 40.
        int listHeight = Math.max(40, this.field_22790 - listTop - 10);
        // Keep the previous tab mode when the layout is rebuilt.
        MacroListWidget.Mode previousMode = (this.listWidget != null)
                ? this.listWidget.getMode()
                : MacroListWidget.Mode.ACTIVE;
        String previousQuery = this.searchField.method_1882();

        this.listWidget = new MacroListWidget(this, this.field_22787,
                this.field_22789, listHeight, listTop, 36);

        // Apply the carried-over mode and the search field's current text.
        this.listWidget.setMode(previousMode);
        this.listWidget.setSearchQuery(previousQuery);

        this.method_37063(this.listWidget);

        // Must come after listWidget is assigned, because it reads the list's mode.
        updateTabButtons();

        // Initialize background parallax to screen center.
        this.bgMouseX = this.field_22789 / 2.0f;
        this.bgMouseY = this.field_22790 / 2.0f;
    }

    @Override
    public void method_25393() {
        super.method_25393();

        if (this.openProgress < 1.0f) {
            this.openProgress = Math.min(1.0f, this.openProgress + 0.15f);
        }

        if (this.toastTicks > 0) {
            this.toastTicks--;
        }
    }

    // State / Logic Actions
    private void onAddOrSave() {
        // Surrounding whitespace is dropped, so a blank or spaces-only command shows the empty
        // toast and leaves the form untouched.
        String cmd = this.commandField.method_1882().trim();
        if (cmd.isEmpty()) {
            showToast(class_2561.method_43471("usearkey.toast.empty"));
            return;
        }
        if (this.editingTarget != null) {
            // Editing mutates the Macro already held by MacroManager, so only a save is needed;
            // new macros go through addMacro instead.
            this.editingTarget.command = cmd;
            this.editingTarget.keyCode = this.selectedKeyCode;
            MacroConfig.save();
            showToast(class_2561.method_43471("usearkey.toast.saved"));
        } else {
            MacroManager.addMacro(new Macro(cmd, this.selectedKeyCode));
            showToast(class_2561.method_43471("usearkey.toast.added"));
        }
        resetForm();
        // After either path the list is forced back to the ACTIVE tab so the added or changed
        // macro is visible.
        this.listWidget.setMode(MacroListWidget.Mode.ACTIVE);
        this.listWidget.rebuild();
        updateTabButtons();
    }

    /**
     * Returns the form to add mode with the default R key; the same method backs both the Clear
     * and Cancel labels.
     */
    private void resetForm() {
        this.editingTarget = null;
        this.commandField.method_1852("");
        this.selectedKeyCode = GLFW.GLFW_KEY_R;
        this.waitingForKey = false;
        this.keyBindButton.method_25355(class_2561.method_43471("usearkey.button.assign"));
        this.addOrSaveButton.method_25355(class_2561.method_43471("usearkey.button.add"));
        this.cancelButton.method_25355(class_2561.method_43471("usearkey.button.clear"));
    }

    /**
     * Copies the macro into the form and switches labels to Save and Cancel; nothing changes until
     * onAddOrSave runs.
     */
    void startEditing(Macro macro) {
        this.editingTarget = macro;
        this.commandField.method_1852(macro.command);
        this.selectedKeyCode = macro.keyCode;
        this.waitingForKey = false;
        this.keyBindButton.method_25355(currentKeyButtonText());
        this.addOrSaveButton.method_25355(class_2561.method_43471("usearkey.button.save"));
        this.cancelButton.method_25355(class_2561.method_43471("usearkey.button.cancel"));
        this.method_25395(this.commandField);
    }

    void toggleMacro(Macro macro) {
        MacroManager.toggleEnabled(macro);
        this.listWidget.rebuild();
        // macro.enabled is read after toggleEnabled, so the toast reports the new state.
        showToast(class_2561.method_43471(macro.enabled ? "usearkey.toast.enabled" : "usearkey.toast.disabled"));
    }

    /**
     * Nothing happens unless MacroManager actually removed the macro. The macro is then prepended
     * to history, and the oldest entries are dropped past HISTORY_LIMIT.
     */
    void deleteActive(Macro macro) {
        if (!MacroManager.removeMacro(macro)) {
            return;
        }
        history.add(0, macro);
        while (history.size() > MacroConfig.HISTORY_LIMIT) {
            history.remove(history.size() - 1);
        }
        MacroConfig.saveHistory(history);
        // If the deleted macro was being edited, the form is reset so a later Save does not
        // rewrite a macro that now sits in history.
        if (editingTarget == macro) {
            resetForm();
        }
        this.listWidget.rebuild();
        updateTabButtons();
        showToast(class_2561.method_43471("usearkey.toast.removed"));
    }

    void restoreFromHistory(Macro macro) {
        // List.remove(Object) matches by equals, and an absent macro makes the method do nothing.
        if (!history.remove(macro)) {
            return;
        }
        MacroManager.addMacro(macro);

        MacroConfig.saveHistory(history);
        this.listWidget.rebuild();
        updateTabButtons();
        showToast(class_2561.method_43471("usearkey.toast.restored"));
    }

    /**
     * Unlike the other actions, this shows no toast.
     */
    void deleteFromHistory(Macro macro) {
        if (history.remove(macro)) {
            MacroConfig.saveHistory(history);
            this.listWidget.rebuild();
            updateTabButtons();
        }
    }

    private void switchTab(MacroListWidget.Mode mode) {
        this.listWidget.setMode(mode);
        updateTabButtons();
    }

    /**
     * Labels carry live counts. field_22763 is set false on the button of the tab being shown and
     * true on the other.
     */
    private void updateTabButtons() {
        this.tabActiveButton.method_25355(class_2561.method_43469("usearkey.tab.active", MacroManager.getMacros().size()));
        this.tabHistoryButton.method_25355(class_2561.method_43469("usearkey.tab.history", history.size()));

        boolean onActive = this.listWidget.getMode() == MacroListWidget.Mode.ACTIVE;
        this.tabActiveButton.field_22763 = !onActive;
        this.tabHistoryButton.field_22763 = onActive;
    }

    private void onExport() {
        String json = MacroConfig.exportToJson();
        this.field_22787.field_1774.method_1455(json);
        // The count shown is the size of MacroManager's list, not a count taken from the JSON.
        showToast(class_2561.method_43469("usearkey.toast.exported", MacroManager.getMacros().size()));
    }

    private void onImport() {
        String clipboard = this.field_22787.field_1774.method_1460();
        // A result of zero or less counts as failure, and only a positive count rebuilds the list.
        int imported = MacroConfig.importFromJson(clipboard);
        if (imported > 0) {
            this.listWidget.rebuild();
            updateTabButtons();
            showToast(class_2561.method_43469("usearkey.toast.imported", imported));
        } else {
            showToast(class_2561.method_43471("usearkey.toast.import_failed"));
        }
    }

    /**
     * A new toast replaces any current one and restarts its full duration.
     */
    private void showToast(class_2561 text) {
        this.toastText = text;
        this.toastTicks = TOAST_TICKS;
    }

    private class_2561 currentKeyButtonText() {
        return class_2561.method_43469("usearkey.button.key", readableKeyName(this.selectedKeyCode));
    }

    // Rendering
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The veil alpha scales with openProgress, for example 136 * 0.45 gives 61.
        int veilAlpha = (int) (136.0f * this.openProgress);
        context.method_25294(0, 0, this.field_22789, this.field_22790, veilAlpha << 24);

        this.bgMouseX += (mouseX - this.bgMouseX) * this.bgMouseLerp;
        this.bgMouseY += (mouseY - this.bgMouseY) * this.bgMouseLerp;

        float nx = (this.bgMouseX / this.field_22789) - 0.5f;
        float ny = (this.bgMouseY / this.field_22790) - 0.5f;

        // nx and ny range from -0.5 to 0.5, so each offset lies within ±40 pixels and moves
        // opposite to the mouse.
        int offsetX = Math.round(-nx * 2.0f * bgParallaxMax);
        int offsetY = Math.round(-ny * 2.0f * bgParallaxMax);

        // The image is 40 pixels larger on each side. With the mouse at the right edge, offsetX is
        // -40, drawX is -80, and the right edge lands exactly at the screen width, so no border is
        // exposed.
        int destW = this.field_22789 + bgParallaxMax * 2;
        int destH = this.field_22790 + bgParallaxMax * 2;
        int drawX = -bgParallaxMax + offsetX;
        int drawY = -bgParallaxMax + offsetY;

        int bgAlpha = (int) (255 * this.openProgress);
        // The white RGB tint leaves the texture's colors alone, and only the alpha fades in with
        // openProgress.
        context.method_25291(class_10799.field_56883, BACKGROUND_TEXTURE,
                drawX, drawY, 0f, 0f,
                destW, destH, destW, destH,
                (bgAlpha << 24) | 0x00FFFFFF);

        context.method_27534(this.field_22793, this.field_22785,
                this.field_22789 / 2, 34, 0xFFFFFFFF);

        // Widgets are drawn after the background and title so they appear on top.
        super.method_25394(context, mouseX, mouseY, delta);

        if (this.waitingForKey) {
            context.method_27534(this.field_22793,
                    class_2561.method_43471("usearkey.label.presskey"),
                    this.field_22789 / 2, 142, 0xFFFFAA00);
        }

        if (this.toastTicks > 0 && this.toastText != null) {
            // Fully opaque until fewer than 15 calls remain, then linear; with 6 left the alpha is
            // 255 * 6 / 15 = 102.
            int alpha = this.toastTicks >= TOAST_FADE_TICKS
                    ? 255
                    : (int) (255f * (this.toastTicks / (float) TOAST_FADE_TICKS));
            int color = (alpha << 24) | 0x55FF55;
            context.method_27534(this.field_22793, this.toastText,
                    this.field_22789 / 2, this.field_22790 - 26, color);
        }
    }

    // Input Handling
    @Override
    public boolean method_25404(class_11908 input) {
        // Capture is checked first, so any key, Escape included, is taken as the binding instead
        // of reaching the normal handling.
        if (this.waitingForKey) {
            this.selectedKeyCode = input.comp_4795();
            this.waitingForKey = false;
            this.keyBindButton.method_25355(currentKeyButtonText());
            return true;
        }

        int keyCode = input.comp_4795();
        // Modifier keys are reported as unhandled and are not passed to the widgets.
        if (keyCode == GLFW.GLFW_KEY_LEFT_CONTROL
                || keyCode == GLFW.GLFW_KEY_RIGHT_CONTROL
                || keyCode == GLFW.GLFW_KEY_LEFT_SHIFT
                || keyCode == GLFW.GLFW_KEY_RIGHT_SHIFT
                || keyCode == GLFW.GLFW_KEY_LEFT_ALT
                || keyCode == GLFW.GLFW_KEY_RIGHT_ALT) {
            return false;
        }

        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (this.waitingForKey) {
            // Button 0 is stored as -1 and button 2 as -3; readableKeyName reverses this.
            this.selectedKeyCode = -(click.method_74245() + 1);
            this.waitingForKey = false;
            this.keyBindButton.method_25355(currentKeyButtonText());
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25419() {
        // Errors while saving are caught and logged so the screen still closes.
        try {
            MacroConfig.saveHistory(this.history);
        } catch (Throwable t) {
            System.err.println("[MacroScreen] Failed to save history on close: " + t.getMessage());
            t.printStackTrace();
        }
        if (this.field_22787 != null) {
            this.field_22787.method_1507(null);
        }
    }

    @Override
    public boolean method_25422() {
        return true;
    }

    /**
     * A negative code becomes MOUSE plus the button number, so -3 gives MOUSE3. Keypad digits get
     * NUM names, such as NUM7.
     */
    String readableKeyName(int keyCode) {
        if (keyCode < 0) {
            int button = (-keyCode) - 1;
            return "MOUSE" + (button + 1);
        }
        if (keyCode >= GLFW.GLFW_KEY_KP_0 && keyCode <= GLFW.GLFW_KEY_KP_9) {
            return "NUM" + (keyCode - GLFW.GLFW_KEY_KP_0);
        }
        try {
            // Errors from the GLFW lookup are swallowed, and a null or empty name falls through to
            // the translation-key lookup.
            String glfwName = GLFW.glfwGetKeyName(keyCode, 0);
            if (glfwName != null && !glfwName.isEmpty()) {
                return glfwName.toUpperCase();
            }
        } catch (Throwable ignored) {
        }
        // The readable tail after a known prefix is upper-cased, BUTTON becomes MOUSE, and any
        // other key is returned as the raw translation key.
        String translationKey = class_3675.method_15985(new class_11908(keyCode, 0, 0)).method_1441();
        if (translationKey.startsWith("key.keyboard.")) {
            return translationKey.substring("key.keyboard.".length()).toUpperCase();
        }
        if (translationKey.startsWith("key.mouse.")) {
            String mouseName = translationKey.substring("key.mouse.".length()).toUpperCase();
            if (mouseName.startsWith("BUTTON")) {
                mouseName = "MOUSE" + mouseName.substring("BUTTON".length());
            }
            return mouseName;
        }
        return translationKey;
    }
}
