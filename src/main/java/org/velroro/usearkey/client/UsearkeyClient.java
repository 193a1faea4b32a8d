/*
 * Client setup: loads the saved macros and starts their key polling, then registers a rebindable
 * key that defaults to K under a "usearkey:macros" category. At the end of each client tick in
 * which that key reports a press, it opens a new MacroScreen.
 */
package org.velroro.usearkey.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.velroro.usearkey.nihonjin.MacroManager;
import org.velroro.usearkey.nihonjin.MacroScreen;

@Environment(EnvType.CLIENT)
public class UsearkeyClient implements ClientModInitializer {
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655("usearkey", "macros"));
    private static class_304 openMacroScreen;

    @Override
    public void onInitializeClient() {
        // Runs first, so the macro list is filled from macro_config.json and its tick handler is
        // registered before the one below; Fabric calls them in that order each tick.
        MacroManager.init();

        openMacroScreen = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.usearkey.open",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (openMacroScreen.method_1436()) {
                client.method_1507(new MacroScreen());
            }
        });
    }
}
