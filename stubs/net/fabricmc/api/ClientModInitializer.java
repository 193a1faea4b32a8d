// Stand-in for Fabric Loader's client entrypoint; the host stand-in (net.minecraft.client.main.Main) calls it.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
