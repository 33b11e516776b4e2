// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package io.papermc.paper.registry;

import org.bukkit.Keyed;
import org.bukkit.Registry;

public interface RegistryAccess {
    static RegistryAccess registryAccess() {
        return new RegistryAccess() {};
    }

    default <T extends Keyed> Registry<T> getRegistry(RegistryKey<T> key) {
        return key.registro();
    }
}
