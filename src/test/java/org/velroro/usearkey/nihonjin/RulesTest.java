/*
 * Checks the rules the jobs depend on by calling MacroConfig, MacroManager and MacroScreen
 * directly after Host.reset: import return codes, the ten-entry history limit, key names, and how
 * a shared key is counted and marked.
 */
package org.velroro.usearkey.nihonjin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.velroro.usearkey.Host;

/** The rules that the jobs rest on. */
class RulesTest {
    @BeforeEach
    void reset() throws Exception {
        Host.reset();
    }

    @Test
    void importGivesMinusOneForNothingZeroForNoCommandsElseTheCountAppended() {
        MacroManager.addMacro(new Macro("/kept", GLFW.GLFW_KEY_J));
        // Blank text, an empty array and malformed JSON all give -1, meaning nothing to import.
        assertEquals(-1, MacroConfig.importFromJson(" "));
        assertEquals(-1, MacroConfig.importFromJson("[]"));
        assertEquals(-1, MacroConfig.importFromJson("[{"));
        // Entries exist but none has a non-blank command, so 0 and nothing is added.
        assertEquals(0, MacroConfig.importFromJson("[{\"command\": \" \"}, {\"keyCode\": 80}]"));
        // The null entry is skipped, both commands are appended after /kept, and enabled defaults
        // to true when absent.
        assertEquals(2, MacroConfig.importFromJson("[{\"command\": \"/a\"}, null, {\"command\": \"b\", \"enabled\": false}]"));
        List<Macro> macros = MacroManager.getMacros();
        assertEquals(List.of("/kept", "/a", "b"), macros.stream().map(m -> m.command).toList());
        assertTrue(macros.get(1).enabled);
        assertFalse(macros.get(2).enabled);
    }

    @Test
    void historyKeepsTheNewestTen() {
        MacroScreen screen = Host.open();
        // Eleven removals: each newest goes to the front, and /m10 pushes /m0 out.
        for (int i = 0; i <= 10; i++) {
            Macro macro = new Macro("/m" + i, GLFW.GLFW_KEY_J);
            MacroManager.addMacro(macro);
            screen.deleteActive(macro);
        }
        assertEquals("/m10", screen.getHistory().get(0).command);
        assertEquals("/m1", screen.getHistory().get(9).command);
        assertEquals(10, screen.getHistory().size());

        List<Macro> saved = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            saved.add(new Macro("/h" + i, GLFW.GLFW_KEY_J));
        }
        // From twelve entries on disk, a new screen loads only the first ten, /h0 to /h9.
        MacroConfig.saveHistory(saved);
        List<Macro> loaded = new MacroScreen().getHistory();
        assertEquals(10, loaded.size());
        assertEquals("/h9", loaded.get(9).command);
    }

    @Test
    void readableKeyNamesForMouseKeypadAndNamedKeys() {
        MacroScreen screen = Host.open();
        // Negative codes are mouse buttons, -1 being MOUSE1; keypad keys read NUMn.
        assertEquals("MOUSE1", screen.readableKeyName(-1));
        assertEquals("MOUSE3", screen.readableKeyName(-3));
        assertEquals("NUM7", screen.readableKeyName(GLFW.GLFW_KEY_KP_7));
        assertEquals("F5", screen.readableKeyName(GLFW.GLFW_KEY_F5));
        assertEquals("K", screen.readableKeyName(GLFW.GLFW_KEY_K));
    }

    @Test
    void aKeySharedWithADisabledMacroCountsAndMarksOnlyActiveRows() {
        Macro shop = new Macro("/warp shop", GLFW.GLFW_KEY_J, false);
        MacroManager.addMacro(new Macro("/warp home", GLFW.GLFW_KEY_J));
        MacroManager.addMacro(shop);
        MacroManager.addMacro(new Macro("/spawn", GLFW.GLFW_KEY_J));
        MacroManager.addMacro(new Macro("hello", GLFW.GLFW_KEY_L));
        // The disabled /warp shop still counts, so J counts 3 and shop is a duplicate.
        assertEquals(3, MacroManager.countByKey(GLFW.GLFW_KEY_J));
        assertTrue(MacroManager.hasDuplicateKey(shop));
        Host.open();
        // All three J rows draw their key in the duplicate colour; the unique L in the normal one.
        assertEquals(List.of(0xFFFF5555, 0xFFFF5555, 0xFFFF5555), Host.drawn("[J]").stream().map(d -> d.color()).toList());
        assertEquals(0xFFAAAAFF, Host.drawn("[L]").get(0).color());
        Host.clickInRow("/spawn", "Remove");
        Host.click("History (1)");
        // On the History tab [J] is drawn in the normal colour although J is still shared by two
        // macros.
        assertEquals(0xFFAAAAFF, Host.drawn("[J]").get(0).color());
    }
}
