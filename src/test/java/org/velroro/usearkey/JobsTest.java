/*
 * Drives each user-facing job end to end through Host, reading the screen back only as the strings
 * it drew and clicking where a label was drawn. Each test starts from Host.reset, so no screen is
 * open, no macros or history exist and nothing has been sent. The real-input test also needs an X
 * display and the xdotool program.
 */
package org.velroro.usearkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.velroro.usearkey.nihonjin.Macro;
import org.velroro.usearkey.nihonjin.MacroConfig;
import org.velroro.usearkey.nihonjin.MacroManager;
import org.velroro.usearkey.nihonjin.MacroScreen;

/** One test for each job, through the mod as the host starts it. */
class JobsTest {
    private static final int J = GLFW.GLFW_KEY_J;

    @BeforeEach
    void reset() throws Exception {
        Host.reset();
    }

    @Test
    void kOpensTheScreenAndCloseOrEscapeSavesTheHistory() throws Exception {
        // A malformed history file must not stop the screen opening; it loads as an empty history,
        // hence History (0).
        Files.writeString(Host.HISTORY, "[{");
        assertInstanceOf(MacroScreen.class, Host.open());
        assertTrue(Host.shown().containsAll(List.of("Chat macros", "History (0)")));
        Host.press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(Host.CLIENT.field_1755);
        // deleteIfExists returns true only if Escape wrote the history file; deleting it lets the
        // Close path prove the same.
        assertTrue(Files.deleteIfExists(Host.HISTORY));
        Host.open();
        Host.click("Close");
        assertNull(Host.CLIENT.field_1755);
        assertTrue(Files.exists(Host.HISTORY));
    }

