package org.velroro.usearkey;

import net.fabricmc.api.ModInitializer;

/**
 * Общая точка входа mod. Здесь mod ничего не делает — всё происходит
 * на клиенте в {@link org.velroro.usearkey.client.UsearkeyClient}.
 */
public class Usearkey implements ModInitializer {
    /**
     * Nothing is registered on the common side, so startup here has no effects.
     */
    @Override
    public void onInitialize() {
        // Ничего не делает: вся логика на клиенте.
    }
}
