// Stand-in for Fabric Loader's common entrypoint; the host stand-in (net.minecraft.client.main.Main) calls it.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