    @Test
    void addBindsAKeyOrMouseButtonAndRefusesABlankCommand() throws Exception {
        Host.open();
        // Clicking the field by its placeholder focuses it, so the typed characters go there.
        Host.click("/command or chat message");
        Host.type("/warp home");
        // The key button starts on R; clicking it makes the next key press the macro's key.
        Host.click("Key: [R]");
        Host.press(GLFW.GLFW_KEY_F5);
        Host.click("Add");
        assertTrue(Host.shown().containsAll(List.of("/warp home", "[F5]", "Macros (1)", "Macro added")));
        Host.click("/command or chat message");
        Host.type("hello");
        Host.click("Assign key");
        // The right mouse button, GLFW index 1, is accepted as a key and shows as MOUSE2.
        Host.CLIENT.onClick(0, 0, GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        assertTrue(Host.shown().contains("Key: [MOUSE2]"));
        Host.click("Add");
        // The first Add empties the form after saving hello, so the second is refused.
        Host.click("Add");
        assertTrue(Host.shown().contains("The command is empty"));
        assertEquals(2, MacroManager.getMacros().size());
        String saved = Files.readString(Host.CONFIG);
        // Keys are stored as GLFW codes (F5 is 294) and mouse button b as -(b + 1), so the right
        // button is saved as -2.
        assertTrue(saved.contains("\"keyCode\": 294") && saved.contains("\"keyCode\": -2"), saved);
    }

    @Test
    void editSavesInPlaceAndCancelClearsTheForm() throws Exception {
        Macro macro = new Macro("/warp", J);
        MacroManager.addMacro(macro);
        Host.open();
        Host.clickInRow("/warp", "Edit");
        assertTrue(Host.shown().containsAll(List.of("Key: [J]", "Save", "Cancel")));
        // The first drawn /warp is the form's field holding the command being edited, so " home"
        // is appended to it.
        Host.click("/warp");
        Host.type(" home");
        Host.click("Save");
        // Saving edits the same Macro object in place rather than adding one, and writes the
        // config.
        assertEquals(List.of(macro), MacroManager.getMacros());
        assertEquals("/warp home", macro.command);
        assertTrue(Files.readString(Host.CONFIG).contains("/warp home"));
        Host.clickInRow("/warp home", "Edit");
        Host.click("Cancel");
        assertTrue(Host.shown().containsAll(List.of("/command or chat message", "Add", "Clear")));
    }

    @Test
    void toggleThenRemoveToHistoryRestoreAndDrop() throws Exception {
        Macro macro = new Macro("/warp", J);
        MacroManager.addMacro(macro);
        Host.open();
        // The toggle's label is the current state, so clicking On disables the macro and relabels
        // it Off.
        Host.clickInRow("/warp", "On");
        assertFalse(macro.enabled);
        assertTrue(Host.shown().contains("Off"));
        Host.clickInRow("/warp", "Remove");
        assertTrue(Host.shown().containsAll(List.of("Macros (0)", "History (1)")));
        assertTrue(Files.readString(Host.HISTORY).contains("/warp"));
        Host.click("History (1)");
        Host.clickInRow("/warp", "Restore");
        assertTrue(Host.shown().containsAll(List.of("Macros (1)", "History (0)")));
        // Restore puts back the very same object, not a copy.
        assertSame(macro, MacroManager.getMacros().get(0));
        Host.click("Macros (1)");
        Host.clickInRow("/warp", "Remove");
        Host.click("History (1)");
        // Remove on the History tab drops the macro for good, leaving an empty JSON array on disk.
        Host.clickInRow("/warp", "Remove");
        assertTrue(Host.shown().contains("History (0)"));
        assertEquals("[]", Files.readString(Host.HISTORY));
    }

    @Test
    void searchFiltersEitherTabIgnoringCase() {
        MacroManager.addMacro(new Macro("/warp home", J));
        MacroManager.addMacro(new Macro("/Warp shop", J));
        MacroManager.addMacro(new Macro("hello", J));
        Host.open();
        Host.clickInRow("hello", "Remove");
        Host.click("Search macros...");
        // A leading space and capitals still match both /warp home and /Warp shop.
        Host.type(" WARP");
        assertTrue(Host.shown().containsAll(List.of("/warp home", "/Warp shop")));
        assertFalse(Host.shown().contains("hello"));
        Host.clickInRow("/warp home", "Remove");
        // The search stays set across tabs: history holds hello and /warp home, but only /warp
        // home shows.
        Host.click("History (2)");
        assertTrue(Host.shown().contains("/warp home"));
        assertFalse(Host.shown().contains("hello"));
    }

    @Test
    void exportAndImportThroughTheClipboard() {
        MacroManager.addMacro(new Macro("/warp home", J));
        Host.open();
        Host.click("Export");
        assertTrue(Host.shown().contains("Exported 1 macros to the clipboard"));
        assertTrue(Host.CLIENT.field_1774.method_1460().contains("\"command\": \"/warp home\""));
        // Only the entry with a command is imported, giving Imported 1 and two macros in all.
        Host.CLIENT.field_1774.method_1455("[{\"command\": \"/spawn\", \"keyCode\": 80}, {\"keyCode\": 81}]");
        Host.click("Import");
        assertTrue(Host.shown().containsAll(List.of("Imported 1 macros", "/spawn", "Macros (2)")));
        Host.CLIENT.field_1774.method_1455("{not json");
        Host.click("Import");
        assertTrue(Host.shown().contains("Nothing to import: the clipboard holds no macros"));
    }

    @Test
    void aRealKeyOrMouseButtonSendsItsMacroOncePerPress() throws Exception {
        MacroManager.addMacro(new Macro("/warp home", J));
        MacroManager.addMacro(new Macro("hello", -(GLFW.GLFW_MOUSE_BUTTON_RIGHT + 1)));
        MacroManager.addMacro(new Macro("/off", GLFW.GLFW_KEY_L, false));
        xdotool("mousemove 400 300");
        // xdotool's mouse button 3 is the X right button, which GLFW reports as button 1.
        for (String press : List.of("key j", "key j", "key l", "mouse 3")) {
            String[] input = press.split(" ");
            xdotool(input[0] + "down " + input[1]);
            // Each press is held over two ticks yet must send once; J pressed twice sends twice,
            // and the disabled L never sends.
            tick();
            tick();
            xdotool(input[0] + "up " + input[1]);
            tick();
        }
        // Commands are sent without their slash and tagged [command]; plain text goes as [chat].
        assertEquals(List.of("[command] warp home", "[command] warp home", "[chat] hello"),
                Host.CLIENT.field_1724.field_3944.sent);
    }

    @Test
    void macrosSavedByOneRunLoadAtTheNextStart() throws Exception {
        // addMacro saves the config, so clearing the list and loading reads back what was written,
        // enabled=false included.
        MacroManager.addMacro(new Macro("/warp home", J, false));
        MacroManager.getMacros().clear();
        MacroConfig.load();
        Macro loaded = MacroManager.getMacros().get(0);
        assertEquals("/warp home", loaded.command);
        assertEquals(J, loaded.keyCode);
        assertFalse(loaded.enabled);
        // A malformed config leaves the loaded macros as they are instead of clearing them.
        Files.writeString(Host.CONFIG, "[{");
        MacroConfig.load();
        assertEquals(List.of(loaded), MacroManager.getMacros());
    }

    private static void xdotool(String args) throws Exception {
        // Arguments are split on spaces, so none may contain one; a non-zero exit fails the test.
        assertEquals(0, new ProcessBuilder(("xdotool " + args).split(" ")).inheritIO().start().waitFor());
    }

    private static void tick() throws InterruptedException {
        // The pause gives the X events time to arrive before the tick polls GLFW.
        Thread.sleep(100);
        Host.CLIENT.tick();
    }
}
